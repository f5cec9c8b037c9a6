package com.valroto.diandianrunning.login;

import android.os.Handler;
import android.os.Message;

import com.valroto.diandianrunning.MainActivity;

/**
 * Message 18: no ad could be fetched, so the ad screen closes.
 */
class AdShowHandler extends Handler {

	final AdShowActivity activity;

	AdShowHandler(AdShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 18 && !activity.isFinishing()) {
			if (MainActivity.instance != null) {
				MainActivity.instance.resetPause();
			}
			activity.finish();
		}
	}
}
