/*
 * Background thread that fetches the profile message box for the service's session, stores it on
 * the service and broadcasts it locally, adding a WAIT_VERIFY count.
 */
package com.valroto.diandianrunning;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.valroto.diandianrunning.api.ApiJsonParser;
import com.valroto.diandianrunning.api.NetworkException;
import com.valroto.diandianrunning.api.ServerException;

class MessageBoxLoader extends Thread {
	
	final SportsService service;
	
	MessageBoxLoader(SportsService service) {
		this.service = service;
	}

	public void run() {
		// A null or empty session skips the fetch, so no broadcast is sent at all.
		if (service.sessionId != null && !"".equals(service.sessionId)) {
			try {
				service.messageBox = ApiJsonParser.getMyProfile(service.sessionId);
				//向页面传送消息
				LocalBroadcastManager localBroadcastManager = LocalBroadcastManager
						.getInstance(service);
				Intent intent = new Intent();
				intent.setAction("com.valroto.sport.getMessageBox");
				intent.putExtra("message_box", service.messageBox);
				Log.e("SportsService", "mIsAdmin:" + service.isAdmin);
				if (service.isAdmin) {
					// For admins WAIT_VERIFY is the size of the list from getBannerList, e.g.
					// three entries give 3; non-admins get -1.
					int i = ApiJsonParser.getBannerList().size();
					intent.putExtra("WAIT_VERIFY", i);
				} else {
					intent.putExtra("WAIT_VERIFY", -1);
				}
				localBroadcastManager.sendBroadcast(intent);
			} catch (ServerException e) {
				e.printStackTrace();
			} catch (NetworkException e) {
				e.printStackTrace();
			}
		}
	}
	
}
