/*
 * Reacts on the main thread to login progress codes sent by the sign-in flows. Codes 2 (QQ) and 10
 * (jdy) save the account and login way to the "user_login_info" preferences, store the session id
 * in SportsApp, save the token in a separate file and call refreshSession, while 9 and 17 only
 * refresh the session. Other codes show or dismiss the activity's wait dialog and toast errors.
 * Code 19 parses a profile JSON into the activity's fields and starts SinaLoginTask, which reads
 * them back.
 */
package com.valroto.diandianrunning;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

class LoginHandler extends Handler 
{
	final MainActivity activity;
	
	LoginHandler(MainActivity mainActivity) {
		this.activity = mainActivity;
	}

	@Override
	public void handleMessage(Message message) {

		String msg;
		switch (message.what) {
		case 2: // QQ登陆成功
			
			Toast.makeText(activity,activity.getResources().getString(R.string.registerSuccess), Toast.LENGTH_SHORT).show();
			SharedPreferences userLoginInfoSP= activity.getSharedPreferences("user_login_info", Context.MODE_PRIVATE);
			SharedPreferences.Editor userLoginEditer = userLoginInfoSP.edit();
			userLoginEditer.putString(WeiboConfig.qqzoneOpenIdKey2, WeiboConfig.qqOpenId);
			userLoginEditer.putString("account", WeiboConfig.qqNickname);
			userLoginEditer.putString("weibotype", "qqzone");
			userLoginEditer.putString("access_token", WeiboConfig.qqzoneAccessTokenKey);
			userLoginEditer.putInt("login_way", 1);//登录方式 0:手机号登陆 1:第三方登陆
			userLoginEditer.commit();
			Log.e("LoginActivity", "loginsuccess");
			
			//登陆成功 获取sessionId 为以后操作做准备
			String sessionId = message.getData().getString("msg");
			// The bundle string starts with "sessid:"; cutting that 7-character prefix leaves only
			// the id, so "sessid:ab12" becomes "ab12".
			sessionId = sessionId.substring("sessid:".length());
			
			//存储临时数据
			activity.sportsApp.setSessionId(sessionId);
			activity.sportsApp.setLogin(true);
			
			//存储登陆信息
			SharedPreferences sp = activity.getSharedPreferences(WeiboConfig.qqzoneTokenPrefName2, Context.MODE_PRIVATE);
			SharedPreferences.Editor e = sp.edit();
			e.putString(WeiboConfig.qqzoneTokenKey2, WeiboConfig.qqzoneAccessTokenKey);
			e.putString(WeiboConfig.qqzoneOpenIdKey2, WeiboConfig.qqOpenId);
			e.putLong(WeiboConfig.qqzoneTimeKey2, System.currentTimeMillis());
			e.commit();
			activity.refreshSession();
			break;
		case 3:
			if(activity.waitDialog != null)
			{
				Log.e("LoginActivity", "loginPregressDialog != null");
				Log.e("LoginActivity", "loginPregressDialog:"+activity.waitDialog);
				activity.waitDialog.dismiss();
			}
			Log.e("LoginActivity", "getMsg3------------"+(String) message.getData().get("msg"));
			Toast.makeText(activity.sActivityContext, (String) message.getData().get("msg"), Toast.LENGTH_LONG).show();
			break;
		case 5:
			if(activity.waitDialog != null && !activity.waitDialog.isShowing())
			{
				activity.waitDialog.show();
			}
			break;
		case 4: // AutoLoginThread: sign-in refused
		case 111: // AutoLoginThread: server not reached
			// Both codes dismiss the dialog the same way; only the toast text differs, chosen from
			// message.what.
			activity.waitDialog.dismiss();
			Toast.makeText(activity, message.what == 4 ? R.string.error_Invalid_LoginName_or_password
					: R.string.exception_service_unavalable, Toast.LENGTH_SHORT).show();
			break;
		case 9: // AutoLoginThread: signed in
			activity.refreshSession();
			break;
		case 10:
			SharedPreferences userLoginInfoSP2 = activity.getSharedPreferences("user_login_info", Context.MODE_PRIVATE);
			SharedPreferences.Editor userLoginEditer2 = userLoginInfoSP2.edit();
			userLoginEditer2.putString(WeiboConfig.openIdKey, WeiboConfig.jdyOpenId);
			userLoginEditer2.putString("account", WeiboConfig.jdyAccount);
			userLoginEditer2.putString("weibotype", "jdy");
			userLoginEditer2.putInt("login_way", 1);//登录方式 0:手机号登陆 1:第三方登陆
			userLoginEditer2.commit();

			Log.e("LoginActivity", "loginsuccess");
			
			//登陆成功 获取sessionId 为以后操作做准备
			String sessionId2 = message.getData().getString("msg");
			// Same prefix stripping as code 2.
			sessionId2 = sessionId2.substring("sessid:".length());
			
			//存储临时数据
			activity.sportsApp.setSessionId(sessionId2);
			activity.sportsApp.setLogin(true);
			
			//存储登陆信息
			SharedPreferences sp2 = activity.getSharedPreferences(WeiboConfig.jdyTokenPrefName, Context.MODE_PRIVATE);
			SharedPreferences.Editor e2 = sp2.edit();
			e2.putString(WeiboConfig.jdyTokenKey, WeiboConfig.reservedS);
			e2.putString(WeiboConfig.openIdKey, WeiboConfig.jdyOpenId);
			e2.putLong(WeiboConfig.timeKey2, System.currentTimeMillis());
			e2.commit();
			activity.refreshSession();
			break;
		case 17:
			Toast.makeText(activity.sActivityContext,R.string.registerSuccess,
					Toast.LENGTH_SHORT).show();
			activity.refreshSession();
			break;
		case 18:
			// For code 18 the failure reason arrives in message.obj, not in the data bundle.
			msg = (String) message.obj;
			if ("accountOrPwdError".equals(msg)) {
				Toast.makeText(activity.sActivityContext,
						R.string.error_Invalid_LoginName_or_password,
						Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(activity.sActivityContext, R.string.registerFailure,
						Toast.LENGTH_SHORT).show();
			}
			break;
		case 19: // 请求微博个人信息
			msg = (String) message.obj;
			Log.e("LoginActivity", "response");
			try {
				JSONObject js = null;
				js = new JSONObject(msg);
				
				// The numeric id is kept as a string; SinaLoginTask passes it on as text and
				// treats an empty value as missing.
				activity.extraF = js.getLong("id") + "";
				//用户名
				MainActivity.sPendingText = js.getString("screen_name");
				
				//性别
				if ("m".equals(js.getString("gender"))) {
					activity.extraG = "man";
				} else if ("f".equals(js.getString("gender"))) {
					activity.extraG = "woman";
				}
				
				// Code 20 goes to the activity's handler; in this class it creates and shows the
				// wait dialog.
				Message.obtain(activity.handler, 20).sendToTarget();
				
				// The task reads sPendingText and extraF, so both must be set before it starts, as
				// done above.
				SinaLoginTask weiboLoginTask = new SinaLoginTask(this);
				weiboLoginTask.execute();
			} catch (JSONException je) {
				je.printStackTrace();
				if (activity.waitDialog != null) {
					activity.waitDialog.dismiss();
				}
				Toast.makeText(activity.sActivityContext, R.string.registerFailure,
						Toast.LENGTH_SHORT).show();
			}
			break;
		case 20:
			// The dialog is created on first use, then shown only if it exists.
			if(activity.waitDialog == null)
			{
				activity.createWaitDialog();
			}
			if(activity.waitDialog != null)
			{
				activity.waitDialog.show();
			}
			break;
		}
	}
}
