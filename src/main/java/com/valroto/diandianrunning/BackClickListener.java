/*
 * Steps the web view back through its history; at the first page it starts a background profile
 * refresh and closes the activity.
 */
package com.valroto.diandianrunning;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	private final YunHuWebViewActivity activity;

	BackClickListener(YunHuWebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (activity.webView.canGoBack()) {
			activity.webView.goBack();
		} else {
			new SessionUserThread(activity).start();
			activity.finish();
		}
	}
}
