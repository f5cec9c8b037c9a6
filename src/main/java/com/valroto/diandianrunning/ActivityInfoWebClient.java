/*
 * Keeps link navigation inside the WebView: each clicked URL is loaded into the same view instead
 * of being passed elsewhere.
 */
package com.valroto.diandianrunning;

import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 在当前WebView中加载页面内点击的url地址
 */
class ActivityInfoWebClient extends WebViewClient {
	final ActivityInfoWebView webView;
	
	ActivityInfoWebClient(ActivityInfoWebView webView)
	{
		super();
		this.webView = webView;
	}

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
    	Log.i("","### getParasByUrl url:"+url); 
            view.loadUrl(url);
            // Returning true tells the WebView the load is already handled, so the system does not
            // open the link itself.
            return true;
    }
}
