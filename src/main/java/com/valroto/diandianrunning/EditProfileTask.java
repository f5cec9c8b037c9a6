/*
 * Fetches the profile for the current session in the background. On the main thread it closes
 * MainActivity's wait dialog and opens UserEditActivity, prefilled from that profile and from the
 * app's stored sport user, then finishes MainActivity. LoadSportUserTask starts it when
 * sShowUserEdit is set. A failed fetch returns null, so nothing opens.
 */
package com.valroto.diandianrunning;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Message;
import android.util.Log;

import cn.ingenic.indroidsync.SportsApp;

import com.valroto.diandianrunning.api.ApiJsonParser;
import com.valroto.diandianrunning.api.NetworkException;
import com.valroto.diandianrunning.api.ServerException;
import com.valroto.diandianrunning.login.UserEditActivity;

import model2.UserDetail;

class EditProfileTask extends AsyncTask<Integer, Integer,  UserDetail> {

	EditProfileTask(MainActivity mainActivity) {
		this.mainActivity = mainActivity;
	}

	protected UserDetail loadUserDetailInBackground(Integer... param) {

		UserDetail detail = null;
		try {

			detail = ApiJsonParser.getMyProfile(mainActivity.sportsApp.getSessionId());

		} catch (ServerException e) {

			e.printStackTrace();

			// Only a server failure posts message 2; a network failure is just logged and still
			// yields null.
			SportsApp.eMsg = Message.obtain(mainActivity.exceptionHandler, 2);

			SportsApp.eMsg.sendToTarget();

		} catch (NetworkException e) {

			e.printStackTrace();
		}
		return detail;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	protected void onUserDetailLoaded(UserDetail detail) {

		if (mainActivity.waitDialog != null && mainActivity.waitDialog.isShowing()) {

			mainActivity.waitDialog.dismiss();
		}

		if (detail != null) {

			Intent intent = new Intent(mainActivity, UserEditActivity.class);
			intent.putExtra("nickname", detail.getUname());
			intent.putExtra("face", detail.getUimg());
			// Sex and birthday come from the stored sport user, not from the fetched profile.
			intent.putExtra("sex", mainActivity.sportsApp.getSportUser().getSex());
			Log.d("LoginActivity", "mSportsApp.getSportUser().getBirthday():" +
					mainActivity.sportsApp.getSportUser().getBirthday());
			intent.putExtra("birthday", mainActivity.sportsApp.getSportUser().getBirthday());
			intent.putExtra("phone", detail.getPhoneNo());
			// isNewLogin is set before the editor starts and MainActivity finishes.
			MainActivity.isNewLogin = true;
			mainActivity.startActivity(intent);
			mainActivity.finish();
		}
	}

	@Override
	protected UserDetail doInBackground(Integer... params) {
		return loadUserDetailInBackground(params);
	}

	@Override
	protected void onPostExecute(UserDetail detail) {
		onUserDetailLoaded(detail);
	}

	final MainActivity mainActivity;
}
