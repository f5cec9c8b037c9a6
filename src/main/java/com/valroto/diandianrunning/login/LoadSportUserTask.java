/*
 * Loads the signed-in user's profile in the background using SportMain's session id, then on the
 * UI thread stores it in the session and leaves the login screen. The first load after login opens
 * MainFragmentActivity unless UserEditActivity.skipUserEdit is set; later loads just call enterApp
 * and finish. Server and network errors post codes 2 and 1 to SportMain's errorHandler and yield a
 * null profile, which makes showSportUser do nothing.
 */
package com.valroto.diandianrunning.login;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Message;
import android.util.Log;

import cn.ingenic.indroidsync.SportsApp;

import com.valroto.diandianrunning.MainActivity;
import com.valroto.diandianrunning.MainFragmentActivity;
import com.valroto.diandianrunning.api.ApiJsonParser;
import com.valroto.diandianrunning.api.NetworkException;
import com.valroto.diandianrunning.api.ServerException;

import model2.UserDetail;

class LoadSportUserTask extends AsyncTask {
	final SportMain sportMain;

	LoadSportUserTask(SportMain sportMain) {
		this.sportMain = sportMain;
	}

	protected UserDetail loadSportUser(Integer ainteger[]) {
		UserDetail sportUser = null;
		try {
			sportUser = ApiJsonParser.getMyProfile(this.sportMain.sportsSession
					.getSessionId());
		} catch (ServerException e) {
			e.printStackTrace();
			SportsApp.eMsg = Message.obtain(this.sportMain.errorHandler, 2);
			SportsApp.eMsg.sendToTarget();
		} catch (NetworkException e2) {
			e2.printStackTrace();
			SportsApp.eMsg = Message.obtain(this.sportMain.errorHandler, 1);
			SportsApp.eMsg.sendToTarget();
			// A network error also restarts SportMain.
			this.sportMain
					.startActivity(new Intent(this.sportMain.context, SportMain.class));
		}
		return sportUser;
	}

	protected void showSportUser(UserDetail userdetail) {
		if (userdetail != null) {
			this.sportMain.sportsSession.setSportUser(userdetail);
			// When cachedOpenId is set, it is written into the profile's sex field.
			if (this.sportMain.cachedOpenId != null)
				this.sportMain.sportsSession.getSportUser().setSex(
						this.sportMain.cachedOpenId);
			if (this.sportMain.waitDialog != null
					&& !this.sportMain.isFinishing()
					&& !this.sportMain.waitDialog.isShowing())
				this.sportMain.waitDialog.show();
			// Any SportMain the session still holds is finished before this one goes on.
			if (this.sportMain.sportsSession.getSportMain() != null)
				this.sportMain.sportsSession.getSportMain().finish();
			Log.d("SportMain", (new StringBuilder("Uid:")).append(
					this.sportMain.sportsSession.getSportUser().getUid())
					.toString());
			SharedPreferences mSharedPreference = this.sportMain
					.getSharedPreferences("sprots_uid", Context.MODE_PRIVATE);
			SharedPreferences.Editor mEditor = mSharedPreference.edit();
			// The uid is saved under sportsUid in the sprots_uid preferences, the same file and
			// key that LoginAfterRegistTask writes.
			mEditor.putInt("sportsUid", this.sportMain.sportsSession
					.getSportUser().getUid());
			mEditor.commit();
			Log.d("SportMain",
					(new StringBuilder("mTabActivityHasStart:")).append(
							MainActivity.tabActivityHasStarted).toString());
			Log.d("SportMain",
					(new StringBuilder("mSportsApp.isLogin():"))
							.append(this.sportMain.sportsSession.isLogin())
							.toString());
			// The flag is set before the activity starts, so a later load takes the else branch.
			// With skipUserEdit set, the flag is still set but this screen stays open.
			if (!MainActivity.tabActivityHasStarted
					&& this.sportMain.sportsSession.isLogin()) {
				MainActivity.tabActivityHasStarted = true;
				if (!UserEditActivity.skipUserEdit) {
					Intent intent = new Intent(this.sportMain,
							MainFragmentActivity.class);
					this.sportMain.startActivity(intent);
					this.sportMain.enterApp();
					this.sportMain.finish();
				}
			} else {
				// When the tabs have already started or the session is not logged in, it only
				// enters the app and closes.
				this.sportMain.enterApp();
				this.sportMain.finish();
			}
		}
	}

	protected Object doInBackground(Object aobj[]) {
		return loadSportUser((Integer[]) aobj);
	}

	protected void onPostExecute(Object obj) {
		showSportUser((UserDetail) obj);
	}
}
