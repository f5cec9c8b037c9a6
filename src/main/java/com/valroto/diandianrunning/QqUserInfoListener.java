/*
 * Receives the user-info reply requested by QqLoginListener. A ret of 100030 shows a re-login
 * toast and restarts login on the UI thread. Any other ret stores the nickname and figure URL in
 * WeiboConfig. When both the nickname and the open id are non-empty, it logs out of tencentAuth
 * and starts DataSyncThread with MainActivity's handler.
 */
package com.valroto.diandianrunning;

import android.util.Log;
import android.widget.Toast;

import com.valroto.diandianrunning.login.DataSyncThread;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

class QqUserInfoListener implements IUiListener {

	QqUserInfoListener(QqLoginListener loginListener) {
		this.qqLoginListener = loginListener;
	}

	@Override
	public void onError(UiError arg0) {

	}

	@Override
	public void onCancel() {

	}

	@Override
	public void onComplete(Object values) {
		try {

			Log.e("LoginActivity", "------------" + values.toString());

			int ret = ((JSONObject) values).getInt("ret");

			// Only 100030 takes the retry path; any other ret value goes to the success branch.
			if (ret == 100030) {

				Toast.makeText(qqLoginListener.mainActivity.getApplicationContext(),
						qqLoginListener.mainActivity.getResources().getString
								(R.string.tencent_auth_expired_re_login), Toast.LENGTH_SHORT)
						.show();

				QqLoginRetryRunnable runnable = new QqLoginRetryRunnable(this);

				// The retry goes through runOnUiThread, and the return skips the counter and sync
				// steps below.
				qqLoginListener.mainActivity.runOnUiThread(runnable);
				return;
			} else {

				Toast.makeText(qqLoginListener.mainActivity.getApplicationContext(),
						qqLoginListener.mainActivity.getResources().getString
								(R.string.tencent_auth_success), Toast.LENGTH_SHORT).show();

				WeiboConfig.qqNickname = ((JSONObject) values).getString("nickname");

				WeiboConfig.qqFigureUrl = ((JSONObject) values).getString
						("figureurl_qq_2");
			}

		} catch (JSONException e) {
			e.printStackTrace();
			// A missing key closes the wait dialog and stops here, leaving earlier WeiboConfig
			// values in place.
			qqLoginListener.mainActivity.waitDialog.dismiss();
			return;
		}

		// sCounter is 2 only when nickname and open id are both non-empty, else 1.
		if (WeiboConfig.qqNickname != null && !("").equals(WeiboConfig.qqNickname) && WeiboConfig
				.qqOpenId != null && !("").equals(WeiboConfig.qqOpenId)) {

			MainActivity.sCounter = 2;
		} else {

			MainActivity.sCounter = 1;
		}

		Log.e("LoginActivity", "intcols------" + MainActivity.sCounter);

		if (MainActivity.sCounter == 2) {

			// The tencentAuth session is logged out before DataSyncThread is given MainActivity
			// and its handler.
			qqLoginListener.mainActivity.tencentAuth.logout(MainActivity.sActivityContext);
			DataSyncThread dataSyncThread = new DataSyncThread(qqLoginListener.mainActivity,
					qqLoginListener.mainActivity.handler);
			dataSyncThread.start();
		}
	}

	final QqLoginListener qqLoginListener;
}
