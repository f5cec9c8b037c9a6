/*
 * Map tap listener registered by initMap; taps on the map are received and ignored, and the stored
 * fragment is never read.
 */
package com.valroto.diandianrunning;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;

class MapClickListener implements AMap.OnMapClickListener {
    MapClickListener(NearbyFragment paramAroundActivity) {
        owner = paramAroundActivity;
    }

    public void onMapClick(LatLng paramLatLng) {
    }

    final NearbyFragment owner;
}
