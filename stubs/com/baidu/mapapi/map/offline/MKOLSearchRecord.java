// Stand-in for the Baidu map SDK's MKOLSearchRecord: one entry of the offline city list (id, name, package size, child cities).
package com.baidu.mapapi.map.offline;

import java.util.ArrayList;

public class MKOLSearchRecord {
    public final int cityID;
    public final String cityName;
    public final int size;
    public final ArrayList<MKOLSearchRecord> childCities;

    MKOLSearchRecord(int cityID, String cityName, int size, ArrayList<MKOLSearchRecord> childCities) {
        this.cityID = cityID;
        this.cityName = cityName;
        this.size = size;
        this.childCities = childCities;
    }
}
