/*
 * Background thread that redraws the user markers. On a requested refresh it removes all existing
 * markers and users and rebuilds them; otherwise it builds them only on its first run, tracked by
 * listLoadCount.
 */
package com.valroto.diandianrunning;

import android.os.Message;

import com.amap.api.maps.model.Marker;

class MarkerRefreshThread extends Thread {
	MarkerRefreshThread(NearbyFragment paramAroundActivity) {
		owner = paramAroundActivity;
	}

	public void run() {
		if (owner.nearbyRefresh) {
			if (owner.markerList.size() > 0) {
				for (Marker marker : owner.markerList) {
					marker.remove();
				}
				owner.markerList.clear();
				for (int j = 0; j < owner.userList.size(); j++) {
					owner.userList.remove(j);
				}
				owner.userList.clear();
			}
			owner.buildMarkers();
			owner.nearbyRefresh = false;
		} else if (owner.listLoadCount == 0) {
			owner.buildMarkers();
			owner.listLoadCount++;
		}
		// Message 6 makes NearbyHandler dismiss the loading dialog in every case.
		Message.obtain(owner.handler, 6).sendToTarget();
		super.run();
	}

	final NearbyFragment owner;
}
