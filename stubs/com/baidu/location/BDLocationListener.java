// Stand-in for the Baidu location SDK's BDLocationListener: receives each fix a LocationClient delivers.
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
