// Stand-in for the Baidu map SDK's MKOLUpdateElement: the state of one city's offline package (percent done).
package com.baidu.mapapi.map.offline;

public class MKOLUpdateElement {
    public final int cityID;
    public final String cityName;
    public final int size;
    public final int ratio;

    MKOLUpdateElement(MKOLSearchRecord city, int ratio) {
        this.cityID = city.cityID;
        this.cityName = city.cityName;
        this.size = city.size;
        this.ratio = ratio;
    }
}
