package com.valroto.diandianrunning.login;

import android.view.View;

/** Shows the loading view over the Tencent Weibo sign-in page. */
class AuthStartRunnable implements Runnable {
	final TencentAuthorizeActivity activity;

	AuthStartRunnable(TencentAuthorizeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.actionView.setVisibility(View.VISIBLE);
	}
}
