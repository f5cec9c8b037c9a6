/*
 * Runs the start-up login off the UI thread and reports each outcome to MainActivity's handler as
 * a message code. With no saved token it logs in with the account and password kept in the
 * activity's preferences; otherwise it hands the saved token to MainActivity.loginWithToken. Once
 * a non-empty session id exists it loads the user's profile into the shared SportsApp and sends
 * code 9 with a bylogin flag. Most failures post code 111 or 4 and return early, but a profile
 * load that throws still falls through to code 9.
 */
package com.valroto.diandianrunning.login;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import cn.ingenic.indroidsync.SportsApp;

import com.valroto.diandianrunning.MainActivity;
import com.valroto.diandianrunning.api.ApiJsonParser;
import com.valroto.diandianrunning.api.NetworkException;
import com.valroto.diandianrunning.api.ResponseData;
import com.valroto.diandianrunning.api.ServerException;

import model2.UserDetail;

public class AutoLoginThread extends Thread {
	final MainActivity sportMain;

	public AutoLoginThread(MainActivity sportMain2) {
		this.sportMain = sportMain2;
	}

	public void run() {
		// Code 5 is posted whenever an account is stored, before either login path runs.
		if (!"".equals(this.sportMain.prefs.getString("account", ""))) {
			Message.obtain(this.sportMain.handler, 5).sendToTarget();
		}
		// An empty savedToken selects the password login; any other value takes the token path.
		if (this.sportMain.savedToken.equals("")) {
			ResponseData rd;
			try {
				rd = ApiJsonParser
						.login(this.sportMain.prefs.getString("account",
								""), this.sportMain.prefs.getString(
								"pwd", ""), 1);
			} catch (ServerException e) {
				// A ServerException posts 111 and ends the thread with no session set.
				e.printStackTrace();
				Message.obtain(this.sportMain.handler, 111).sendToTarget();
				Log.e("SportMain", "从A发出间接没网");
				return;
			}
			// A reply with no message is handled like a server failure (111); this check must come
			// before the substring below, which reads that message.
			if (rd != null && rd.getMessage() == null) {
				Message.obtain(this.sportMain.handler, 111).sendToTarget();
				return;
			}
			// A null reply or code -1 posts 4 instead.
			if (rd == null || rd.getCode() == -1) {
				Message.obtain(this.sportMain.handler, 4).sendToTarget();
				Log.e("SportMain", "从B发出间接没网");
				return;
			}
			if (rd.getCode() == 1) { // 1 admin 管理员
				SportsApp.mIsAdmin = true;
			} else {
				SportsApp.mIsAdmin = false;
			}

			Log.e("SportMain", "loginsuccess");
			// The session id is the message minus its first seven characters, so the message must
			// hold at least seven; e.g. a nine-character message leaves a two-character id.
			this.sportMain.sportsApp.setSessionId(rd.getMessage()
					.substring(7));
			this.sportMain.sportsApp.setLogin(true);
		} else {
			if (!sportMain.loginWithToken(this.sportMain.savedToken,
					this.sportMain.prefs.getString("account", ""),
					this.sportMain)) {
				Message.obtain(this.sportMain.handler, 4).sendToTarget();
				return;
			}

		}
		// Both login paths reach here, and the profile is fetched only when a session id was set.
		if (this.sportMain.sportsApp.getSessionId() != null
				&& !"".equals(this.sportMain.sportsApp.getSessionId())) {
			try {
				UserDetail mySportUserDetail = ApiJsonParser
						.getMyProfile(this.sportMain.sportsApp
								.getSessionId());
				// A null profile posts 4 and ends without code 9.
				if (mySportUserDetail == null) {
					Message.obtain(this.sportMain.handler, 4).sendToTarget();
					return;

				}
				this.sportMain.sportsApp.setSportUser(mySportUserDetail);
			} catch (ServerException e2) {
				e2.printStackTrace();
				Log.e("SportMain", "ApiNetException");
				Message.obtain(this.sportMain.handler, 111).sendToTarget();
			} catch (NetworkException e3) {
				// A NetworkException is only printed, and code 9 is still sent after it.
				e3.printStackTrace();
			}
			Message message = Message.obtain(this.sportMain.handler, 9);
			Bundle bundle = new Bundle();
			bundle.putBoolean("bylogin", true);
			message.setData(bundle);
			message.sendToTarget();
		}
	}
}
