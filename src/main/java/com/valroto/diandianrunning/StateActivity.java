package com.valroto.diandianrunning;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.valroto.diandianrunning.login.SettingKeys;

/**
 * The nearby page's locating: while it runs (state 1) each fix is written where NearbyLoader waits
 * for it, SettingKeys.emptyText (latitude) and emptyValue (longitude).
 */
class StateActivity {
	private static LocationClient client;
	private static int state;

	static synchronized void startLocating(Context context) {
		stopLocating();
		client = new LocationClient(context.getApplicationContext());
		client.registerLocationListener(new BDLocationListener() {
			public void onReceiveLocation(BDLocation location) {
				SettingKeys.emptyText = String.valueOf(location.getLatitude());
				SettingKeys.emptyValue = String.valueOf(location.getLongitude());
			}
		});
		client.start();
		state = 1;
	}

	static synchronized int getLocationState() {
		return state;
	}

	static synchronized void stopLocating() {
		if (client != null) {
			client.stop();
			client = null;
		}
		state = 0;
	}
}
