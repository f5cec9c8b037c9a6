/*
 * Receives the result of a QQ authorization. The success callback shows the waiting UI and copies
 * openid, access_token and expires_in from the JSON reply into WeiboConfig. It then requests the
 * QQ user info with the token's credentials and hands the reply to QqUserInfoListener. The cancel
 * and error callbacks do nothing.
 */
package com.valroto.diandianrunning.login;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import com.valroto.diandianrunning.R;
import com.valroto.diandianrunning.WeiboConfig;

class QqLoginListener implements com.tencent.tauth.b_2 {

	/**
	 * Kept so QqUserInfoListener can reach the same token after the user info arrives.
	 */
	com.tencent.tauth.c_2 qqToken;
	final SportMain sportMain;

	public QqLoginListener(SportMain sportMain, com.tencent.tauth.c_2 token) {
		this.sportMain = sportMain;
		this.qqToken = token;
	}

	// cancelled
	public void a() {

	}

	// authorized: keep the token data, then ask for the user info
	public void a(Object obj) {
		this.sportMain.loadingView.setVisibility(View.VISIBLE);
		if (this.sportMain.waitDialog != null && !this.sportMain.waitDialog.isShowing())
			this.sportMain.waitDialog.show();

		Toast.makeText(this.sportMain.getApplicationContext(),
				this.sportMain.getResources().getString(R.string.registAward_token),
				Toast.LENGTH_SHORT).show();
		// A missing key stops the copy at that key, but the user info request still goes out, so
		// later fields may keep earlier values.
		try {
			WeiboConfig.qqOpenId = ((JSONObject)obj).getString("openid");
			WeiboConfig.qqzoneAccessTokenKey = ((JSONObject)obj).getString("access_token");
			WeiboConfig.expiresInKey = ((JSONObject)obj).getString("expires_in");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		

		Log.e("SportMain", "------------");
		qqauth.QqSessionCredentials credentials = qqToken.b();
		
		qqconnect.QqUserInfoRequest request = new qqconnect.QqUserInfoRequest(
				this.sportMain.getApplicationContext(),  credentials);
		
		request.fetch(
				new QqUserInfoListener(this));
	}
	

	// error
	public void a(com.tencent.tauth.d_2 qqUiError) {
	}
}
