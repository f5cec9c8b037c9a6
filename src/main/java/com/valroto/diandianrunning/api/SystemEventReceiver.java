/*
 * Receiver that WatchService registers for two broadcasts. When system dialogs close while the app
 * is in the foreground, it saves the current user locally and sets isHomeKey. On the app's exit
 * broadcast, it stops the step service, restarts WatchService's sync scheduler with a 1-second
 * delay and a 300-second period, and clears isHomeKey.
 */
package com.valroto.diandianrunning.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.ingenic.indroidsync.SportsApp;

import model2.UserDetail;

class SystemEventReceiver extends BroadcastReceiver {
	final WatchService service;

	SystemEventReceiver(final WatchService service) {
		this.service = service;
	}

	@Override
	public void onReceive(final Context context, final Intent intent) {
		final String action = intent.getAction();
		if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {

			if (service.app.isAppOnForeground()) {
				final UserDetail user = SportsApp.getInstance().getSportUser();

				service.app.setDataToLocal(user);

				service.app.isHomeKey = true;
			}
		}

		if (action.equals("com.valroto.diandianrunning.exits")) {

			context.stopService(new Intent(
					"com.valroto.diandianrunning.pedometer.STEPSERVICE").setPackage(context.getPackageName()));
			service.restartScheduler(1, 300);

			service.app.isHomeKey = false;
		}
	}
}
