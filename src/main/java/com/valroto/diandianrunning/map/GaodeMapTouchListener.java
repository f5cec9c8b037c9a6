package com.valroto.diandianrunning.map;

import android.view.MotionEvent;

import com.amap.api.maps.AMap;

class GaodeMapTouchListener implements AMap.OnMapTouchListener {

	final SportingMapActivityGaode activity;
	
	GaodeMapTouchListener(SportingMapActivityGaode gaode) {
		this.activity = gaode;
	}
	
	@Override
	public void onTouch(MotionEvent event) {
        // The heartbeat pauses while a finger is down or moving on the map and is rescheduled on
        // release or cancel. Other actions change nothing.
        switch (event.getAction()) {  
        case MotionEvent.ACTION_DOWN:  
        case MotionEvent.ACTION_MOVE:  
        	activity.stopHeartbeat();
            break;  
        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_UP:  
        	activity.scheduleHeartbeat();  
            break; 
        }
	}

}
