/*
 * Handles the result of tencentAuth.login. It shows MainActivity's wait dialog and copies the open
 * id, access token and expiry from the returned JSON into WeiboConfig. It then requests the user's
 * info with the session token and hands the reply to QqUserInfoListener. Cancel and error do
 * nothing.
 */
package com.valroto.diandianrunning;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

import qqapi.QqUserInfoRequest;
import qqauth.QqSessionCredentials;

class QqLoginListener implements IUiListener {

	QqLoginListener(MainActivity mainActivity) {
		this.mainActivity = mainActivity;
	}

	@Override
	public void onCancel() {

	}

	@Override
	public void onError(UiError paramUiError) {

	}

	@Override
	public void onComplete(Object values) {

		if (mainActivity.waitDialog != null && !mainActivity.waitDialog.isShowing()) {

			mainActivity.waitDialog.show();
		}

		try {

			// Keys are read in order; if one is missing, the sign-in stops here.
			WeiboConfig.qqOpenId = ((JSONObject) values).getString("openid");

			WeiboConfig.qqzoneAccessTokenKey = ((JSONObject) values).getString
					("access_token");

			WeiboConfig.expiresInKey = ((JSONObject) values).getString("expires_in");


		} catch (JSONException e) {
			e.printStackTrace();
			// A missing key closes the wait dialog and skips the info request.
			mainActivity.waitDialog.dismiss();
			return;
		}

		QqSessionCredentials sc = mainActivity.tencentAuth.getQqToken();

		QqUserInfoRequest qqUserInfoRequest = new QqUserInfoRequest(mainActivity.getApplicationContext(), sc);

		qqUserInfoRequest.request(new QqUserInfoListener(this));
	}

	final MainActivity mainActivity;
}
