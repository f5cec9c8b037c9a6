/*
 * Background check of the save time in the tencentTokenPrefName preferences: once more than
 * 1292400000 ms have passed since it, the thread sets owner.tencentExpired, calls clearTable on
 * UserInfoStore and empties those preferences.
 */
package com.valroto.diandianrunning.login;

import android.content.SharedPreferences;
import android.util.Log;

import com.valroto.diandianrunning.WeiboConfig;

import app.store.UserInfoStore;

class TencentTokenThread extends Thread{
	

	final TokenChecker owner;

	TencentTokenThread(TokenChecker owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void run() {
		// 检查tecent的token
		SharedPreferences tPreferences;
		tPreferences = owner.context.getSharedPreferences(
				WeiboConfig.tencentTokenPrefName, 0);
		long tstSaveTime = tPreferences.getLong(WeiboConfig.tokenTimeKey, 0);
		// 0 is the default for a missing key, so nothing is cleared then.
		if (tstSaveTime == 0) {
			Log.d("CheckToken", "no tecent weibo info");
		} else {
			long nowt = System.currentTimeMillis();
			Log.d("CheckToken", "tencent weibo deltaTime:"
					+ String.valueOf(nowt - tstSaveTime));
			if ((nowt - tstSaveTime) > 1292400000L
					&& tstSaveTime != 0) {
				Log.d("CheckToken", "clear tecent weibo user");
				owner.tencentExpired = true;
				UserInfoStore userDbHelper = new UserInfoStore(owner.context);
				userDbHelper.clearTable();
				userDbHelper.close();
				SharedPreferences.Editor editor = tPreferences.edit();
				editor.clear();
				editor.commit();
			}
		}
	}

}
