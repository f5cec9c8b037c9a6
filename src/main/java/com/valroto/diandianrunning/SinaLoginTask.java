/*
 * Sends the "xlwb" third-party login to the server in the background and applies the result on the
 * main thread. It reads the nickname from MainActivity.sPendingText and the account id from the
 * activity's extraF, both set by LoginHandler before it starts the task. A response code of 0 or 1
 * signs the user in, storing the session id and the account in preferences; any other code or a
 * null result shows an error toast.
 */
package com.valroto.diandianrunning;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import cn.ingenic.indroidsync.SportsApp;

import com.valroto.diandianrunning.api.ApiJsonParser;
import com.valroto.diandianrunning.api.ResponseData;
import com.valroto.diandianrunning.api.ServerException;

class SinaLoginTask extends AsyncTask<Void, Void, ResponseData>
{
	final LoginHandler handler;
	
	SinaLoginTask(LoginHandler loginHandler) {
		this.handler = loginHandler;
	}

	@SuppressWarnings("unused")
	protected ResponseData requestLogin(Void... unused) 
	{
		ResponseData message = null;
		Log.e("LoginActivity", "doInBackground");
		try 
		{
			Log.e("LoginActivity", "WeiboType.SinaWeibo:xlwb");
			// If either value is missing or empty the request is skipped; the task then returns
			// null and onPostExecute reports third_login_failed.
			if (MainActivity.sPendingText == null || "".equals(MainActivity.sPendingText) 
				|| handler.activity.extraF == null || "".equals(handler.activity.extraF))
			{
				message = null;
				Message.obtain(handler.activity.handler, 20).sendToTarget();
			}
			else
			{
				message = ApiJsonParser.combineWeibo("xlwb", MainActivity.sPendingText, handler.activity.extraF, 1);
			}
		} 
		catch (ServerException e) 
		{
			e.printStackTrace();
			// Code 2 goes to the exception handler; message stays null, so the failure toast
			// follows as well.
			Message.obtain(handler.activity.exceptionHandler, 2).sendToTarget();
		}
		
		return message;
	}

	protected void handleLoginResult(ResponseData message) 
	{
		if (message == null) 
		{
			if(handler.activity.waitDialog != null && handler.activity.waitDialog.isShowing())
			{
				handler.activity.waitDialog.dismiss();
			}
			Toast.makeText(MainActivity.sActivityContext,handler.activity.getResources()
					.getString(R.string.third_login_failed),Toast.LENGTH_SHORT).show();
		}
		else
		{
			// Code 1 also marks the user as admin; 0 is an ordinary login.
			if (message.getCode() == 0 || message.getCode() == 1)
			{
				if (message.getCode() == 1)
					SportsApp.mIsAdmin = true;
				else
					SportsApp.mIsAdmin = false;
				
				Log.e("LoginActivity", "loginsuccess");
				// substring(7) drops the first 7 characters, the length of the "sessid:" prefix
				// LoginHandler strips.
				handler.activity.sportsApp.setSessionId(message.getMessage().substring(7));
				handler.activity.sportsApp.setLogin(true);

				SharedPreferences userLoginInfoSP = handler.activity.getSharedPreferences("user_login_info", Context.MODE_PRIVATE);
				SharedPreferences.Editor userLoginEditer = userLoginInfoSP.edit();
				// Clearing first drops keys saved by another login way, such as the access_token
				// written by LoginHandler for QQ.
				userLoginEditer.clear();
				userLoginEditer.putString("account", MainActivity.sPendingText);
				userLoginEditer.putString("weibotype", "xlwb");
				userLoginEditer.putString("open_id", handler.activity.extraF);
				userLoginEditer.commit();

				
				// The same "user_login_info" file is opened again; login_way 1 marks a third-party
				// login and is written after the clear so it survives.
				SharedPreferences userLoginType = handler.activity
						.getSharedPreferences("user_login_info",
								Context.MODE_PRIVATE);
				SharedPreferences.Editor userLoginTypeEditer = userLoginType
						.edit();
				userLoginTypeEditer.putInt("login_way", 1);// 登录方式 0:手机号登陆 1:第三方登陆
				userLoginTypeEditer.commit();
				Toast.makeText(MainActivity.sActivityContext,
						handler.activity.getResources().getString(
								R.string.registerSuccess),
						Toast.LENGTH_SHORT).show();
				handler.activity.refreshSession();

			} else {
				Log.e("LoginActivity", "loginfailed");
				handler.activity.waitDialog.dismiss();
				// "accountOrPwdError" gets its own message; every other failure falls back to
				// registerFailure.
				if (message.getMessage().equals("accountOrPwdError")) {
					Toast.makeText(MainActivity.sActivityContext,
							handler.activity.getResources().getString(
									R.string.error_Invalid_LoginName_or_password),
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(MainActivity.sActivityContext,
							handler.activity.getResources().getString(
									R.string.registerFailure),
							Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	@Override
	protected ResponseData doInBackground(Void... params)
	{
		return requestLogin(params);
	}

	@Override
	protected void onPostExecute(ResponseData message)
	{
		handleLoginResult(message);
	}
}
