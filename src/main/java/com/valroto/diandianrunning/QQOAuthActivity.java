/*
 * Opens the QQ mobile OAuth2 authorize page inside a WebView, with page and browser events passed
 * to OAuthWebViewClient and OAuthChromeClient. onCreate sets up the window, inflates the layout,
 * then builds and loads the request URL.
 */
package com.valroto.diandianrunning;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class QQOAuthActivity extends Activity
{
	private WebView webView = null;

	private void initWebView()
	{
		// This lookup needs the layout set by setContentView, so initWebView must run only after
		// that call.
		webView = (WebView) findViewById(R.id.oauthWebView);

		webView.setWebChromeClient(new OAuthChromeClient(this));
		webView.requestFocus();

		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		webView.setWebViewClient(new OAuthWebViewClient(this));
		StringBuilder url = new StringBuilder("https://openmobile.qq.com/oauth2.0/m_authorize?");
		// The token response type is the OAuth2 implicit grant, so the token comes back in the
		// redirect URI's fragment.
		url.append("response_type=token&");
		url.append("client_id=" + WeiboConfig.tencentAppId + "&");
		url.append("scope=add_share,get_simple_userinfo&");
		url.append("redirect_uri=http://open.z.qq.com/moc2/success.jsp");

		webView.loadUrl(url.toString());
		webView.requestFocus();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		boolean containActionBar = CompatUtils.isHoneycomb();
		if (!containActionBar)
		{// no action bar available: hide the title bar instead
			getWindow().setUiOptions(0);
			// Window features must be requested before setContentView, otherwise Android throws.
			getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		}
		setContentView(R.layout.authcontent);

		initWebView();

		if (containActionBar)
		{
			getActionBar().setDisplayShowHomeEnabled(false);
			getActionBar().setDisplayShowTitleEnabled(false);
			CompatUtils.setActionBarOverlay(getActionBar(), true);
			CompatUtils.setActionBarTransparent(getActionBar(), true);
		}
	}
}
