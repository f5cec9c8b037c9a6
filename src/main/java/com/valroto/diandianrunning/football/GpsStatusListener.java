/*
 * Handles the event codes passed to onGpsStatusChanged, which match GpsStatus.GPS_EVENT_* values.
 * 1 (started) sets gpsWorking. 2 (stopped) clears it, zeroes satelliteCount and shows a toast. 4
 * (satellite status) recomputes satellite strength. 3 (first fix) is only logged.
 */
package com.valroto.diandianrunning.football;

import android.location.GpsStatus;
import android.util.Log;
import android.widget.Toast;

import com.valroto.diandianrunning.util.GnssStatusForwarder;

//卫星状态监听器
class GpsStatusListener
  extends GnssStatusForwarder
{
  final FootballDataFetcher fetcher;
  
  GpsStatusListener(FootballDataFetcher fetcher)
  {
	this.fetcher = fetcher;
  }

  @Override
  public void onGpsStatusChanged(int paramInt)
  {
    switch (paramInt)
    {
    case 1: 
      Log.i("FootballDataFetch", "定位启动");
      this.fetcher.gpsWorking = true;
      break;
    case 2: 
      Log.i("FootballDataFetch", "定位结束");
      this.fetcher.gpsWorking = false;
      Toast.makeText(this.fetcher.context, "定位结束", Toast.LENGTH_SHORT).show();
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
