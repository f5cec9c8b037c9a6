/*
 * Handles each Baidu location fix for SportingMapActivity. It drops the start tip dialog and
 * rejects fixes whose coordinates print as zero or as the smallest double. Before the workout
 * starts, a valid fix moves the camera and the start marker; while recording, it goes to
 * onLocationResult.
 */
package com.valroto.diandianrunning.map;

import android.util.Log;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.valroto.diandianrunning.R;

public class BaiduLocationListener implements BDLocationListener{

	final SportingMapActivity activity;
	
	public BaiduLocationListener (SportingMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {		
		// Runs before the null check, so even an empty callback closes the start tip dialog.
		if(activity.startTipDialog != null && activity.startTipDialog.isShowing()){
			activity.startTipDialog.dismiss();
		}
		if (location == null) {
			return ;
		}
		String sla = String.valueOf(location.getLatitude()); //纬度
		String sln = String.valueOf(location.getLongitude());//经度
		Log.i("location", "这里"+sla+"---"+sln);
			// Coordinates are compared as text from String.valueOf, so only an exact 0.0 or
			// 4.9E-324 counts as a failure; 0.0001 passes.
			if (sla == null || sln == null 
					|| sla.equals("")||sla.equals("0.0")
					|| sln.equals("") || sln.equals("0.0")
					|| sla.equals("4.9E-324")|| sln.equals("4.9E-324"))
			{
				Log.i("location", "定位失败！");
				// The toast fires only on the failure seen while the counter equals 1. The
				// increment below means later failures in a row stay silent here.
				if(activity.countdownRemaining == 1){
					Toast.makeText(activity.activity, activity.getString(R.string.tip_baidu_location_failed), Toast.LENGTH_SHORT).show();
				}
				activity.countdownRemaining ++;
				return;
			}
			
			// lastLatLng takes every valid fix. currentLatLng moves freely before the start, but
			// afterwards only while recording, unpaused and accepted by onLocationResult.
			activity.lastLatLng = new LatLng(location.getLatitude(), location.getLongitude());
			if(!activity.app.isStartY){				
				activity.currentLatLng = new LatLng(location.getLatitude(), location.getLongitude());
				activity.moveCamera(activity.currentLatLng);
				if(activity.startMarker == null){
					activity.startMarker = (Marker)activity.baiduMap.addOverlay(activity.startMarkerOptions.position(activity.currentLatLng));
				}else{
					activity.startMarker.setPosition(activity.currentLatLng);
				}
			}else{
				if(activity.recording && !activity.paused && activity.onLocationResult(location)){
					activity.currentLatLng = new LatLng(location.getLatitude(), location.getLongitude());
				}
					
			}
		}
}
