/*
 * Location listener that hands every fix to the activity's handleLocation and replays a newly
 * enabled provider's last known location; disable and status changes are ignored.
 */
package com.valroto.diandianrunning.map;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

class GaodeLocationUpdateListener implements LocationListener {
    final SportingMapActivityGaode activity;
    GaodeLocationUpdateListener(SportingMapActivityGaode sportingmapactivitygaode) {
    	super();
    	this.activity = sportingmapactivitygaode;
    }
	public void onLocationChanged(Location location) {
		activity.handleLocation(location);
    }
    
	public void onProviderDisabled(String provider) {
    }

	public void onProviderEnabled(String provider) {
		// getLastKnownLocation returns null when the provider has no fix yet, so handleLocation
		// can receive null here.
		activity.handleLocation(activity.locationManager.getLastKnownLocation(provider));
    }
    
	public void onStatusChanged(String provider, int status, Bundle extras) {
    }
}
