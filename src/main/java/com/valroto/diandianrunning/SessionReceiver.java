/*
 * Keeps the SportsService session in step with broadcasts. A getSession action stores the session
 * id and admin flag from the extras. A clearSession action empties the id and returns without
 * loading. Every action except clearSession starts a MessageBoxLoader, including unrecognised
 * actions, which leave the fields unchanged.
 */
package com.valroto.diandianrunning;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class SessionReceiver extends BroadcastReceiver {
	final SportsService service;

	SessionReceiver(SportsService sportService) {
		this.service = sportService;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.e("SportsService", "onReceive");
		if ("com.valroto.sport.getSession".equals(intent.getAction())) {
			this.service.sessionId = intent.getStringExtra("session_id");
			this.service.isAdmin = intent.getBooleanExtra("is_admin", false);
		} else if ("com.valroto.sport.clearSession".equals(intent.getAction())) {
			this.service.sessionId = "";
			return;
		}
		MessageBoxLoader loader = new MessageBoxLoader(this.service);
		loader.start();
	}
}
