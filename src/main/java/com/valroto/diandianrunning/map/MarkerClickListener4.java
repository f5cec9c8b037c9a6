/*
 * Marker click listener that only logs; returning false leaves the click unconsumed, so the map's
 * default marker handling still runs.
 */
package com.valroto.diandianrunning.map;

import android.util.Log;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;

class MarkerClickListener4 implements AMap.OnMarkerClickListener {
    final SportingMapActivityGaode activity;
    MarkerClickListener4(SportingMapActivityGaode sportingmapactivitygaode) {
    	super();
    	this.activity = sportingmapactivitygaode;
    }
	public boolean onMarkerClick(Marker marker) {
        Log.v("SportingMapActivityGaode","onMarkerClick");
        return false;
    }
}
