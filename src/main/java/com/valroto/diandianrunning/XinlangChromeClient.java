package com.valroto.diandianrunning;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/** Shows the Weibo page's loading progress in the window's progress bar. */
class XinlangChromeClient extends WebChromeClient {
	final XinlangWebViewActivity activity;

	XinlangChromeClient(XinlangWebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		activity.setProgress(newProgress * 100);
	}
}
