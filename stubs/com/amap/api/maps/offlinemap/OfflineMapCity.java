// Stand-in for the AMap SDK's OfflineMapCity: one city's offline package (name, size in bytes, percent done).
package com.amap.api.maps.offlinemap;

public class OfflineMapCity {
    private final String city;
    private final long size;
    int completeCode;

    public OfflineMapCity(String city, long size) {
        this.city = city;
        this.size = size;
    }

    public String getCity() {
        return city;
    }

    public long getSize() {
        return size;
    }

    public int getcompleteCode() {
        return completeCode;
    }
}
