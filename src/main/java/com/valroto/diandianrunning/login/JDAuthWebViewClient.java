/*
 * WebViewClient for JDAuthActivity's authorization page: it shows the progress dialog as pages
 * start, and when a page under redirectUrl finishes it reads the code parameter and starts
 * JDTokenTask with it. A fixed user-home page sends the view back to authUrl; any other page
 * dismisses the dialog.
 */
package com.valroto.diandianrunning.login;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class JDAuthWebViewClient extends WebViewClient {
	final JDAuthActivity activity;
	JDAuthWebViewClient(JDAuthActivity activity) {
		super();
		this.activity = activity;
	}
	@Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Log.e("url",url);
        activity.webView.loadUrl(url);
        // Returning false lets the WebView load the URL as well, after the explicit loadUrl call.
        return false;
    }
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, activity.authUrl, favicon);
        if(this.activity.progressDialog!=null)
        this.activity.progressDialog.show();
    }
    
    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        System.out.println(url);
        if (url.startsWith(activity.redirectUrl)) {//如果以该地址开头
            Bundle values = UrlParamParser.parseUrl(url);
            String error = values.getString("error");
            // Failure arrives under either error or error_type; code is read only when both are
            // absent, and on failure nothing more happens here.
            if (error == null) {
                error = values.getString("error_type");
            }
            if (error == null) {//成功
                String code = values.getString("code");//从传回的url中获取code
                 new JDTokenTask(this.activity).execute(new String[]{code});
            }
        } else if(url.startsWith("https://passport.m.jd.com/user/home.action")){
        	this.activity.webView.loadUrl(this.activity.authUrl);
        } else{
            if(this.activity.progressDialog!=null)
            activity.progressDialog.dismiss();
        }
    }


}
