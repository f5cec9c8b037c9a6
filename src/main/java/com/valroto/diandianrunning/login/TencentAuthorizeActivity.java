/*
 * Shows an authorization web page in a WebView. onCreate sets up the window and inflates the
 * layout. initViews then finds the views and configures the WebView, and loadAuthPage attaches an
 * AuthWebViewClient and loads the URL from AuthConfig. showLoading and hideLoading post runnables
 * to the UI thread. A static field exposes the live instance until that instance is destroyed.
 */
package com.valroto.diandianrunning.login;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import app.api.AuthConfig;

import com.valroto.diandianrunning.CompatUtils;
import com.valroto.diandianrunning.R;

public class TencentAuthorizeActivity extends Activity {

	private WebView webView;
	AuthConfig authConfig;
	private WebViewClient webViewClient;
	private Context context;
	/**
	 * Set in onCreate and cleared in onDestroy only when it still points at this instance, so an
	 * older activity's teardown does not wipe a newer one's reference.
	 */
	public static TencentAuthorizeActivity activity = null;
	FrameLayout rootLayout;
	View actionView;

	private void initViews() {
		rootLayout = (FrameLayout) findViewById(R.id.rootLayout);
		webView = (WebView) findViewById(R.id.wb_login);
		webView.setVerticalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(false);
		webView.requestFocus();
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setBuiltInZoomControls(true);
		settings.setSupportZoom(true);
		// Bypasses the cache, so each load of the page comes from the network.
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		actionView = findViewById(R.id.actionView);
	}

	private void loadAuthPage() {
		webViewClient = new AuthWebViewClient(this);
		webView.setWebViewClient(webViewClient);
		CookieSyncManager.createInstance(this);
		authConfig = AuthConfig.getInstance();
		String url = authConfig.getAuthUrl();
		webView.requestFocus();
		webView.loadUrl(url);

	}

	/**
	 * Safe to call from any thread, because the work is posted to the UI thread.
	 */
	final void showLoading() {
		runOnUiThread(new AuthStartRunnable(this));
	}

	final void hideLoading() {
		runOnUiThread(new AuthStopRunnable(this));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		boolean hasActionBar = CompatUtils.hasActionBar();
		if(!hasActionBar){
			// Window features must be requested before setContentView, which runs below.
			getWindow().setUiOptions(0); 
			getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		}
		setContentView(R.layout.main);
		context = this;
		activity = this;
		// initViews must run first, because loadAuthPage uses the webView that initViews assigns.
		initViews();
		loadAuthPage();
		if(hasActionBar){
			getActionBar().setDisplayShowHomeEnabled(false);
			getActionBar().setDisplayShowTitleEnabled(false);
			CompatUtils.setActionBarOverlay(getActionBar() , true);
			CompatUtils.setActionBarTranslucent(getActionBar(), true);
		}
	}

	@Override
	protected void onDestroy() {
		// Releases the WebView before the activity is torn down.
		webView.destroy();
		if (activity == this) {
			activity = null;
		}
		super.onDestroy();
	}
}
