/*
 * Feeds platform location updates to updateSpeed. When a provider is enabled, it passes that
 * provider's last known location, which is null when no cached fix exists. Disable and status
 * changes are ignored.
 */
package com.valroto.diandianrunning.map;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

class LocationUpdateListener implements LocationListener {

	final SportingMapActivity activity;
	
	LocationUpdateListener(SportingMapActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onLocationChanged(Location location) {
        activity.updateSpeed(location);
	}

	@Override
	public void onProviderDisabled(String provider) {
	}

	@Override
	public void onProviderEnabled(String provider) {
		Location location = activity.locationManager.getLastKnownLocation(provider);
        activity.updateSpeed(location);
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

}
