package com.valroto.diandianrunning.util;

import android.location.GnssStatus;
import android.location.GpsStatus;

/**
 * LocationManager reports the GPS engine's events as a GnssStatus.Callback (the GpsStatus API is
 * gone from SDK 31 on); this passes them on to the listener's onGpsStatusChanged as the old events
 * and keeps the last satellite status for reading the signal.
 */
public abstract class GnssStatusForwarder extends GnssStatus.Callback implements GpsStatus.Listener {

	public GnssStatus status;

	@Override
	public void onStarted() {
		onGpsStatusChanged(GpsStatus.GPS_EVENT_STARTED);
	}

	@Override
	public void onStopped() {
		onGpsStatusChanged(GpsStatus.GPS_EVENT_STOPPED);
	}

	@Override
	public void onFirstFix(int ttffMillis) {
		onGpsStatusChanged(GpsStatus.GPS_EVENT_FIRST_FIX);
	}

	@Override
	public void onSatelliteStatusChanged(GnssStatus status) {
		this.status = status;
		onGpsStatusChanged(GpsStatus.GPS_EVENT_SATELLITE_STATUS);
	}
}
