// Stand-in for the QQ open SDK's entry object: sign-in, its token, sign-out and sharing to QQ zone, with no QQ service behind it.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import qqauth.QqSessionCredentials;

public class Tencent {
	/** Set by a test: the user cancels on the QQ sign-in page. */
	public static boolean userCancels;

	/** The tokens the sign-in issued, with their open ids (the QQ services check them here). */
	public static final Map<String, String> issued = new ConcurrentHashMap<String, String>();

	private QqSessionCredentials credentials = new QqSessionCredentials(null, null);

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent();
	}

	/** Signs a new QQ user in with a fresh open id and token and answers on the main thread. */
	public void login(Activity activity, String scope, final IUiListener listener) {
		Handler main = new Handler(Looper.getMainLooper());
		if (userCancels) {
			main.post(listener::onCancel);
			return;
		}
		String openId = UUID.randomUUID().toString().replace("-", "").toUpperCase();
		String token = UUID.randomUUID().toString().replace("-", "").toUpperCase();
		credentials = new QqSessionCredentials(openId, token);
		issued.put(token, openId);
		final JSONObject values = new JSONObject();
		try {
			values.put("ret", 0);
			values.put("openid", openId);
			values.put("access_token", token);
			values.put("expires_in", "7776000");
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		main.post(() -> listener.onComplete(values));
	}

	public QqSessionCredentials getQqToken() {
		return credentials;
	}

	/** Shares a local image (imageLocalUrl) for the signed-in user; answers on the main thread. */
	public void shareToQzone(Activity activity, Bundle params, final IUiListener listener) {
		Handler main = new Handler(Looper.getMainLooper());
		String image = params.getString("imageLocalUrl");
		if (credentials.getAccessToken() == null || image == null || !new File(image).isFile()) {
			main.post(() -> listener.onError(new UiError()));
			return;
		}
		final JSONObject values = new JSONObject();
		try {
			values.put("ret", 0);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		main.post(() -> listener.onComplete(values));
	}

	public void logout(Context context) {
		credentials = new QqSessionCredentials(null, null);
	}
}
