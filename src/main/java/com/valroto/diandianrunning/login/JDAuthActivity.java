package com.valroto.diandianrunning.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.webkit.WebView;

import com.valroto.diandianrunning.R;

/**
 * JD's web sign-in: shows JD's authorization page; JDAuthWebViewClient hands the code of the
 * redirect to JDTokenTask, which closes the page with RESULT_OK once the JD account is known.
 */
public class JDAuthActivity extends Activity {

	final String redirectUrl = "http://web.example/jd";
	final String authUrl = "https://oauth.jd.com/oauth/authorize?response_type=code&client_id=YOUR_JD_APP_KEY"
			+ "&redirect_uri=" + redirectUrl + "&state=jdy";
	WebView webView;
	ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jd_auth);
		findViewById(R.id.jd_close).setOnClickListener(new CloseClickListener(this));
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getString(R.string.loading));
		webView = (WebView) findViewById(R.id.jd_webview);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new JDAuthWebViewClient(this));
		webView.loadUrl(authUrl);
	}

	@Override
	protected void onDestroy() {
		progressDialog.dismiss();
		super.onDestroy();
	}
}
