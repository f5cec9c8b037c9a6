/*
 * Last step of the WeChat sign-in chain started by WeixinTokenTask and continued by
 * WeixinUserInfoTask; task.task reaches MainActivity through both. In the background it sends the
 * WeChat nickname and cached open id to the server, and on the main thread it closes the wait
 * dialog. For response code 0 or 1 it stores the session id and account, then calls
 * refreshSession; failures show a toast chosen by the cause.
 */
package com.valroto.diandianrunning;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import cn.ingenic.indroidsync.SportsApp;

import com.valroto.diandianrunning.api.ApiJsonParser;
import com.valroto.diandianrunning.api.ResponseData;
import com.valroto.diandianrunning.api.ServerException;

class WeixinLoginTask extends AsyncTask<Void, Void, ResponseData>
{
	final WeixinUserInfoTask task;
	/**
	 * Stays null when the request throws, which onPostExecute reports as a failed third-party
	 * login.
	 */
	ResponseData result = null;
	
	WeixinLoginTask(WeixinUserInfoTask wxTask) {
		this.task = wxTask;
	}

	protected ResponseData requestWeixinLogin(Void... unused) 
	{
		try 
		{
			result = ApiJsonParser.combineWeibo("weixin",
					task.task.activity.extraM,
					MainActivity.sCachedOpenId, 1);
		} 
		catch (ServerException e) 
		{
			e.printStackTrace();
		}
		return result;
	}

	protected void handleLoginResult(ResponseData message) 
	{
		if (message == null) 
		{
			if(task.task.activity.waitDialog != null && task.task.activity.waitDialog.isShowing())
			{
				task.task.activity.waitDialog.dismiss();
			}
			Toast.makeText(
					task.task.activity,
					task.task.activity.getResources().getString(
							R.string.third_login_failed), Toast.LENGTH_SHORT).show();
		}
		else
		{
			if(task.task.activity.waitDialog != null && task.task.activity.waitDialog.isShowing())
			{
				task.task.activity.waitDialog.dismiss();
			}
			
			Log.e("LoginActivity", "message.isFlag():" + message.getCode());
			if (message.getCode() == 0 || message.getCode() == 1)
			{
				if (message.getCode() == 1)
					SportsApp.mIsAdmin = true;
				else
					SportsApp.mIsAdmin = false;
				
				Log.e("LoginActivity", "loginsuccess");
				// substring(7) drops the 7-character "sessid:" prefix that LoginHandler also
				// strips.
				String session_id = message.getMessage().substring(7);
				task.task.activity.sportsApp.setSessionId(session_id);
				task.task.activity.sportsApp.setLogin(true);

				SharedPreferences userLoginInfoSP = task.task.activity
						.getSharedPreferences("user_login_info",
								Context.MODE_PRIVATE);
				SharedPreferences.Editor userLoginEditer = userLoginInfoSP
						.edit();
				// Cleared first so keys from another login way don't remain; login_way is written
				// in the same commit here.
				userLoginEditer.clear();
				userLoginEditer.putString("account", task.task.activity.extraM);
				userLoginEditer.putString("weibotype", "weixin");
				userLoginEditer.putString("open_id", MainActivity.sCachedOpenId);
				userLoginEditer.putInt("login_way", 1);
				userLoginEditer.commit();

				Toast.makeText(
						task.task.activity,
						task.task.activity.getResources().getString(
								R.string.registerSuccess), Toast.LENGTH_SHORT)
						.show();
				task.task.activity.refreshSession();
				// Reset only on success, so a failed login leaves the flag as it was.
				MainActivity.isWechatAuthPending = false;
			} else {
				Log.e("LoginActivity", "loginfailed");
				if (message.getMessage().equals("accountOrPwdError")) {
					Toast.makeText(
							task.task.activity,
							task.task.activity.getResources().getString(
									R.string.error_Invalid_LoginName_or_password),
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(
							task.task.activity,
							task.task.activity.getResources().getString(
									R.string.registerFailure),
							Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	@Override
	protected ResponseData doInBackground(Void... params)
	{
		return requestWeixinLogin(params);
	}

	@Override
	protected void onPostExecute(ResponseData message)
	{
		handleLoginResult(message);
	}
	
}
