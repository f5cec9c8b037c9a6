package com.valroto.diandianrunning.login;

import android.view.View;

import com.valroto.diandianrunning.MainActivity;

/**
 * A tap on the ad skips the rest of it.
 */
class AdClickListener implements View.OnClickListener {

	final AdShowActivity activity;

	AdClickListener(AdShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (MainActivity.instance != null) {
			MainActivity.instance.resetPause();
		}
		activity.finish();
	}
}
