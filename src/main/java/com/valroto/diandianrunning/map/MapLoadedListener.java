/*
 * Once the base map has loaded, sets shouldFitBounds on the activity. If latList and lngList each
 * hold at least two entries, it animates the camera to a box built from their first and last
 * entries.
 */
package com.valroto.diandianrunning.map;

import android.util.Log;

import com.baidu.mapapi.map.BaiduMap.OnMapLoadedCallback;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

/**
 * OnMapLoadedCallback
 *
 *
 */
class MapLoadedListener implements OnMapLoadedCallback {

    final SportTaskDetailActivity activity;

    MapLoadedListener(SportTaskDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMapLoaded() {
        // 底图加载完成
        Log.v("SWeiboBaseActivity", "地图加载成功！");
        // Set before the size checks, so the flag is true even when the lists are too short to
        // fit.
        activity.shouldFitBounds = true;
        if (activity.latList == null || activity.latList.size() <= 1) {
            return;
        }
        if (activity.lngList == null || activity.lngList.size() <= 1) {
            return;
        }
        // Stored values are scaled by a million, so 39915000 becomes 39.915. The four corners pair
        // the first and last latitude with the first and last longitude, so only the end entries
        // shape the box, not the points in between.
        LatLng northeast = new LatLng(activity.latList.get(0) / 1e6,
                activity.lngList.get(0) / 1e6);
        LatLng northwest = new LatLng(activity.latList.get(0) / 1e6,
                activity.lngList.get(activity.lngList.size() - 1) / 1e6);
        LatLng southeast = new LatLng(activity.latList.get(activity.latList
                .size() - 1) / 1e6, activity.lngList.get(0) / 1e6);
        LatLng southwest = new LatLng(activity.latList.get(activity.latList
                .size() - 1) / 1e6, activity.lngList.get(activity.lngList
                .size() - 1) / 1e6);
        LatLngBounds bounds = new LatLngBounds.Builder().include(northeast)
                .include(northwest).include(southeast).include(southwest)
                .build();
        activity.baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngBounds(bounds));

    }

}
