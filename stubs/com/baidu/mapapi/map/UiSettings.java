// Stand-in for the Baidu map SDK's UiSettings: the stand-in map has no gestures or compass to switch.
package com.baidu.mapapi.map;

public final class UiSettings {
    UiSettings() {
    }

    public void setZoomGesturesEnabled(boolean enabled) {
    }

    public void setCompassEnabled(boolean enabled) {
    }
}
