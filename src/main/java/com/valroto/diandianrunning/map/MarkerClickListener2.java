package com.valroto.diandianrunning.map;

import android.content.Intent;
import android.util.Log;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;

class MarkerClickListener2 implements AMap.OnMarkerClickListener{

    final SportTaskDetailActivityGaode activity;

    MarkerClickListener2(SportTaskDetailActivityGaode activity){
        this.activity = activity;
    }
    /**
     * The extra "index" is the marker's position in extMarkerList, which MediaListLoader fills in
     * mediaList order. Returning false lets the map handle clicks on other markers in its default
     * way.
     */
    public boolean onMarkerClick(Marker marker) {
        Log.v("SWeiboBaseActivity", "onMarkerClick");

        for (int i = 0; i < activity.extMarkerList.size(); i++) {
            if (marker.equals(activity.extMarkerList.get(i))) {
                Intent it = new Intent(activity, SportMediaFileDetailActivity.class);
                it.putExtra("index", i);
                activity.startActivity(it);

                return true;
            }
        }

        return false;
    }

}
