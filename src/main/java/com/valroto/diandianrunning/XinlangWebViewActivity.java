/*
 * Displays a web page whose address comes in the url extra of the launching intent, in a WebView
 * with JavaScript, zoom controls and no caching. The static field holds the most recently created
 * instance and is cleared when that same instance is destroyed; all cookies are removed at that
 * point too. The back key closes the screen instead of stepping back through page history, and
 * resume and pause report the page to StatisticsAgent.
 */
package com.valroto.diandianrunning;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import analytics.StatisticsAgent;

public class XinlangWebViewActivity extends BaseActivity {
	private Intent intent = null;
	WebView webView;
	public static XinlangWebViewActivity instance = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final boolean hasActionBar = CompatUtils.hasActionBar();
		// Window features must be requested before setContentView, so the title bar is removed
		// here, and only when no action bar is used.
		if (!hasActionBar) {
			getWindow().setUiOptions(0);
			getWindow().requestFeature(Window.FEATURE_NO_TITLE);// 去除标题栏
		}
		setContentView(R.layout.ibus_webview_activity);
		setTitle(getString(R.string.qq_title));
		instance = this;
		 Log.d("WebViewActivity", "WebViewActivity inited");
		this.context = getApplicationContext();

		webView = (WebView) findViewById(R.id.ibus_webview);
		// Starts at 10 percent scale; together with the wide viewport and overview mode, the page
		// opens zoomed out to fit.
		webView.setInitialScale(10);
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSaveFormData(true);
		webSettings.setSavePassword(true);
		webSettings.setSupportZoom(true);// 支持缩放
		webSettings.setBuiltInZoomControls(true);
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);// 关闭webview中缓存
		webSettings.setUseWideViewPort(true); // 自适应大小
		webSettings.setLoadWithOverviewMode(true); // 覆盖加载
		webView.setOnTouchListener(new WebViewTouchListener(this));

		intent = getIntent();
		Log.d("WebViewActivity", "webview intent :" + intent);
		if (!intent.equals(null)) {
			Bundle extras = intent.getExtras();
			// Without a url extra nothing is loaded and no chrome client is set.
			if (null != extras && extras.containsKey("url")) {
				Log.d("WebViewActivity",
						"url from shareImage :" + extras.getString("url"));
				webView.loadUrl(extras.getString("url"));
				Log.d("WebViewActivity", "url loaded :" + extras.getString("url"));
				webView.setWebChromeClient(new XinlangChromeClient(this));
			}
		}
		// init action bar
		if (hasActionBar) {
			getActionBar().setDisplayShowHomeEnabled(false);
			getActionBar().setDisplayShowTitleEnabled(false);

			CompatUtils.showCustomTitle(getActionBar(), true);
			CompatUtils.enableHomeButton(getActionBar(), true);
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		CookieSyncManager.createInstance(this);
		CookieManager cookieManager = CookieManager.getInstance();
		// CookieManager is shared by the whole app, so this clears the cookies of every WebView,
		// not only this one.
		cookieManager.removeAllCookie();
		webView.removeAllViews();
		webView.destroy();
		webView = null;
		// Clears the static reference only if a newer instance has not already replaced it.
		if (instance == this) {
			instance = null;
		}
		Log.v("webview", "onDestroy");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event finishes the screen; repeats from a held key go to the default
		// handling.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			this.finish();
			return true;

		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatisticsAgent.PageTracker.onPageEnd("XinlangWebViewActivity");
		StatisticsAgent.PageTracker.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatisticsAgent.PageTracker.onPageStart("XinlangWebViewActivity");
		StatisticsAgent.PageTracker.onResume(this);
	}
}
