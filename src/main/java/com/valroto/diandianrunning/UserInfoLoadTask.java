/*
 * Reads the signed-in user's profile JSON from AuthConfig in the background, then on the main
 * thread copies it into MainActivity's fields and the local UserInfoStore before the next login
 * step. onPreExecute shows the wait dialog, and the JSON's "data" object supplies open id, name,
 * nickname, birth date and sex. With a network connection it continues with TxwbLoginTask;
 * otherwise it closes the dialog and shows a network toast.
 */
package com.valroto.diandianrunning;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import app.api.AuthConfig;
import app.store.UserInfo;
import app.store.UserInfoStore;
import com.valroto.diandianrunning.login.ImageFileUtil;

class UserInfoLoadTask extends AsyncTask<Void, Void, Void> 
{
	final MainActivity activity;
	String json = null;
	
	UserInfoLoadTask(MainActivity mainActivity)
	{
		this.activity = mainActivity;
	}

	protected Void fetchUserData(Void... unused) 
	{
		// Only the JSON is fetched here; parsing happens in handleUserData on the main thread,
		// which also touches the dialog and toasts.
		activity.authConfig = AuthConfig.getInstance();
		json = activity.authConfig.getUserInfoJson();
		return null;
	}

	protected void handleUserData(Void unused) 
	{
		try 
		{
			JSONObject js = null;
			js = new JSONObject(json);
			js = js.getJSONObject("data");
			activity.extraF = "$" + js.getString("openid");
			String userId = js.getString("name");
			Log.e("LoginActivity", "userId = " + userId);
			Log.e("LoginActivity", "data88888 = " + js);
			MainActivity.sPendingText = js.getString("nick");
			// Builds a yyyy-MM-dd date, padding a one-digit month and day with a zero. Example:
			// year 1990, month "3", day "15" gives "1990-03-15".
			activity.extraE = js.getString("birth_year") + "-";
			if (js.getString("birth_month").length() == 1) {
				activity.extraE += ("0" + js.getString("birth_month")) + "-";
			} else {
				activity.extraE += (js.getString("birth_month")) + "-";
			}
			if (js.getString("birth_day").length() == 1) {
				activity.extraE += "0" + js.getString("birth_day");
			} else {
				activity.extraE += js.getString("birth_day");
			}
			Log.d("LoginActivity", "birthday:" + activity.extraE);
			UserInfo userInfo = new UserInfo();
			// 用户id
			userInfo.setUserId(js.getString("openid"));
			userInfo.setUserName(userId);
			userInfo.setUserNick(MainActivity.sPendingText);
			// Token, expiry, open id and key come from the activity, not from the JSON.
			userInfo.setToken(activity.accessToken);
			userInfo.setExpiresIn(activity.expiresIn);
			userInfo.setOpenId(activity.openId);
			userInfo.setOpenKey(activity.openKey);

			// Sex 1 means man and 2 woman; any other value leaves extraG unchanged.
			if (js.getInt("sex") == 1) {
				activity.extraG = "man";
			} else if (js.getInt("sex") == 2) {
				activity.extraG = "woman";
			}
			Log.v("LoginActivity", "userName = " + MainActivity.sPendingText);
			// 保存用户基本信息
			UserInfoStore userInfoStore = new UserInfoStore(
					MainActivity.sActivityContext);
			// Earlier users are removed so the store holds only this one.
			userInfoStore.clearUsers();
			userInfoStore.saveUserInfo(userInfo);
			userInfoStore.close();
			if (ImageFileUtil.isNetworkAvailable(activity)) 
			{
				// 执行腾讯登陆
				TxwbLoginTask txwbLoginTask = new TxwbLoginTask(
						this, userId);
				txwbLoginTask.execute();
			} 
			else 
			{
				activity.waitDialog.dismiss();
				// 网络不可用
				if (activity.pendingToast != null) 
				{
					Log.v("LoginActivity", "cancel");
					activity.pendingToast.cancel();
				} 
				else 
				{
					Log.v("LoginActivity", "creat");
					activity.pendingToast = Toast
							.makeText(
									activity,
									activity.getResources().getString(
											R.string.tengxun_network_unavailable),
									Toast.LENGTH_SHORT);
				}
				activity.pendingToast.show();
			}
		} 
		catch (JSONException e) 
		{
			e.printStackTrace();
			if (activity.waitDialog != null) 
			{
				activity.waitDialog.dismiss();
			}
		}
		Log.e("LoginActivity", json);

	}

	@Override
	protected Void doInBackground(Void... params)
	{
		return fetchUserData(params);
	}

	@Override
	protected void onPostExecute(Void result)
	{
		handleUserData(result);
	}

	@Override
	protected void onPreExecute() 
	{
		// Skipped when the dialog is missing or the activity is finishing.
		if(activity.waitDialog != null && !activity.isFinishing())
		{
			// 启动等待框
			activity.waitDialog.show();
		}
	}
}
