package com.valroto.diandianrunning.football;

import android.location.GnssStatus;
import android.location.GpsStatus;
import android.util.Log;
import android.widget.Toast;

//卫星状态监听器
/**
 * LocationManager reports the engine events as a GnssStatus.Callback; the last satellite status is
 * kept for updateSatelliteStatus.
 */
class GpsStatusListener
  extends GnssStatus.Callback
  implements GpsStatus.Listener
{
  final FootballDataFetcher fetcher;
  GnssStatus status;
  
  GpsStatusListener(FootballDataFetcher fetcher)
  {
	this.fetcher = fetcher;
  }

  @Override
  public void onStarted()
  {
    onGpsStatusChanged(GpsStatus.GPS_EVENT_STARTED);
  }

  @Override
  public void onStopped()
  {
    onGpsStatusChanged(GpsStatus.GPS_EVENT_STOPPED);
  }

  @Override
  public void onFirstFix(int ttffMillis)
  {
    onGpsStatusChanged(GpsStatus.GPS_EVENT_FIRST_FIX);
  }

  @Override
  public void onSatelliteStatusChanged(GnssStatus status)
  {
    this.status = status;
    onGpsStatusChanged(GpsStatus.GPS_EVENT_SATELLITE_STATUS);
  }

  @Override
  public void onGpsStatusChanged(int paramInt)
  {
    // 1 is GPS_EVENT_STARTED, 2 STOPPED, 3 FIRST_FIX and 4 SATELLITE_STATUS. On stop the satellite
    // count is reset to 0. Toast length 0 is LENGTH_SHORT.
    switch (paramInt)
    {
    case 1: 
      Log.i("FootballDataFetch", "定位启动");
      this.fetcher.gpsWorking = true;
      break;
    case 2: 
      Log.i("FootballDataFetch", "定位结束");
      this.fetcher.gpsWorking = false;
      Toast.makeText(this.fetcher.context, "定位结束", 0).show();
      this.fetcher.satelliteCount = 0;
      break;
    case 4: 
      Log.i("FootballDataFetch", "卫星状态改变");
      this.fetcher.updateSatelliteStatus();
      break;
    case 3: 
      Log.i("FootballDataFetch", "第一次定位");
      break;
    }
  }
}
