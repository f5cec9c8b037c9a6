/*
 * Starts WatchService after the device finishes booting, but only when the
 * wear_init_device_support integer resource equals 1, clearing AppState.bootEnabled just before
 * the start request.
 */
package com.valroto.diandianrunning.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.valroto.diandianrunning.R;

public class BootCompletedReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		// The resource check comes first, so when it is not 1 the intent's action is never
		// inspected.
		if (context.getResources()
				.getInteger(R.integer.wear_init_device_support) == 1) {
			if (intent.getAction()
					.equals(Intent.ACTION_BOOT_COMPLETED)) {
				Log.e("BootReceiver","i have bootcompleted");
				AppState.bootEnabled = false;
				context.startService(new Intent(context,
						WatchService.class));
			}
		}
	}

}
