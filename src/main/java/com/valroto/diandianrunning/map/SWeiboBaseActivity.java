package com.valroto.diandianrunning.map;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.valroto.diandianrunning.R;
import com.valroto.diandianrunning.WeiboConfig;

import qqapi.QqUserInfoRequest;
import qqauth.QqSessionCredentials;
import session.SessionStore;
import sinaauth.AccessInfo;
import sinaauth.AccessInfoHelper;
import weibo.WeiboApi;
import weibo.WeiboAuthListener;
import weibo.WeiboDialogError;
import weibo.WeiboException;
import weiboapi.OAuthToken;
import weiboapi.RequestException;
import weiboapi.RequestParams;
import weiboapi.WeiboClient;

/**
 * Base of the sport record screens: shares the image the screen saved at sharePath to Sina Weibo
 * and QQ zone, signing the user in to the service first when there is no token for it. A QQ
 * sign-in is bound to the account on the app's server (QqLoginThread) before the share.
 */
public class SWeiboBaseActivity extends Activity {
	ProgressDialog progressDialog;
	Handler weiboHandler = new WeiboBaseHandler(this);
	boolean qqLoginPending;
	String sharePath;
	private Tencent tencent;

	private Tencent tencent() {
		if (tencent == null)
			tencent = Tencent.createInstance(WeiboConfig.qqzoneAppId, getApplicationContext());
		return tencent;
	}

	private void showResult(final boolean shared) {
		runOnUiThread(() -> Toast.makeText(this, shared ? R.string.share_success : R.string.share_failed,
				Toast.LENGTH_SHORT).show());
	}

	/** Posts the image with a line of text; without a Sina token the sign-in runs first (what 3). */
	void shareToWeibo() {
		final AccessInfo info = AccessInfoHelper.getAccessInfo(this);
		if (info == null) {
			weiboHandler.sendEmptyMessage(3);
			return;
		}
		new Thread(() -> {
			RequestParams params = new RequestParams();
			params.add("access_token", info.getAccessToken());
			params.add("status", getString(R.string.share_sport_text));
			params.add("pic", sharePath);
			try {
				WeiboClient.getInstance().request(this, WeiboApi.baseUrl + "statuses/upload.json", params, "POST",
						new OAuthToken(info.getAccessToken(), info.getAccessSecret()));
				showResult(true);
			} catch (RequestException e) {
				showResult(false);
			}
		}).start();
	}

	void loginSinaWeibo() {
		WeiboApi.getInstance().authorize(this, WeiboApi.getAppKey(), new WeiboAuthListener() {
			public void onComplete(Bundle values) {
				SessionStore.saveToken(SWeiboBaseActivity.this, values.getString("access_token"));
				SessionStore.saveUid(SWeiboBaseActivity.this, values.getString("uid"));
				shareToWeibo();
			}

			public void onError(WeiboDialogError e) {
				weiboHandler.sendEmptyMessage(5);
			}

			public void onWeiboException(WeiboException e) {
				weiboHandler.sendEmptyMessage(5);
			}

			public void onCancel() {
			}
		});
	}

	/** Shares the image to QQ zone; without a QQ sign-in, signs in and binds the account first. */
	void shareToQzone() {
		if (tencent().getQqToken().getAccessToken() == null) {
			qqLoginPending = true;
			tencent().login(this, "all", new QqListener() {
				public void onComplete(Object values) {
					new QqLoginThread(SWeiboBaseActivity.this).start();
				}
			});
			return;
		}
		Bundle params = new Bundle();
		params.putString("imageLocalUrl", sharePath);
		params.putString("summary", getString(R.string.share_sport_text));
		tencent().shareToQzone(this, params, new QqListener() {
			public void onComplete(Object values) {
				showResult(true);
			}
		});
	}

	/** Keeps the QQ open id and token of the sign-in, which QqLoginThread binds to the account. */
	void getQqInfoSuccess() {
		QqSessionCredentials token = tencent().getQqToken();
		WeiboConfig.qqOpenId = token.getOpenId();
		WeiboConfig.qqzoneAccessTokenKey = token.getAccessToken();
		getSharedPreferences(WeiboConfig.qqzoneTokenPrefName2, MODE_PRIVATE).edit()
				.putString(WeiboConfig.qqzoneTokenKey2, token.getAccessToken())
				.putLong(WeiboConfig.qqzoneTimeKey2, System.currentTimeMillis()).commit();
	}

	/** Once the calling thread has finished, loads the QQ profile; then the login ends (what 12). */
	void startQqLoadThread() {
		final Thread caller = Thread.currentThread();
		new Thread(() -> {
			try {
				caller.join();
			} catch (InterruptedException e) {
				return;
			}
			new QqUserInfoRequest(this, tencent().getQqToken()).request(new QqListener() {
				public void onComplete(Object values) {
					weiboHandler.sendEmptyMessage(12);
				}
			});
		}).start();
	}

	/** The QQ account is bound: the loading dialog closes and the image waiting for it is shared. */
	void refreshBindState() {
		if (progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
		shareToQzone();
	}

	private abstract class QqListener implements IUiListener {
		public void onError(UiError error) {
			qqLoginPending = false;
			showResult(false);
		}

		public void onCancel() {
			qqLoginPending = false;
		}
	}
}
