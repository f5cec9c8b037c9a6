/*
 * Closes the start tip dialog once the Baidu map has loaded. BaiduLocationListener also closes it,
 * so whichever event comes first wins.
 */
package com.valroto.diandianrunning.map;

import android.util.Log;

import com.baidu.mapapi.map.BaiduMap;

class MapLoadedCallback implements BaiduMap.OnMapLoadedCallback {

	final SportingMapActivity activity;
	
	MapLoadedCallback(SportingMapActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onMapLoaded() {
		Log.v("SportingMapActivity", "地图加载成功！");
		if(activity.startTipDialog.isShowing()){
			activity.startTipDialog.dismiss();
		}
	}

}
