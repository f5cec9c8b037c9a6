/*
 * Process-wide singleton that gathers one football session's data. start() opens a match in
 * FootballDatabase, requests GPS updates and runs ElapsedTimeTask every second.
 * LocationUpdateListener writes position fields, adds up distance and calls saveRecord, while
 * GpsStatusListener updates satellite figures. getTimeBundle and getStatusBundle pack these values
 * for the DataCallback listener. The package-private fields are shared with those helper classes
 * and are written from the location callbacks and the Timer thread. stop() releases GPS, ends and
 * closes the match and cancels the timer, and a later start() opens a new match.
 */
package com.valroto.diandianrunning.football;

import android.content.ContentValues;
import android.content.Context;
import android.location.Criteria;
import android.location.GnssStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class FootballDataFetcher
{
  /**
   * Keeps the Context from the first getInstance call; contexts passed in later calls are not
   * used.
   */
  private static FootballDataFetcher instance = null;
  private FootballDatabase database = null;
  /**
   * Holds -1 when the database could not start a match.
   */
  private int matchId = 0;
  private LocationManager locationManager = null;
  private Timer timer = null;
  private TimerTask tickTask;
  /**
   * Current latitude, longitude and speed from the latest location update; speed is in metres per
   * second, from Location.getSpeed.
   */
  double latitude;
  double longitude;
  double speed;
  /**
   * Sum in metres of the distance between consecutive positions.
   */
  double totalDistance;
  /**
   * The previous position. Both values are 0 until the first update arrives, and
   * LocationUpdateListener uses that as its "no previous position" marker.
   */
  double lastLatitude;
  double lastLongitude;
  double maxSpeed;
  /**
   * Wall-clock milliseconds when start() last ran; ElapsedTimeTask measures totalTime from it.
   */
  long startTime;
  long totalTime;
  private long segmentStart;
  long pausedDuration;
  /**
   * May be null, so every caller checks it before use.
   */
  DataCallback listener;
  private float snrSum = 0.0F;
  private float averageSnr = 0.0F;
  private int satelliteStrength = 0;
  int satelliteCount;
  boolean gpsWorking = false;
  /**
   * Wall-clock milliseconds of the last stop().
   */
  private long stopTime;
  private final String logTag = "FootballDataFetch";
  Context context;
  
  private final LocationListener locationListener = new LocationUpdateListener(this);
  
  GpsStatusListener gpsStatusListener = new GpsStatusListener(this);
  
  private FootballDataFetcher(Context paramContext)
  {
    this.context = paramContext;
    this.totalDistance = 0.0D;
  }
  
  /**
   * Synchronized so that two threads making the first call still create only one instance.
   */
  public static synchronized FootballDataFetcher getInstance(Context paramContext)
  {
    if (instance == null) {
        instance = new FootballDataFetcher(paramContext);
    }
    return instance;
  }
  
  /**
   * Stores one row for the current match. paramLong is epoch milliseconds and paramDouble is the
   * distance of this step only. It needs database to be open, which is true only between start()
   * and stop().
   */
  final void saveRecord(long paramLong, double paramDouble)
  {
    ContentValues localContentValues = new ContentValues();
    SimpleDateFormat localSimpleDateFormat1 = new SimpleDateFormat("yyyy-MM-dd");
    Date localDate = new Date(paramLong);
    String str1 = localSimpleDateFormat1.format(localDate);
    // "SS" pads milliseconds to at least two digits: 5 ms gives "05" and 123 ms gives "123".
    String str2 = new SimpleDateFormat("HH:mm:ss:SS").format(localDate);
    localContentValues.put("matches", String.valueOf(this.matchId));
    localContentValues.put("time", str2);
    localContentValues.put("date", str1);
    localContentValues.put("lat", Double.valueOf(this.latitude));
    localContentValues.put("lng", Double.valueOf(this.longitude));
    localContentValues.put("speed", Double.valueOf(this.speed));
    localContentValues.put("distance", Double.valueOf(paramDouble));
    this.database.insertLocation(localContentValues);
    return;
  }


  /**
   * Unregisters both GPS callbacks and clears the manager, so a second call does nothing and a
   * later start() can register again.
   */
  private void stopLocationUpdates()
  {
    if (this.locationManager != null)
    {
      this.locationManager.unregisterGnssStatusCallback(this.gpsStatusListener);
      this.locationManager.removeUpdates(this.locationListener);
      this.locationManager = null;
    }
  }
  
  /**
   * Counts satellites of the last GnssStatus with SNR above 18 and averages their SNR. With none
   * counted, j is 0 and the float division yields NaN, which fails every tier, so strength stays 0.
   * Example: 9 satellites averaging 30 give strength 4, and 7 averaging 26 give 3.
   */
  final void updateSatelliteStatus()
  {
    this.snrSum = 0.0F;
    this.averageSnr = 0.0F;
    // Reads the last status that GpsStatusListener stored.
    GnssStatus localObject = this.gpsStatusListener.status;
    int i = localObject.getSatelliteCount();
    int j = 0;
    for (int k = 0; k < i; k++)
    {
      if (localObject.getCn0DbHz(k) > 18.0F) {
            this.snrSum += localObject.getCn0DbHz(k);
            j++;
      }
    }
    this.averageSnr = (this.snrSum / j);
    this.satelliteCount = j;
    this.satelliteStrength = 0;
    // Tiers are tested from the strongest down and the first match wins.
    if ((j > 8) && (this.averageSnr > 28.0F)) {
      this.satelliteStrength = 4;
    } else if ((j > 6) && (this.averageSnr > 25.0F)) {
      this.satelliteStrength = 3;
    } else if ((j > 5) && (this.averageSnr > 22.0F)) {
      this.satelliteStrength = 2;
    } else if ((j > 3) && (this.averageSnr > 20.0F)) {
     this.satelliteStrength = 1;
    }
  }
  
  /**
   * Packs the timing fields under "StartTime" and "TotalTime" for DataCallback.onTimeUpdate.
   */
  final Bundle getTimeBundle()
  {
    Bundle localBundle = new Bundle();
    localBundle.putLong("StartTime", this.startTime);
    localBundle.putLong("TotalTime", this.totalTime);
    return localBundle;
  }


  /**
   * Every value is converted to a string. Satellitef1 is the SNR sum and Satellitef2 the average
   * SNR. "Message" is fixed text that does not depend on state.
   */
  final Bundle getStatusBundle()
  {
    Bundle localBundle = new Bundle();
    localBundle.putString("Message", "GPS Miss");
    localBundle.putString("SatelliteStrength", String.valueOf(this.satelliteStrength));
    localBundle.putString("SatelliteCount", String.valueOf(this.satelliteCount));
    localBundle.putString("Satellitef1", String.valueOf(this.snrSum));
    localBundle.putString("Satellitef2", String.valueOf(this.averageSnr));
    localBundle.putString("SatelliteWorking", String.valueOf(this.gpsWorking));
    localBundle.putString("latitude", String.valueOf(this.latitude));
    localBundle.putString("longitude", String.valueOf(this.longitude));
    localBundle.putString("last_latitude", String.valueOf(this.lastLatitude));
    localBundle.putString("last_longitude", String.valueOf(this.lastLongitude));
    localBundle.putString("TotalDistance", String.valueOf(this.totalDistance));
    localBundle.putString("MaxSpeed", String.valueOf(this.maxSpeed));
    localBundle.putString("GPSSpeed", String.valueOf(this.speed));
    return localBundle;
  }


  /**
   * Runs only when no manager is held, so a repeated start() does not register the listeners
   * twice.
   */
  private void startLocationUpdates()
  {
    if (this.locationManager == null)
    {
      // "location" is Context.LOCATION_SERVICE.
      this.locationManager = ((LocationManager)this.context.getSystemService("location"));
      Criteria localCriteria = new Criteria();
      // 1 is Criteria.ACCURACY_FINE, and the value 1 given to setPowerRequirement is POWER_LOW.
      localCriteria.setAccuracy(1);
      localCriteria.setAltitudeRequired(false);
      localCriteria.setBearingRequired(false);
      localCriteria.setCostAllowed(true);
      localCriteria.setPowerRequirement(1);
      //点位信息提供者
      this.locationManager.getBestProvider(localCriteria, true);
      //请求定位更新
      this.locationManager.requestLocationUpdates("gps", 250L, 0.0F, this.locationListener);
      // A null handler passed here runs the GNSS callbacks on the calling thread's looper.
      this.locationManager.registerGnssStatusCallback(this.gpsStatusListener, null);
      // Zeroing the last position makes LocationUpdateListener treat the next update as the first
      // one, so it only seeds the position and adds no distance.
      this.latitude = 0.0D;
      this.longitude = 0.0D;
      this.lastLatitude = 0.0D;
      this.lastLongitude = 0.0D;
    }
    return;
  }


  /**
   * Runs the task at once and then every 1000 ms. It only does this when no timer exists, so
   * repeated calls schedule it once.
   */
  private void startTimer()
  {
    if (this.timer == null)
    {
      this.timer = new Timer();
      this.tickTask = new ElapsedTimeTask(this);
      this.timer.schedule(this.tickTask, 0L, 1000L);
    }
  }

  /**
   * A cancelled java.util.Timer cannot schedule again, so the field is cleared and startTimer
   * builds a new one.
   */
  private void stopTimer()
  {
    if (this.timer != null) {
      this.timer.cancel();
    }
    this.timer = null;
    return;
  }


  /**
   * Returns metres between the two points, taken from the first slot of the array that
   * Location.distanceBetween fills.
   */
  public double distanceBetween(double paramDouble1, double paramDouble2, double paramDouble3, double paramDouble4)
  {
    float[] arrayOfFloat = new float[1];
    Location.distanceBetween(paramDouble1, paramDouble2, paramDouble3, paramDouble4, arrayOfFloat);
    return arrayOfFloat[0];
  }
  
  /**
   * GPS is stopped first, so no location update tries to save into the database after it is
   * closed.
   */
  public void stop()
  {
    stopLocationUpdates();
    if (this.database != null)
    {
      this.database.endMatch();
      this.database.close();
      this.database = null;
    }
    stopTimer();
    this.stopTime = System.currentTimeMillis();
    return;
  }
  
  public void setListener(DataCallback paramDataCallback)
  {
    this.listener = paramDataCallback;
  }
  
  public int start()
  {
    // Adds no second registration when GPS is already running.
    startLocationUpdates();
    // With no database open (the first start, or after a stop()) it is opened and a new match
    // started. A matchId of -1 marks failure and is still returned. Toast length 1 is LENGTH_LONG.
    if (this.database == null)
    {
      this.database = FootballDatabase.getInstance(this.context);
      this.database.ensureDatabase();
      this.matchId = this.database.startMatch();
      if (-1 == this.matchId)
      {
        Log.e("FootballDataFetch", "数据库操作失败");
        Toast.makeText(this.context, "获取MatchID产生错误", Toast.LENGTH_LONG).show();
      } 
    } 
    // Time counters, distance and top speed restart on every start().
    this.totalDistance = 0.0D;
    this.maxSpeed = 0.0D;
    this.totalTime = 0L;
    this.pausedDuration = 0L;
    this.startTime = System.currentTimeMillis();
    this.segmentStart = this.startTime;
    // startTime is set before the timer starts, so the first tick, which runs with no delay,
    // measures from the new start.
    startTimer();
    return this.matchId;
  }
}
