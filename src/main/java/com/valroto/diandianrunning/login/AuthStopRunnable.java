package com.valroto.diandianrunning.login;

import android.view.View;

/** Hides the loading view once the Tencent Weibo sign-in page has loaded. */
class AuthStopRunnable implements Runnable {
	final TencentAuthorizeActivity activity;

	AuthStopRunnable(TencentAuthorizeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.actionView.setVisibility(View.GONE);
	}
}
