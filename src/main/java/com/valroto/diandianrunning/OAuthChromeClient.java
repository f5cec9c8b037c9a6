package com.valroto.diandianrunning;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/** Shows the QQ sign-in page's loading progress in the window's progress bar. */
class OAuthChromeClient extends WebChromeClient {
	final QQOAuthActivity activity;

	OAuthChromeClient(QQOAuthActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		activity.setProgress(newProgress * 100);
	}
}
