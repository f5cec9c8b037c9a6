/*
 * Shows a web page inside a WebView, taking its title and address from the intent that opened the
 * screen. The base activity's hooks split the work: initLayout finds the views, readIntentExtras
 * stores the title and url, and initData configures the WebView and loads the page. The url must
 * be read before initData runs, because loading uses it. releaseResources wipes cached web data
 * and all cookies, then destroys the WebView.
 */
package com.valroto.diandianrunning;

import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import java.io.File;

public class ActivityInfoWebView extends AbstractBaseActivity {
	private WebView webView;
	LinearLayout webContainer;
	private String url;

	@Override
	public void initLayout() {
		setContentLayout(R.layout.activity_infowebview);
		webContainer = (LinearLayout) findViewById(R.id.web_container);
		webContainer.setVisibility(View.VISIBLE);
		Log.d(TAG, "WebViewActivity inited");
		webView = (WebView) findViewById(R.id.webview);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
	}

	@Override
	public void readIntentExtras(Intent intent) {
		// title is inherited from the base class. Both values are read from getIntent(), not from
		// the intent parameter.
		title = getIntent().getStringExtra("title_name");
		url = getIntent().getStringExtra("action_url");
	}

	@Override
	public void initData() {
		setupWebView();
	}

	@Override
	public void trackResume() {
	}

	@Override
	public void trackPause() {
	}

	@Override
	public void releaseResources() {
		// The files are removed while the WebView still exists; the view is destroyed only
		// afterwards.
		clearWebCache();
		CookieSyncManager.createInstance(this);
		CookieManager cm = CookieManager.getInstance();
		// CookieManager is a process-wide singleton, so this clears cookies for every WebView in
		// the app, not just this one.
		cm.removeAllCookie();
		webView.removeAllViews();
		webView.destroy();
		webView = null;
		android.util.Log.v("webview", "onDestroy");
	}

	private void setupWebView() {
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

		webSettings.setDomStorageEnabled(true);
		webSettings.setDatabaseEnabled(true);
		// clearWebCache builds the same path, so the two strings must stay identical or this cache
		// will outlive the screen.
		String cacheDirPath = getFilesDir().getAbsolutePath() + "/webcache";
		Log.i(TAG, "cacheDirPath=" + cacheDirPath);
		webSettings.setDatabasePath(cacheDirPath);
		webSettings.setAppCachePath(cacheDirPath);
		webSettings.setAppCacheEnabled(true);

		String webSetAgent = webSettings.getUserAgentString();
		Log.e(TAG, "userAgent----------" + webSetAgent);
		// The marker is added to the end of the platform string: "X" becomes "X|mfox".
		webSetAgent = webSetAgent + "|mfox";
		webSettings.setUserAgentString(webSetAgent);
		webView.setWebViewClient(new ActivityInfoWebClient(ActivityInfoWebView.this));
		webView.setWebChromeClient(new ProgressWebChromeClient(this));
		// Both clients are attached before loading starts, so even the first page passes through
		// them.
		webView.loadUrl(url);
	}

	/**
	 * A failure while deleting the databases is caught and printed, so the directory cleanup below
	 * still runs.
	 */
	public void clearWebCache() {
		try {
			deleteDatabase("webview.db");
			deleteDatabase("webviewCache.db");
		} catch (Exception e) {
			e.printStackTrace();
		}

		File appCacheDir = new File(getFilesDir().getAbsolutePath()
				+ "/webcache");
		Log.e(TAG, "appCacheDir path=" + appCacheDir.getAbsolutePath());

		File webviewCacheDir = new File(getCacheDir().getAbsolutePath()
				+ "/webviewCache");
		Log.e(TAG, "webviewCacheDir path=" + webviewCacheDir.getAbsolutePath());

		if (webviewCacheDir.exists()) {
			deleteRecursively(webviewCacheDir);
		}
		// 删除webview 缓存目录
		if (appCacheDir.exists()) {
			deleteRecursively(appCacheDir);
		}
	}

	/**
	 * Works depth first: the children go before their directory, because File.delete refuses a
	 * directory that is not empty.
	 */
	public void deleteRecursively(File dir) {
		Log.i(TAG, "delete file path=" + dir.getAbsolutePath());
		if (dir.exists()) {
			if (dir.isFile()) {
				dir.delete();
			} else if (dir.isDirectory()) {
				File[] files = dir.listFiles();
				for (int i = 0; i < files.length; i++) {
					deleteRecursively(files[i]);
				}
			}
			dir.delete();
		} else {
			Log.e(TAG, "delete file no exists " + dir.getAbsolutePath());
		}

	}

	@Override
	// 设置回退
	// 覆盖Activity类的onKeyDown(int keyCoder,KeyEvent event)方法
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first walks the WebView's own history; only when no page is left to go back to does
		// the activity handle the key.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) { // 表示按返回键
																			// 时的操作
			webView.goBack(); // 后退
			return true; // 已处理
		}
		return super.onKeyDown(keyCode, event);
	}

}
