/*
 * Maps GPS status events to the header's signal icon. A stop event shows the lost icon with a
 * toast, and satellite updates recompute the level. Start and first fix events are only logged.
 */
package com.valroto.diandianrunning.map;

import android.location.GpsStatus;
import android.util.Log;
import android.widget.Toast;

import com.valroto.diandianrunning.util.GnssStatusForwarder;

import com.valroto.diandianrunning.R;

class GpsStatusListener extends GnssStatusForwarder {

	final SportingMapActivity activity;
	
	GpsStatusListener(SportingMapActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onGpsStatusChanged(int event) {
		switch (event) {
        case GpsStatus.GPS_EVENT_STARTED:
        	Log.i("SportingMapActivity", "定位启动");
            break;
        case GpsStatus.GPS_EVENT_STOPPED:
        	Log.i("SportingMapActivity", "定位结束");
        	Toast.makeText(activity.activity, "定位结束", Toast.LENGTH_SHORT).show();
        	activity.headerImage.setImageResource(R.drawable.gps_lost);
            break;
        case GpsStatus.GPS_EVENT_FIRST_FIX:
        	Log.i("SportingMapActivity", "第一次定位");
        	break;
        case GpsStatus.GPS_EVENT_SATELLITE_STATUS:
        	activity.updateGpsLevel();
        	// Levels 0 to 3 pick lost, poor, normal and good; any other value, above 3 or
        	// negative, shows great. gpsLevel is static, so the value set by updateGpsLevel is
        	// shared across activity instances.
        	if(SportingMapActivity.gpsLevel == 0){
        		activity.headerImage.setImageResource(R.drawable.gps_lost);
        	}else if(SportingMapActivity.gpsLevel == 1){
        		activity.headerImage.setImageResource(R.drawable.gps_poor);
        	}else if(SportingMapActivity.gpsLevel == 2){
        		activity.headerImage.setImageResource(R.drawable.gps_normal);
        	}else if(SportingMapActivity.gpsLevel == 3){
        		activity.headerImage.setImageResource(R.drawable.gps_good);
        	}else{
        		activity.headerImage.setImageResource(R.drawable.gps_great);
        	}
            break;
        }
	}

}
