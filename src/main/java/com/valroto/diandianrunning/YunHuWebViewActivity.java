/*
 * Opens a fixed web app address with the session id appended, in a WebView that has JavaScript,
 * DOM storage, and database and app caches under files/webcache. A loading layout is made visible
 * at start, and the back button and back area both use BackClickListener. When the page is
 * destroyed, clearWebCache deletes the WebView databases and cache directories; then all cookies
 * are removed and the WebView is destroyed. The back key walks the WebView's history before
 * falling back to the default behaviour.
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

import cn.ingenic.indroidsync.SportsApp;

import java.io.File;
import analytics.StatisticsAgent;

public class YunHuWebViewActivity extends AbstractBaseActivity{

	WebView webView;
	LinearLayout loadingLayout;
	ToastMessageHandler exceptionHandler = null;
	
	@Override
	public void initLayout() {
		setContentLayout(R.layout.webview_layout);
		sportsApp = (SportsApp) getApplication();
		exceptionHandler = sportsApp.getmExceptionHandler();
		
		loadingLayout = (LinearLayout) findViewById(R.id.webview_loading);
		loadingLayout.setVisibility(View.VISIBLE);
		Log.d("YunHuWebViewActivity", "WebViewActivity inited");
	
		webView = (WebView) findViewById(R.id.ibus_webview);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

		configureWebView();
		backButton.setOnClickListener(new BackClickListener(this));
		backLayout.setOnClickListener(new BackClickListener(this));
		

	
	}

	@Override
	public void initIntent(Intent data) {
		title = getResources().getString(R.string.title_yunhu);
	}

	/**
	 * Deletes a file, or a whole directory tree depth-first: children are removed through
	 * recursion before the directory itself, since a non-empty directory cannot be deleted. This
	 * overloads the Activity method that takes a file name.
	 */
	public void deleteFile(File file) {
		Log.i("YunHuWebViewActivity", "delete file path=" + file.getAbsolutePath());
		if (file.exists()) {
			if (file.isFile()) {
				file.delete();

			} else if (file.isDirectory()) {
				File files[] = file.listFiles();
				for (int i = 0; i < files.length; i++) {
					this.deleteFile(files[i]);
				}
			}
			// For a directory, this runs only after its children are gone.
			file.delete();
		} else {
			Log.e("YunHuWebViewActivity", "delete file no exists " + file.getAbsolutePath());
		}
	}

	@Override
	public void setupViews() {

	}

	@Override
	public void onPageResume() {
		StatisticsAgent.PageTracker.onPageStart("YunHuWebViewActivity");
	}

	@Override
	public void onPagePause() {
		StatisticsAgent.PageTracker.onPageEnd("YunHuWebViewActivity");
	}


	private void configureWebView() {
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		
		webSettings.setDomStorageEnabled(true);
		webSettings.setDatabaseEnabled(true);
		// clearWebCache rebuilds the same path, so the two must stay in step.
		String cacheDirPath = getFilesDir().getAbsolutePath() + "/webcache";
		Log.i("YunHuWebViewActivity", "cacheDirPath=" + cacheDirPath);
		webSettings.setDatabasePath(cacheDirPath);
		
		webSettings.setAppCachePath(cacheDirPath);
		webSettings.setAppCacheEnabled(true);
		
		// Replaces the whole user agent, so the site sees only this value.
		webSettings.setUserAgentString("appagent");

		webView.setWebViewClient(new UrlWebViewClient(this));
		
		webView.setWebChromeClient(new ProgressWebChromeClient2(this));
		
		String url = "http://web.example/Beauty/app.php?m=Webapp&a=url_jump&id=1&session_id=";
		// getSessionId supplies the value of the trailing session_id parameter.
		url += ((SportsApp)getApplication()).getSessionId();
		webView.loadUrl(url);
		
	}

	
	
	@Override
	public void onPageDestroy() {
		
		// Cache files and databases are cleared, then all app cookies, before the WebView is
		// destroyed.
		clearWebCache();
		CookieSyncManager.createInstance(this);
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.removeAllCookie();
		webView.removeAllViews();
		webView.destroy();
		webView = null;
		Log.v("webview", "onDestroy");
		
	}

	/**
     * clear Web app cache
     */
    public void clearWebCache() {
         
    	// A failure while deleting the databases is printed and ignored, so the directory cleanup
    	// below still runs.
    	try {
    		deleteDatabase("webview.db");  
            deleteDatabase("webviewCache.db");  
        } catch (Exception e) {
            e.printStackTrace(); 
        }
       
        File appCacheDir = new File(getFilesDir().getAbsolutePath() + "/webcache");
        
        Log.e("YunHuWebViewActivity", "appCacheDir path=" + appCacheDir.getAbsolutePath());
        File webviewCacheDir = new File(getCacheDir().getAbsolutePath() + "/webviewCache");
        Log.e("YunHuWebViewActivity", "webviewCacheDir path=" + webviewCacheDir.getAbsolutePath()); 

		if (webviewCacheDir.exists()) {
	    	deleteFile(webviewCacheDir); 
	    }
    
		
		if (appCacheDir.exists()) {
	    	deleteFile(appCacheDir); 
	    }
    }
	
	 @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first steps through the WebView's page history and reaches the default handling
		// only when no history is left.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {

			webView.goBack(); // goBack()表示返回WebView的上一页面
			return true;

		}
		return super.onKeyDown(keyCode, event);
	}
}
