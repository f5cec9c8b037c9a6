/*
 * Hides the web activity's loading overlay once progress reaches 100; lower values leave it as is,
 * and nothing here shows it again.
 */
package com.valroto.diandianrunning;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * webchrome client
 *
 */

class ProgressWebChromeClient2 extends WebChromeClient {

	private final YunHuWebViewActivity activity;

	ProgressWebChromeClient2(YunHuWebViewActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		if (newProgress == 100) {
			activity.loadingLayout.setVisibility(View.GONE);
		}
	}

}
