/*
 * Links a WatchService binding to SportsService. It writes the bound service into SportsService's
 * watchService field on connect and nulls it on disconnect, so code using that field must check
 * for null.
 */
package com.valroto.diandianrunning;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.valroto.diandianrunning.api.LocalBinder;

/**
 * Keeps the bound WatchService on the SportsService, and clears it on disconnect.
 */
class SportServiceConnection implements ServiceConnection {

	final SportsService service;

	SportServiceConnection(SportsService service) {
		this.service = service;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder binder) {
		// The binder is cast to LocalBinder, so this connection fits only a service bound in the
		// same process.
		service.watchService = ((LocalBinder) binder).getService();
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		service.watchService = null;
	}
}
