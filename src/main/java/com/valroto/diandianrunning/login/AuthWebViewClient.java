package com.valroto.diandianrunning.login;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valroto.diandianrunning.WeiboConfig;

/**
 * Follows the Tencent Weibo sign-in page. When it sends the browser on to the redirect address with
 * the token in the fragment, the token, its lifetime, the open id and open key go into AuthConfig and
 * the page closes with RESULT_OK for the sign-in screen to go on. The time of the sign-in is kept for
 * TokenChecker.
 */
class AuthWebViewClient extends WebViewClient {
	final TencentAuthorizeActivity activity;

	AuthWebViewClient(TencentAuthorizeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		Bundle values = UrlParamParser.parseUrl(url);
		if (values.getString("access_token") != null) {
			view.stopLoading();
			activity.authConfig.setAccessToken(values.getString("access_token"));
			activity.authConfig.setExpiresIn(values.getString("expires_in"));
			activity.authConfig.setOpenId(values.getString("openid"));
			activity.authConfig.setOpenKey(values.getString("openkey"));
			activity.getSharedPreferences(WeiboConfig.tencentTokenPrefName, Context.MODE_PRIVATE).edit()
					.putLong(WeiboConfig.tokenTimeKey, System.currentTimeMillis()).commit();
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
			return;
		}
		activity.showLoading();
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		activity.hideLoading();
	}
}
