/*
 * Handles the web sign-in in two phases. onComplete saves the returned token, expiry, remind time
 * and uid in SessionStore, installs the token on the WeiboApi singleton and starts
 * WeiboUserInfoTask, which calls requestUserInfo to GET users/show.json. This object is the
 * request listener. onUserInfoResponse forwards the reply as message 19, reads screen_name and
 * records the login through QqSessionManager. The uid and accessToken fields carry data between
 * the phases, so onComplete must run first.
 */
package com.valroto.diandianrunning;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import session.QqLoginInfo;
import session.QqSessionManager;
import session.SessionStore;
import weibo.WeiboAccessTokenInfo;
import weibo.WeiboApi;
import weibo.WeiboAuthListener;
import weibo.WeiboDialogError;
import weibo.WeiboException;
import weibo.WeiboParameters;
import weibo.WeiboRequest;
import weibo.WeiboRequestListener;
import weibo.WeiboToken;

class WeiboAuthCallback implements WeiboAuthListener, WeiboRequestListener {

	private String accessToken;

	String uid;

    WeiboAuthCallback(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
        this.uid = "";
        this.accessToken = "";
    }

    @Override
    public void onError(WeiboDialogError e) {
    }

    @Override
    public void onFailure(WeiboException e) {
    }

    @Override
    public void onWeiboException(WeiboException e) {
    }

    @Override
    public void onCancel() {
    }

	/**
	 * 获取用户信息
	 */
	final void requestUserInfo(WeiboApi weiboApi, String mAppKey, WeiboToken token,
							   String uid) {

		// Message 20 is sent to MainActivity.handler before the request is built.
		Message.obtain(mainActivity.handler, 20).sendToTarget();
		WeiboParameters weiboParameters = new WeiboParameters();
		Log.d("LoginActivity", "token.toString():" +
				token.getExpiresIn());

		weiboParameters.put("access_token", token.getAccessToken());
		weiboParameters.put("uid", uid);
		// The URL is WeiboApi.baseUrl with users/show.json appended.
		StringBuilder sb = new StringBuilder(String.valueOf(WeiboApi.baseUrl));
		sb.append("users/show.json");
		WeiboRequest weiboRequest = new WeiboRequest(weiboApi);
		weiboRequest.request(
				mainActivity.getApplicationContext(), sb.toString(), weiboParameters,
				"GET", this);
	}

    @Override
    public void onUserInfoResponse(String response) {

        // The raw response is forwarded before parsing, so the handler receives it even when
        // screen_name is missing.
        Message msg = mainActivity.handler.obtainMessage(19, response);

        mainActivity.handler.sendMessage(msg);

        Log.d("LoginActivity", "response");

        try {

            JSONObject obj = new JSONObject(response);
            // If screen_name is missing, sPendingText keeps its earlier value and no login info
            // is saved below.
            MainActivity.sPendingText = obj.getString("screen_name");
            Log.d("LoginActivity", "user_name" + MainActivity
					.sPendingText);

        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        QqLoginInfo info = new QqLoginInfo();
        info.setUid(uid);
        info.setAccessToken(accessToken);
        info.setAppId("YOUR_WEIBO_APP_SECRET");
        info.setNickname(MainActivity.sPendingText);
        QqSessionManager sm =
				new QqSessionManager
                (MainActivity.sActivityContext);

        // The login is recorded only when the manager already holds a session, with start, login
        // and commit called in that order.
        if (sm.getSession() != null) {

            sm.start();
            sm.login(info);
            sm.commit();
        }
    }

    @Override
    public void onComplete(Bundle values) {

        String token = values.getString("access_token");

		SessionStore.saveToken(mainActivity, token);

		// The token is read back from SessionStore rather than taken from the bundle, so
		// accessToken holds the stored value.
		accessToken = SessionStore.getToken(mainActivity);

        WeiboAccessTokenInfo token2 = new WeiboAccessTokenInfo(this.accessToken,
                "YOUR_WEIBO_APP_SECRET");
        WeiboApi weiboApi = WeiboApi.getInstance();
        weiboApi.setAccessTokenInfo(token2);

        String expires_in = values.getString("expires_in");

        SessionStore.saveExpiresIn(mainActivity, expires_in);

        String remind_in = values.getString("remind_in");

        SessionStore.saveRemindIn(mainActivity, remind_in);

        // uid is set on the field before the task starts, because WeiboUserInfoTask reads
        // listener.uid.
        uid = values.getString("uid");

        SessionStore.saveUid(mainActivity, uid);

		new WeiboUserInfoTask(this, weiboApi).execute();
    }

    final MainActivity mainActivity;
}
