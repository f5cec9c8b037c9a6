/*
 * Exchanges the WeChat authorization code held in MainActivity.sPendingAccount for an access token
 * and open id through the WeChat OAuth endpoint. The GET runs in the background through the
 * activity's httpGet; on the main thread the token goes into sCachedText and the open id into
 * sCachedOpenId, and WeixinUserInfoTask is started with them.
 */
package com.valroto.diandianrunning;

import android.os.AsyncTask;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

class WeixinTokenTask extends AsyncTask<Void, Void, String>
{
	final MainActivity activity;
	
	WeixinTokenTask(MainActivity mainActivity) {
		this.activity = mainActivity;
	}

	protected String requestAccessToken(Void... unused) {
		String url = "https://api.weixin.qq.com/sns/oauth2/access_token?"
				+ "appid=" + "YOUR_WEIXIN_APP_ID" + "&secret="
				+ "YOUR_WEIXIN_APP_SECRET" + "&code="
				+ MainActivity.sPendingAccount
				+ "&grant_type=authorization_code";
		return activity.httpGet(url);
	}

	protected void handleAccessToken(String token) 
	{
		if (token != null) 
		{
			try {
				JSONObject js = new JSONObject(token);
				// A response without access_token, a null response or unparsable JSON stops the
				// chain without touching the dialog or showing a message.
				if (js.opt("access_token") == null) {
					return;
				} else {
					MainActivity.sCachedText = js.get("access_token").toString();
					MainActivity.sCachedOpenId = js.get("openid").toString();
				}
			} catch (JSONException e) {
				e.printStackTrace();
				return;
			}
			Log.d("LoginActivity", "--------WX_OPENID-------" + MainActivity.sCachedOpenId);
			WeixinUserInfoTask wxTask = new WeixinUserInfoTask(this);
			wxTask.execute();
		}
	}

	@Override
	protected String doInBackground(Void... params)
	{
		return requestAccessToken(params);
	}

	@Override
	protected void onPostExecute(String token)
	{
		handleAccessToken(token);
	}
}
