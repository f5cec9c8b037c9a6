package com.valroto.diandianrunning;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valroto.diandianrunning.login.UrlParamParser;

/**
 * Follows QQ's web sign-in page. When it sends the browser on to the success page with the token in
 * the fragment, the token and its lifetime go into WeiboConfig and the QQ zone token store, and the
 * page closes.
 */
class OAuthWebViewClient extends WebViewClient {
	final QQOAuthActivity activity;

	OAuthWebViewClient(QQOAuthActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		Bundle values = UrlParamParser.parseUrl(url);
		if (url.startsWith("http://open.z.qq.com/moc2/success.jsp") && values.getString("access_token") != null) {
			view.stopLoading();
			WeiboConfig.qqzoneAccessTokenKey = values.getString("access_token");
			WeiboConfig.expiresInKey = values.getString("expires_in");
			activity.getSharedPreferences(WeiboConfig.qqzoneTokenPrefName2, Context.MODE_PRIVATE).edit()
					.putString(WeiboConfig.qqzoneTokenKey2, WeiboConfig.qqzoneAccessTokenKey)
					.putLong(WeiboConfig.qqzoneTimeKey2, System.currentTimeMillis()).commit();
			activity.finish();
		}
	}
}
