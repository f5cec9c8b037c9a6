/*
 * Runs after a successful registration: in the background it logs in with the account and password
 * still in RegistActivity's fields, prepares the session and fetches the profile. On success the
 * UI-thread step starts RegistCoinsGiftTask, records the login, saves the credentials and uid to
 * preferences, tracks a regist event and opens UserEditActivity, then closes both the login and
 * registration screens. A false result leaves every screen as it is.
 */
package com.valroto.diandianrunning.login;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Message;
import android.util.Log;

import cn.ingenic.indroidsync.SportsApp;

import com.valroto.diandianrunning.MainActivity;
import com.valroto.diandianrunning.api.ApiJsonParser;
import com.valroto.diandianrunning.api.NetworkException;
import com.valroto.diandianrunning.api.ServerException;

import model2.UserDetail;
import analytics.StatisticsAgent;

class LoginAfterRegistTask extends AsyncTask {
	final RegistTask registTask;

	LoginAfterRegistTask(RegistTask registtask) {
		this.registTask = registtask;
	}

	protected Boolean loginAndLoadSession(Integer ainteger[]) {
		// loginAccount must succeed before prepareSession, because the profile request reads the
		// session id that the login sets up.
		boolean flag = RegistActivity.loginAccount(registTask.activity.accountEdit
				.getText().toString(),
				registTask.activity.passwordEdit.getText().toString(),
				registTask.activity);
		if (flag) {
			registTask.activity.prepareSession();
			UserDetail userdetail = null;
			// keep asking until the profile of the new session is loaded
			while (userdetail == null)
				try {
					// An empty or missing session id leaves the loop at once with no profile, so
					// the task reports false.
					if (!""
							.equals(RegistActivity.sportsSession.getSessionId())
							&& RegistActivity.sportsSession.getSessionId() != null)
						userdetail = ApiJsonParser
								.getMyProfile(RegistActivity.sportsSession
										.getSessionId());
					else
						break;
				} catch (ServerException serverexception) {
					serverexception.printStackTrace();
					SportsApp.eMsg = Message.obtain(registTask.activity.handler,
							2);
					SportsApp.eMsg.sendToTarget();
					// Each error posts its code and exits the loop, so the loop repeats only while
					// getMyProfile returns null without throwing.
					break;
				} catch (NetworkException networkexception) {
					networkexception.printStackTrace();
					SportsApp.eMsg = Message.obtain(registTask.activity.handler,
							1);
					SportsApp.eMsg.sendToTarget();
					// A network error also opens MainActivity.
					registTask.activity.startActivity(new Intent(
							registTask.activity, MainActivity.class));
					break;
				}
			// A successful login alone is not enough; without a profile the result is false.
			if (userdetail == null)
				return Boolean.FALSE;
			RegistActivity.sportsSession.setSportUser(userdetail);
		}
		return Boolean.valueOf(flag);
	}

	protected void onLoginResult(Boolean booleanvalue) {
		super.onPostExecute(booleanvalue);
		if (booleanvalue.booleanValue()) {
			// The coins gift request runs on its own task and does not hold up the steps below.
			new RegistCoinsGiftTask(registTask.activity).execute(new Integer[0]);
			new LoginRecorder().record(registTask.activity.accountEdit.getText()
					.toString(), MainActivity.normalRegistPath,
					MainActivity.normalRegistExternalPath);
			SharedPreferences.Editor editor = registTask.activity
					.getSharedPreferences("user_login_info", 0).edit();
			// clear() drops any earlier entries, so only account, pwd and login_way 0 remain in
			// user_login_info.
			editor.clear();
			editor.putString("account", registTask.activity.accountEdit.getText()
					.toString());
			editor.putString("pwd", registTask.activity.passwordEdit.getText()
					.toString());
			editor.putInt("login_way", 0);
			editor.commit();

			Log.d("RegistActivity", (new StringBuilder("Uid:"))
					.append(RegistActivity.sportsSession.getSportUser()
							.getUid()).toString());
			SharedPreferences preferences = registTask.activity
					.getSharedPreferences("sprots_uid", 0); // 指定操作的文本为sportsUid的信息
			SharedPreferences.Editor mEditor = preferences.edit();
			mEditor.putInt("sportsUid", RegistActivity.sportsSession
					.getSportUser().getUid()); // 记录键位
			mEditor.commit(); // 提交记录

			StatisticsAgent.trackEvent(registTask.activity, "regist");
			Log.e("RegistActivity", (new StringBuilder("session:"))
					.append(RegistActivity.sportsSession.getSessionId())
					.toString());

			MainActivity.isNewLogin = true;
			Intent intent = new Intent(registTask.activity,
					UserEditActivity.class);
			registTask.activity.startActivity(intent);
			// The session's login activity and this registration screen both close once
			// UserEditActivity has been started.
			RegistActivity.sportsSession.getLoginActivity().finish();
			registTask.activity.finish();
		}
	}

	protected Object doInBackground(Object aobj[]) {
		return loginAndLoadSession((Integer[]) aobj);
	}

	protected void onPostExecute(Object obj) {
		onLoginResult((Boolean) obj);
	}
}
