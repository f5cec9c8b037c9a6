/*
 * Logs marker clicks and returns false, leaving the click unconsumed so the map keeps its default
 * marker handling.
 */
package com.valroto.diandianrunning.map;

import android.util.Log;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;

class MarkerClickListener3 implements BaiduMap.OnMarkerClickListener {

	final SportingMapActivity activity;
	
	MarkerClickListener3(SportingMapActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onMarkerClick(Marker marker) {
		Log.v("SportingMapActivity", "onMarkerClick");
		return false;
	}

}
