/*
 * Hides the activity's webContainer once page load progress reaches 100. Lower progress values
 * leave it unchanged.
 */
package com.valroto.diandianrunning;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ProgressWebChromeClient extends WebChromeClient {
    final ActivityInfoWebView webView;

    ProgressWebChromeClient(ActivityInfoWebView activity) {
        super();
        webView = activity;
    }

    public void onProgressChanged(WebView webview, int i) {
        if (i == 100)
            webView.webContainer.setVisibility(View.GONE);
    }
}
