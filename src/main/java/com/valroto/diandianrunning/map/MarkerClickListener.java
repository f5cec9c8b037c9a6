/*
 * Maps a tapped marker to its position in activity.extraPoints and opens
 * SportMediaFileDetailActivity with that position as the "index" extra.
 */
package com.valroto.diandianrunning.map;

import android.content.Intent;
import android.util.Log;

import com.baidu.mapapi.map.BaiduMap.OnMarkerClickListener;
import com.baidu.mapapi.map.Marker;

/**
 * 点击监听
 *
 *
 */
class MarkerClickListener implements OnMarkerClickListener {

    final SportTaskDetailActivity activity;

    MarkerClickListener(SportTaskDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        Log.v("SWeiboBaseActivity", "onMarkerClick");
        for (int i = 0; i < activity.extraPoints.size(); i++) {
            if (marker.equals(activity.extraPoints.get(i))) {
                Intent intent = new Intent(activity,
                        SportMediaFileDetailActivity.class);
                intent.putExtra("index", i);
                activity.startActivity(intent);
                // Returning true consumes the tap; a marker not found in extraPoints returns
                // false, leaving the tap unconsumed.
                return true;
            }
        }
        return false;
    }

}
