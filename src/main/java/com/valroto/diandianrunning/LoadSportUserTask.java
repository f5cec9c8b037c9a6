/*
 * Loads the profile for the current session in the background, with MainActivity's pause dialog
 * shown around the work. On success it stores the profile in the app, saves its uid, applies any
 * pending user info and extra, then routes the user. When sShowUserEdit is false and a logged-in
 * user has no tab screen yet, it starts MainFragmentActivity or notifies the app's handlers,
 * broadcasts the session and finishes MainActivity. When sShowUserEdit is true it chains
 * EditProfileTask. A null profile only dismisses the dialog.
 */
package com.valroto.diandianrunning;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.ingenic.indroidsync.SportsApp;

import com.valroto.diandianrunning.api.ApiJsonParser;
import com.valroto.diandianrunning.api.NetworkException;
import com.valroto.diandianrunning.api.ServerException;

import model2.UserDetail;

public class LoadSportUserTask extends AsyncTask<Integer, Integer, UserDetail> {

	public LoadSportUserTask(MainActivity mainActivity) {
		this.mainActivity = mainActivity;
	}

	protected UserDetail loadSessionInBackground(Integer... param) {

		UserDetail detail = null;
		try {

			detail = ApiJsonParser.getMyProfile(mainActivity.sportsApp
					.getSessionId());

		} catch (ServerException e) {

			e.printStackTrace();
			SportsApp.eMsg = Message.obtain(mainActivity.exceptionHandler, 2);
			SportsApp.eMsg.sendToTarget();

		} catch (NetworkException e) {

			e.printStackTrace();

			// A network failure posts message 1 and relaunches MainActivity from the background
			// thread; a server failure only posts message 2.
			SportsApp.eMsg = Message.obtain(mainActivity.exceptionHandler, 1);

			SportsApp.eMsg.sendToTarget();

			Intent intent = new Intent(MainActivity.sActivityContext, MainActivity.class);

			mainActivity.startActivity(intent);
		}
		return detail;
	}

	protected void onSessionLoaded(UserDetail detail) {

		if (detail != null) {

			mainActivity.sportsApp.setSportUser(detail);

			Log.d("LoginActivity", "Uid:" + mainActivity
					.sportsApp.getSportUser().getUid());

			Log.v("LoginActivity",
					"detail:" + mainActivity.sportsApp.getSportUser().getDetail()
							.getSummary());
			Log.v("LoginActivity",
					"detail:" + mainActivity.sportsApp.getSportUser().getDetail()
							.getExtra());

			/** save sportsuid */
			SharedPreferences sp = mainActivity.getSharedPreferences("sprots_uid", Activity.MODE_PRIVATE);

			Editor ep = sp.edit();

			// The uid is kept under sportsUid in the sprots_uid preferences file, and commit
			// writes it synchronously.
			ep.putInt("sportsUid", detail.getUid());

			ep.commit();

			// Pending values apply only when non-empty, so an empty string never overwrites what
			// the fetched profile holds.
			if (mainActivity.pendingUserInfo != null && !mainActivity.pendingUserInfo
					.equals("")) {

				mainActivity.sportsApp.getSportUser().setUserInfo(mainActivity.pendingUserInfo);
			}

			if (mainActivity.pendingUserExtra != null && !mainActivity.pendingUserExtra
					.equals("")) {

				mainActivity.sportsApp.getSportUser().setUserExtra(mainActivity.pendingUserExtra);
			}

			if (mainActivity.pauseDialog != null && !mainActivity.isFinishing() && !mainActivity
					.pauseDialog.isShowing()) {

				mainActivity.pauseDialog.show();
			}

			if (!MainActivity.sShowUserEdit) {

				Log.d("LoginActivity", "mIsFromMain:" + MainActivity
						.isFromMain);

				Log.d("LoginActivity", "mTabActivityHasStart:" + MainActivity
						.sTabActivityHasStart);

				Log.d("LoginActivity", "mSportsApp.isLogin():" + mainActivity.sportsApp
						.isLogin());

				// sTabActivityHasStart is set before navigating, so a later completed load skips
				// this branch and only broadcasts and finishes.
				if (!MainActivity.sTabActivityHasStart && mainActivity.sportsApp
						.isLogin()) {

					Log.e("LoginActivity",
							"login success after main , goto plazza");

					MainActivity.sTabActivityHasStart = true;

					// With LoginOption true the tab screen is started. Otherwise the app handler
					// gets message 9, and the fragment handler and main handler, when set, get 9
					// and 19.
					if (mainActivity.sportsApp.LoginOption) {

						Intent intent = new Intent(mainActivity, MainFragmentActivity.class);

						mainActivity.startActivity(intent);
					} else {

						Handler mHandler = mainActivity.sportsApp.getmHandler();

						mHandler.sendMessage(mHandler
								.obtainMessage(9));

						Handler fHandler = mainActivity.sportsApp.getfHandler();

						if (fHandler != null) {
							fHandler.sendMessage(fHandler
									.obtainMessage
											(9));
						}

						Handler mainHandler = mainActivity.sportsApp.getMainHandler();

						if (mainHandler != null) {
							mainHandler.sendMessage(mainHandler
									.obtainMessage
											(19));
						}
					}

					// LoginOption ends up true on both sub-branches, so the next pass through here
					// starts MainFragmentActivity.
					mainActivity.sportsApp.LoginOption = true;

					mainActivity.broadcastSession();

					mainActivity.finish();
				} else {

					mainActivity.broadcastSession();

					mainActivity.finish();
				}
			} else {

				if (mainActivity.pauseDialog != null && !mainActivity.isFinishing() && !mainActivity
						.pauseDialog.isShowing()) {

					mainActivity.pauseDialog.show();
				}

				// MainActivity is not finished on this path; EditProfileTask finishes it after
				// opening the editor.
				mainActivity.checkFirstLoginFromMarket();

				EditProfileTask editProfileTask = new EditProfileTask(mainActivity);
				editProfileTask.execute();

				mainActivity.broadcastSession();
			}
		} else {

			// On a null profile only the dialog is closed; no navigation, broadcast or finish
			// happens.
			if (mainActivity.pauseDialog != null && mainActivity.pauseDialog
					.isShowing()) {

				mainActivity.pauseDialog.dismiss();
			}
		}
	}

	@Override
	protected void onPreExecute() {

		// The dialog is shown only while MainActivity is not finishing and the dialog is not
		// already showing, so show is not called twice.
		if (mainActivity.pauseDialog != null && !mainActivity.isFinishing() && !mainActivity
				.pauseDialog.isShowing()) {

			mainActivity.pauseDialog.show();
		}
	}

	@Override
	protected UserDetail doInBackground(Integer... params) {
		return loadSessionInBackground(params);
	}

	@Override
	protected void onPostExecute(UserDetail detail) {
		onSessionLoaded(detail);
	}

	final MainActivity mainActivity;
}
