// Stand-in for the AMap SDK's OfflineMapProvince: one province's offline package and its cities.
package com.amap.api.maps.offlinemap;

import java.util.ArrayList;

public class OfflineMapProvince {
    private final String provinceName;
    private final ArrayList<OfflineMapCity> cityList;
    int completeCode;

    OfflineMapProvince(String provinceName, ArrayList<OfflineMapCity> cityList) {
        this.provinceName = provinceName;
        this.cityList = cityList;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public ArrayList<OfflineMapCity> getCityList() {
        return cityList;
    }

    public int getcompleteCode() {
        return completeCode;
    }
}
