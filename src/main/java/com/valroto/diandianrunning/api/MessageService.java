/*
 * Started service that keeps a single-threaded scheduler running SessionUserLoader every five
 * minutes, after an initial five-minute delay, from creation until destruction. onCreate also
 * opens the shared "sports" preferences and the per-user "sports<uid>" preferences, so the
 * application's sport user must already be set. Binding is not supported, and START_STICKY asks
 * the system to recreate the service after it is killed.
 */
package com.valroto.diandianrunning.api;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;

import cn.ingenic.indroidsync.SportsApp;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class MessageService extends Service {

	SharedPreferences prefs;
	SharedPreferences userPrefs;
	Handler handler = new MessageHandler(this);
	Boolean connected;
	SportsApp app;
	private ScheduledExecutorService executor;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		app = (SportsApp) getApplication();
		prefs = getSharedPreferences("sports", 0);
		userPrefs = getSharedPreferences(
				"sports" + app.getSportUser().getUid(), 0);

		executor = Executors.newScheduledThreadPool(1);
		executor.scheduleWithFixedDelay(new SessionUserLoader(this), 5, 5,
				TimeUnit.MINUTES);
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		if (executor != null) {
			executor.shutdown();
		}

		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return Service.START_STICKY;
	}
}
