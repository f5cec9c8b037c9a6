// Stand-in for the Baidu map SDK's MKOLUpdateElement: the state of one city's offline package (percent done, status).
package com.baidu.mapapi.map.offline;

public class MKOLUpdateElement {
    public static final int DOWNLOADING = 1;
    public static final int SUSPENDED = 3;
    public static final int FINISHED = 4;

    public final int cityID;
    public final String cityName;
    public final int size;
    public final int ratio;
    public final int status;

    MKOLUpdateElement(MKOLSearchRecord city, int ratio, int status) {
        this.cityID = city.cityID;
        this.cityName = city.cityName;
        this.size = city.size;
        this.ratio = ratio;
        this.status = status;
    }
}
