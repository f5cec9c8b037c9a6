/*
 * Background check of the save time in the qqzoneTokenPrefName2 preferences: once more than 30
 * days (86400 s × 30 × 1000 ms) have passed, it sets owner.qqExpired and empties both that file
 * and user_login_info.
 */
package com.valroto.diandianrunning.login;

import android.content.SharedPreferences;
import android.util.Log;

import com.valroto.diandianrunning.WeiboConfig;

class QqZoneTokenThread extends Thread{
	
	final TokenChecker owner;

	QqZoneTokenThread(TokenChecker owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void run() {
		// 检查qqzone的token
		SharedPreferences nPreferences;
		nPreferences = owner.context.getSharedPreferences(WeiboConfig.qqzoneTokenPrefName2, 0);
		long qqtSaveTime = nPreferences.getLong(WeiboConfig.qqzoneTimeKey2, 0);
		// 0 is the default for a missing key, so nothing is checked or cleared.
		if (qqtSaveTime == 0) {
			Log.d("CheckToken", "no qqzone weibo info");
		} else {
			Log.d("CheckToken", "qqzone oldtime:" + qqtSaveTime);
			long nowt = System.currentTimeMillis();
			Log.d("CheckToken", "now:" + nowt);
			long maxt = qqtSaveTime + (86400L * 30 * 1000);
			Log.d("CheckToken", "maxTime:" + maxt);
			if (nowt > maxt) {
				Log.d("CheckToken", "clear qqzone user");
				owner.qqExpired = true;
				SharedPreferences pref2 = owner.context.getSharedPreferences(
						"user_login_info", 0);
				SharedPreferences.Editor editor = nPreferences.edit();
				editor.clear();
				editor.commit();
				editor = pref2.edit();
				editor.clear();
				editor.commit();
			}
		}
	}
}
