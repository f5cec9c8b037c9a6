/*
 * Turns each GPS location into session data on FootballDataFetcher. The first usable update only
 * seeds the previous position. Each later one adds the step distance to totalDistance, raises
 * maxSpeed, saves a row, sends the status bundle to the listener and then moves the previous
 * position forward.
 */
package com.valroto.diandianrunning.football;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

class LocationUpdateListener
  implements LocationListener
{
  final FootballDataFetcher fetcher;
  
  LocationUpdateListener(FootballDataFetcher fetcher)
  {
    this.fetcher = fetcher;
  }
  
  @Override
  public void onLocationChanged(Location paramLocation) {
    if (paramLocation != null)
    {
      this.fetcher.latitude = paramLocation.getLatitude();
      this.fetcher.longitude = paramLocation.getLongitude();
      this.fetcher.speed = paramLocation.getSpeed();
      // A stored 0.0 in either coordinate means "no previous position", as set by
      // startLocationUpdates, so the first update only seeds lastLatitude and lastLongitude.
      if ((this.fetcher.lastLatitude != 0.0D) && (this.fetcher.lastLongitude != 0.0D))
      {
        long currentTimeMillis = System.currentTimeMillis();
        // Metres between the new position and the previous one.
        double distance = this.fetcher.distanceBetween(this.fetcher.latitude, this.fetcher.longitude, this.fetcher.lastLatitude, this.fetcher.lastLongitude);
        this.fetcher.totalDistance += distance;
        if (this.fetcher.speed > this.fetcher.maxSpeed) {
          this.fetcher.maxSpeed = this.fetcher.speed;
        }
        // The saved row holds this step's distance, not the running total.
        this.fetcher.saveRecord(currentTimeMillis, distance);
        if (null != this.fetcher.listener) {
          this.fetcher.listener.onLocationUpdate(this.fetcher.getStatusBundle());
        }
        // The previous position moves forward only after the listener call, so that bundle still
        // reports the prior point as last_latitude and last_longitude.
        this.fetcher.lastLatitude = this.fetcher.latitude;
        this.fetcher.lastLongitude = this.fetcher.longitude;
      }
      else
      {
          this.fetcher.lastLatitude = this.fetcher.latitude;
        this.fetcher.lastLongitude = this.fetcher.longitude;
      }
    }
  }


  @Override
  public void onProviderDisabled(String paramString) {}


  @Override
  public void onProviderEnabled(String paramString) {}


  @Override
  public void onStatusChanged(String paramString, int status, Bundle paramBundle) {}
}
