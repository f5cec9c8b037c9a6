/*
 * Refreshes the stored user profile on a background thread when a non-empty session id exists. On
 * success it replaces the app's sport user and sends message 16 to the app's main handler. A
 * ServerException posts what 2 and a NetworkException posts what 1 to the activity's exception
 * handler.
 */
package com.valroto.diandianrunning;

import android.os.Handler;
import android.os.Message;

import cn.ingenic.indroidsync.SportsApp;

import com.valroto.diandianrunning.api.ApiJsonParser;
import com.valroto.diandianrunning.api.NetworkException;
import com.valroto.diandianrunning.api.ServerException;
import model2.UserDetail;

/**
 * webView返回时异步更新个人信息
 *
 */

class SessionUserThread extends Thread {

	private final YunHuWebViewActivity activity;

	SessionUserThread(YunHuWebViewActivity activity) {
		super();
		this.activity = activity;
	}

	public void run() {
		if (activity.sportsApp.getSessionId() != null
				&& !"".equals(activity.sportsApp.getSessionId())) {

			try {
				UserDetail user = ApiJsonParser
						.getMyProfile(activity.sportsApp.getSessionId());
				if (user != null) {
					activity.sportsApp.setSportUser(user);
					Handler h = SportsApp.getInstance().getMainHandler();
					if (h != null) {
						// A missing main handler leaves the profile updated without notifying
						// anyone.
						h.sendMessage(h.obtainMessage(16));
					}
				}

			} catch (ServerException e) {
				e.printStackTrace();
				SportsApp.eMsg = Message.obtain(activity.exceptionHandler, 2);
				SportsApp.eMsg.sendToTarget();

			} catch (NetworkException e) {
				e.printStackTrace();
				SportsApp.eMsg = Message.obtain(activity.exceptionHandler, 1);
				SportsApp.eMsg.sendToTarget();
			}
		}
	}
}
