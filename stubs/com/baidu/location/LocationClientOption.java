// Stand-in for the Baidu location SDK's LocationClientOption: the fix interval a LocationClient asks Android's GPS provider for.
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode {
        Hight_Accuracy
    }

    int scanSpan;

    public void setOpenGps(boolean openGps) {
    }

    public void setLocationMode(LocationMode mode) {
    }

    public void setScanSpan(int scanSpanMs) {
        scanSpan = scanSpanMs;
    }

    public void setCoorType(String coorType) {
    }
}
