/*
 * Copies the string fields of each location Bundle into the activity, parses them to doubles and
 * refreshes two text views. Each time update is turned into an average speed shown in a third
 * view. Every value read must be a numeric string, because a missing key or non-numeric text makes
 * Double.parseDouble throw. While lastLatitude or lastLongitude is zero, a fix is only stored as
 * the last position; once both are nonzero, each fix calls drawHeatMap.
 */
package com.valroto.diandianrunning.football;

import android.os.Bundle;

/**
 * Data callback
 */
class FootballDataListener implements DataCallback {

	final FootballHeatMapActivity activity;

	FootballDataListener(FootballHeatMapActivity activity) {
		this.activity = activity;
	}
    
    @Override
    public void onLocationUpdate(Bundle data) {
        
        Bundle locationBundle = data;

        activity.mapTitle = locationBundle.getString("latitude");
    	activity.latitude = Double.parseDouble(activity.mapTitle);

        activity.mapSubtitle = locationBundle.getString("longitude");
        activity.longitude = Double.parseDouble(activity.mapSubtitle);

        activity.mapLabel = locationBundle.getString("GPSSpeed");
        activity.speed = Double.parseDouble(activity.mapLabel);

        activity.mapCaption = locationBundle.getString("MaxSpeed");
        // Multiplying by 3.6 converts metres per second to km/h, so 5 m/s becomes 18.0.
        activity.maxSpeed = Double.parseDouble(activity.mapCaption) * 3.6;
        // Truncates to three decimals: 18.12345 becomes 18123.45, floors to 18123, then 18.123.
        activity.maxSpeed = Math.floor(activity.maxSpeed * 1000) / 1000;
        activity.distanceText.setText(new StringBuilder(String.valueOf(activity.maxSpeed)).append("km/h").toString());
        
        activity.mapNote = locationBundle.getString("TotalDistance");
        // Divides metres by 1000 to get kilometres, so 2345.6 m gives 2.3456, which the next line
        // floors to 2.345.
        activity.distance = Double.parseDouble(activity.mapNote) / 1000;
        activity.distance = Math.floor(activity.distance * 1000) / 1000;
        activity.durationText.setText(new StringBuilder(String.valueOf(activity.distance)).append("km").toString());

    	if(0 != activity.lastLatitude && 0 != activity.lastLongitude) {
    		activity.drawHeatMap();
    	} else {
    		activity.lastLatitude = activity.latitude;
    		activity.lastLongitude = activity.longitude;
    	}
    }

    @Override
    public void onTimeUpdate(Bundle data) {

    	activity.pausedTime = data.getLong("TotalTime");

    	// A zero total time would divide by zero below, so the update is skipped.
    	if(0 == activity.pausedTime) {
    		return;
    	} else {
    		// Kilometres over the match time in milliseconds: 1.5 km in 600 000 ms give 9.0 km/h.
    		activity.totalDistance = activity.distance * 3600000 / activity.pausedTime;
    		activity.totalDistance = Math.floor(activity.totalDistance * 1000) / 1000;
    		// A speed of zero leaves the previous pace text in place.
    		if(0 != activity.totalDistance) {
    			activity.paceText.setText(new StringBuilder(String.valueOf(activity.totalDistance)).append("km/h").toString());
    		}
    	}
    }
}
