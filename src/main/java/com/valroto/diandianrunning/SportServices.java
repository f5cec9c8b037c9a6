package com.valroto.diandianrunning;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

/**
 * Runs SportsPollThread while it lives and hands out SportsBinder; the thread reports errors to
 * tickTask.
 */
public class SportServices extends Service {
	volatile boolean running;
	Handler tickTask = new Handler();

	@Override
	public void onCreate() {
		super.onCreate();
		running = true;
		new SportsPollThread(this).start();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return new SportsBinder();
	}

	@Override
	public void onDestroy() {
		running = false;
		super.onDestroy();
	}
}
