package com.valroto.diandianrunning;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

/**
 * Hands out SportsBinder; SportsPollThread polls while running is true and reports errors to
 * tickTask. Nothing starts this service or the thread.
 */
public class SportServices extends Service {
	volatile boolean running;
	Handler tickTask = new Handler();

	@Override
	public IBinder onBind(Intent intent) {
		return new SportsBinder();
	}
}
