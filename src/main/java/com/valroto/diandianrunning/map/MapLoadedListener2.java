/*
 * Sets firstLoad when the AMap finishes loading, then fits the camera to the route. The four
 * bounds corners combine only the first and last entries of latList and lngList, not the minimum
 * and maximum over all points.
 */
package com.valroto.diandianrunning.map;

import android.util.Log;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

class MapLoadedListener2 implements AMap.OnMapLoadedListener{

    final SportTaskDetailActivityGaode activity;

    MapLoadedListener2(SportTaskDetailActivityGaode activity){
        this.activity = activity;
    }
    public void onMapLoaded() {
        Log.v("SWeiboBaseActivity", "地图加载成功！");

        activity.firstLoad = true;

        // With one point or fewer in either list, or a missing list, the camera is not moved, but
        // firstLoad has already been set.
        if (activity.latList == null || activity.latList.size() <= 1 || activity.lngList == null || activity.lngList.size() <= 1) {
            return;
        }

        // Coordinates are stored as degrees * 1E6
        LatLng pt1 = new LatLng(activity.latList.get(0) / 1E6, activity.lngList.get(0) / 1E6);
        // Crossing the first latitude with the last longitude and the reverse gives the corners of
        // the box spanned by start and end. Start (30.00, 120.00) and end (30.01, 120.02) give
        // that 0.01 by 0.02 degree box. Route points outside it may fall off screen.
        LatLng pt2 = new LatLng(activity.latList.get(0) / 1E6, activity.lngList.get(activity.lngList.size() - 1) / 1E6);
        LatLng pt3 = new LatLng(activity.latList.get(activity.latList.size() - 1) / 1E6, activity.lngList.get(0) / 1E6);
        LatLng pt4 = new LatLng(activity.latList.get(activity.latList.size() - 1) / 1E6, activity.lngList.get(activity.lngList.size() - 1) / 1E6);

        LatLngBounds bounds;

        bounds = new LatLngBounds.Builder()
                                 .include(pt1)
                                 .include(pt2)
                                 .include(pt3)
                                 .include(pt4)
                                 .build();

        // 200 is the padding in pixels kept between the bounds and the map edges.
        activity.aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 200));
    }

}
