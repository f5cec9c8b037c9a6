/*
 * Registered by initMap, it only writes a verbose log entry once the map reports that it has
 * finished loading.
 */
package com.valroto.diandianrunning;

import android.util.Log;

import com.amap.api.maps.AMap;

class MapLoadedListener implements AMap.OnMapLoadedListener {
    MapLoadedListener(NearbyFragment paramAroundActivity) {
        owner = paramAroundActivity;
    }

    public void onMapLoaded() {
        Log.v("NearbyActivityGaode", "地图加载成功！");
    }

    final NearbyFragment owner;
}
