// Stand-in for the AMap SDK's MapsInitializer: where the offline map stand-in keeps its package files.
package com.amap.api.maps;

public final class MapsInitializer {
    public static String sdcardDir;

    private MapsInitializer() {
    }
}
