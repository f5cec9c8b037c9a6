/*
 * GPS status callback for the map activity. Satellite updates recompute the activity's signal
 * level and pick the matching GPS icon, a stop event warns the user and shows the no-signal icon,
 * and first-fix and start events are only logged.
 */
package com.valroto.diandianrunning.map;

import android.location.GpsStatus;
import android.util.Log;
import android.widget.Toast;

import com.valroto.diandianrunning.util.GnssStatusForwarder;

import com.valroto.diandianrunning.R;

@SuppressWarnings("deprecation")
class GaodeGpsStatusListener extends GnssStatusForwarder {
    final SportingMapActivityGaode activity;
    GaodeGpsStatusListener(SportingMapActivityGaode sportingmapactivitygaode) {
    	super();
    	this.activity = sportingmapactivitygaode;
    }
	public void onGpsStatusChanged(int eventType) {
		switch(eventType) { //GPS事件
		
			//第一次定位
			case GpsStatus.GPS_EVENT_FIRST_FIX:
				Log.i("SportingMapActivityGaode", "第一次定位");
				break;
			//卫星状态改变
			case GpsStatus.GPS_EVENT_SATELLITE_STATUS:
				activity.updateGpsSignal();
                // Levels 0 to 3 each have their own icon; any other value, such as 4 or a negative
                // level, falls through to ic_gps_no6.
                if (activity.gpsSignalLevel == 0) {
                	activity.gpsIcon.setImageResource(R.drawable.ic_gps_no1);
                } else if (activity.gpsSignalLevel == 1) {
                	activity.gpsIcon.setImageResource(R.drawable.ic_gps_no2);
                } else if (activity.gpsSignalLevel == 2) {
                	activity.gpsIcon.setImageResource(R.drawable.ic_gps_no3);
                } else if (activity.gpsSignalLevel == 3) {
                	activity.gpsIcon.setImageResource(R.drawable.ic_gps_no5);
                } else {
                	activity.gpsIcon.setImageResource(R.drawable.ic_gps_no6);
                }
				break;
			//定位启动
			case GpsStatus.GPS_EVENT_STARTED:
				Log.i("SportingMapActivityGaode", "定位启动");
				break;
			//定位结束
			case GpsStatus.GPS_EVENT_STOPPED:
				Log.i("SportingMapActivityGaode", "定位结束");
				Toast.makeText(activity.context, "定位结束", Toast.LENGTH_SHORT).show();
				// This is the same icon as level 0, so a stopped GPS looks like no signal.
				activity.gpsIcon.setImageResource(R.drawable.ic_gps_no1);
				break;
		}
	}
}
