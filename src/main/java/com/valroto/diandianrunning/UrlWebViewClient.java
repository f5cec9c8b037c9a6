/*
 * Keeps link navigation inside the activity's web view: each requested URL is logged and loaded in
 * the same view. Returning true stops the system from handling it elsewhere.
 */
package com.valroto.diandianrunning;

import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * webView webViewClient
 *
 */

class UrlWebViewClient extends WebViewClient {

	private final YunHuWebViewActivity activity;

	UrlWebViewClient(YunHuWebViewActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		Log.i("", "### getParasByUrl url:" + url);
		view.loadUrl(url);
		return true;
	}
}
