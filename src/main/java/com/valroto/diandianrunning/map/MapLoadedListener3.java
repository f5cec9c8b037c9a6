/*
 * Map-loaded callback that logs success and dismisses the activity's loading dialog only if it is
 * still showing, so the dialog covers the map until loading ends.
 */
package com.valroto.diandianrunning.map;

import android.util.Log;

import com.amap.api.maps.AMap;

class MapLoadedListener3 implements AMap.OnMapLoadedListener {
    final SportingMapActivityGaode activity;
    MapLoadedListener3(SportingMapActivityGaode sportingmapactivitygaode) {
    	super();
    	this.activity = sportingmapactivitygaode;
    }
	public void onMapLoaded() {
        Log.v("SportingMapActivityGaode","地图加载成功！");
        if(activity.loadingDialog.isShowing())
        	activity.loadingDialog.dismiss();
    }
}
