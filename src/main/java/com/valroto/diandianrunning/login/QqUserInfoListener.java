/*
 * Second step of the QQ login: it takes the user info reply and stores its nickname in
 * WeiboConfig. It starts a DataSyncThread on SportMain's handler only when both the nickname and
 * the openid saved by QqLoginListener are non-empty.
 */
package com.valroto.diandianrunning.login;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import com.valroto.diandianrunning.WeiboConfig;

class QqUserInfoListener implements com.tencent.tauth.b_2 {
	final QqLoginListener parent;

	QqUserInfoListener(QqLoginListener qqloginlistener) {
		this.parent = qqloginlistener;
	}

	// cancelled
	public void a() {

	}

	// user info received: keep the nickname and start the login
	public void a(Object obj) {
		try {
			Log.e("SportMain", "------------"+obj.toString());
			WeiboConfig.qqNickname = ((JSONObject)obj).getString("nickname");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		// A failed parse leaves WeiboConfig.qqNickname as it was, so an older nickname can still
		// pass this check.
		if(null != WeiboConfig.qqNickname && !"".equals(WeiboConfig.qqNickname)){
			if(null != WeiboConfig.qqOpenId && !"".equals(WeiboConfig.qqOpenId)){
				this.parent.qqToken.a(parent.sportMain.context);
				new DataSyncThread(this.parent.sportMain, this.parent.sportMain.handler)
						.start();
			}
		}
	}

	// error
	public void a(com.tencent.tauth.d_2 qqUiError) {

	}
}
