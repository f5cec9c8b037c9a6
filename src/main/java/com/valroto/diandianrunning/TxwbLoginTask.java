/*
 * Binds a user id and MainActivity's openId under type "txwb" through combineWeibo in the
 * background, reaching MainActivity through the UserInfoLoadTask it was built with. A null reply
 * closes the wait dialog with a failure toast. Codes 0 and 1 set the admin flag, take the session
 * id from the reply, mark the app logged in, save the login and refresh the session. Other codes
 * close the dialog and show a reason.
 */
package com.valroto.diandianrunning;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.AsyncTask;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import cn.ingenic.indroidsync.SportsApp;

import com.valroto.diandianrunning.api.ApiJsonParser;
import com.valroto.diandianrunning.api.ResponseData;
import com.valroto.diandianrunning.api.ServerException;

class TxwbLoginTask extends AsyncTask<Void, Void, ResponseData> {

	private final String userId;

	TxwbLoginTask(UserInfoLoadTask loadTask, String userId) {
		this.activity = loadTask;
		this.userId = userId;
	}

	protected ResponseData loginInBackground(Void... v) {

		Log.e("LoginActivity", "doInBackground");

		ResponseData message = null;

		try {

			Log.e("LoginActivity", "user_name=" + MainActivity.sPendingText);
			Log.e("LoginActivity", "openId=" + activity.activity.openId);
			Log.e("LoginActivity", "userId=" + userId);
			// Both userId and openId must be non-empty. Otherwise message 20 goes to
			// MainActivity.handler and null is returned, which the main thread reports as a failed
			// login.
			if (userId != null && !"".equals(userId) && activity.activity.openId != null && !""
					.equals(activity.activity.openId)) {

				message = ApiJsonParser.combineWeibo(
						"txwb",
						userId,
						activity.activity.openId,
						1);

			} else {

				Message.obtain(activity.activity.handler, 20).sendToTarget();
			}

		} catch (ServerException e) {

			e.printStackTrace();

			// A server failure posts message 2 to exceptionHandler and also returns null.
			Message.obtain(activity.activity.exceptionHandler, 2).sendToTarget();
		}

		return message;
	}

	protected void onLoginResult(ResponseData list) {

		MainActivity mainActivity = activity.activity;

		if (list == null) {

			mainActivity.waitDialog.dismiss();

			Toast.makeText(mainActivity,
					mainActivity.getResources().getString
							(R.string.failed_tencent_login), Toast.LENGTH_SHORT).show();

		} else {

			Log.e("LoginActivity", "message.isFlag():" + list.getCode());

			Log.e("LoginActivity", list.getMessage());

			if (list.getCode() == 0 || list.getCode() == 1) {

				if (list.getCode() == 1) {

					SportsApp.mIsAdmin = true;
				} else {

					SportsApp.mIsAdmin = false;
				}

				Log.e("LoginActivity", "loginsuccess");

				String session_id = null;

				// The session id is the message minus its first seven characters, the length of
				// "session", so "sessionab12" gives "ab12"; the message must be at least that
				// long.
				session_id = list.getMessage().substring("session".length());

				mainActivity.sportsApp.setSessionId(session_id);

				mainActivity.sportsApp.setLogin(true);

				SharedPreferences sp = mainActivity.getSharedPreferences("user_login_info",
						Activity.MODE_PRIVATE);

				Editor ep = sp.edit();

				// clear drops values from any earlier login, so only account, weibotype and
				// open_id remain after this commit.
				ep.clear();

				ep.putString("account", userId);

				ep.putString("weibotype", "txwb");

				ep.putString("open_id", mainActivity.openId);

				ep.commit();

				// login_way is written in a second edit after the clear has been committed, so the
				// clear does not remove it.
				SharedPreferences sp1 = mainActivity.getSharedPreferences("user_login_info",
						Activity.MODE_PRIVATE);

				Editor ep1 = sp1.edit();

				ep1.putInt("login_way", 1);

				ep1.commit();

				Toast.makeText(mainActivity, mainActivity.getResources().getString
								(R.string.tencent_login_success),
						Toast.LENGTH_SHORT).show();

				mainActivity.refreshSession();
			} else {

				Log.e("LoginActivity", "loginfailed");

				mainActivity.waitDialog.dismiss();

				// Only the accountOrPwdError message gets its own toast; any other failure shows
				// the generic one.
				if (list.getMessage().equals("accountOrPwdError")) {

					Toast.makeText(mainActivity, mainActivity.getResources().getString
									(R.string.name_pwd_error_or_no_register),
							Toast.LENGTH_SHORT).show();

				} else {

					Toast.makeText(mainActivity,
							mainActivity.getResources().getString
									(R.string.login_failed_other_reason), Toast.LENGTH_SHORT)
							.show();
				}
			}
		}
	}

	@Override
	protected ResponseData doInBackground(Void... params) {
		return loginInBackground(params);
	}

	@Override
	protected void onPostExecute(ResponseData result) {
		onLoginResult(result);
	}

	final UserInfoLoadTask activity;
}
