// Stand-in for the Weibo SDK's entry object: sign-in and the current token, with no Weibo service behind it.
package weibo;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class WeiboApi {
	public static String baseUrl = "https://api.weibo.com/2/";

	/** Set by a test: the user cancels on the Weibo sign-in page. */
	public static boolean userCancels;

	private static final WeiboApi instance = new WeiboApi();
	private static String appKey = "";

	private WeiboAccessTokenInfo tokenInfo;

	public static WeiboApi getInstance() {
		return instance;
	}

	public static String getAppKey() {
		return appKey;
	}

	/** Signs a new Weibo user in with a fresh uid and token and answers on the main thread. */
	public void authorize(Context context, String key, final WeiboAuthListener listener) {
		appKey = key;
		Handler main = new Handler(Looper.getMainLooper());
		if (userCancels) {
			main.post(listener::onCancel);
			return;
		}
		WeiboServer.Account account = WeiboServer.signIn();
		final Bundle values = new Bundle();
		values.putString("access_token", account.token);
		values.putString("expires_in", String.valueOf(account.expiresIn));
		values.putString("remind_in", String.valueOf(account.expiresIn));
		values.putString("uid", account.uid);
		main.post(() -> listener.onComplete(values));
	}

	public void setAccessTokenInfo(WeiboAccessTokenInfo info) {
		tokenInfo = info;
	}

	public WeiboToken getToken() {
		WeiboServer.Account account = WeiboServer.find(tokenInfo.token);
		return new WeiboToken(tokenInfo.token, account == null ? 0 : account.secondsLeft());
	}
}
