package com.valroto.diandianrunning;

import android.content.Context;
import android.content.Intent;

import com.valroto.diandianrunning.api.WatchService;

/** Starts and stops the watch link (WatchService); OwnerCallRunnable and OwnerDoRunnable run these. */
class SyncController {
	private final Context context;

	SyncController(Context context) {
		this.context = context;
	}

	void startSync() {
		context.startService(new Intent(context, WatchService.class));
	}

	void stopSync() {
		context.stopService(new Intent(context, WatchService.class));
	}
}
