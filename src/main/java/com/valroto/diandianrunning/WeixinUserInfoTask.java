/*
 * Second step of the WeChat sign-in: fetches the user's profile with the cached access token and
 * open id, then starts WeixinLoginTask. The GET runs in the background; on the main thread
 * nickname, sex and country go into the activity's extraM, extraN and extraO.
 */
package com.valroto.diandianrunning;

import android.os.AsyncTask;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

class WeixinUserInfoTask extends AsyncTask<Void, Void, String>
{
	final WeixinTokenTask task;
	
	WeixinUserInfoTask(WeixinTokenTask weixinTokenTask) {
		this.task = weixinTokenTask;
	}

	protected String requestUserInfo(Void... unused)
	{
		String url = "https://api.weixin.qq.com/sns/userinfo?"
				+ "access_token=" + MainActivity.sCachedText + "&openid="
				+ MainActivity.sCachedOpenId;
		return task.activity.httpGet(url);
	}

	protected void handleUserInfo(String token) {
		if (token != null) {
			try {
				JSONObject js = new JSONObject(token);
				// The nickname later becomes the account name sent by WeixinLoginTask; a missing
				// field throws and ends the chain here.
				task.activity.extraM = js.get("nickname").toString();// 用户昵称
				task.activity.extraN = js.get("sex").toString();// 用户性别
				task.activity.extraO = js.get("country").toString();// 用户国家
			} catch (JSONException e) {
				e.printStackTrace();
				return;
			}
			Log.d("LoginActivity", "NICKNAME" + task.activity.extraM);
			Log.d("LoginActivity", "sex" + task.activity.extraN);
			Log.d("LoginActivity", "country" + task.activity.extraO);
			// The dialog is created if needed and shown only while the activity isn't finishing;
			// WeixinLoginTask dismisses it when the login returns.
			if(task.activity.waitDialog == null)
			{
				task.activity.createWaitDialog();
			}
			if(task.activity.waitDialog != null && !task.activity.waitDialog.isShowing() 
					&& !task.activity.isFinishing())
			{
				task.activity.waitDialog.show();
			}
			WeixinLoginTask weixinLoginTask = new WeixinLoginTask(this);
			weixinLoginTask.execute();
		}
	}

	@Override
	protected String doInBackground(Void... params)
	{
		return requestUserInfo(params);
	}

	@Override
	protected void onPostExecute(String token)
	{
		handleUserInfo(token);
	}
}
