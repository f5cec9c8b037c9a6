/*
 * Background check of the stored access info: if present, it posts the token to
 * WeiboConfig.weiboTokenInfoUrl, reads expire_in from the reply with owner.parseExpireIn, and when
 * that value is below 3600 it sets owner.sinaExpired and clears the info.
 */
package com.valroto.diandianrunning.login;

import android.util.Log;

import com.valroto.diandianrunning.WeiboConfig;

import sinaauth.AccessInfo;
import sinaauth.AccessInfoHelper;
import weiboapi.OAuthToken;
import weiboapi.RequestException;
import weiboapi.RequestParams;
import weiboapi.WeiboClient;

class SinaTokenThread extends Thread {
	
	final TokenChecker owner;

	SinaTokenThread(TokenChecker owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		String res = "";
		AccessInfo accessInfo = AccessInfoHelper
				.getAccessInfo(owner.context);
		// Without stored access info the thread does nothing.
		if (accessInfo != null) {
			OAuthToken oauth = new OAuthToken(
					accessInfo.getAccessToken(), accessInfo.getAccessSecret());
			oauth.getToken();

			WeiboClient mHttpManager = WeiboClient.getInstance();
			mHttpManager.setAccessToken(oauth);
			RequestParams params = new RequestParams();
			params.add("access_token", mHttpManager
					.getAccessToken().getToken());
			Log.d("CheckToken", mHttpManager.getAccessToken().getToken());
			try {
				res = mHttpManager.request(
						owner.context,
						WeiboConfig.weiboTokenInfoUrl,
						params, "POST", mHttpManager.getAccessToken());
				Log.d("CheckToken", "res:" + res);
			} catch (RequestException e) {
				// On failure res stays empty, parseExpireIn returns 0, and the stored info is then
				// cleared as if expired.
				e.printStackTrace();
			}
			int expire = owner.parseExpireIn(res);
			if (expire < 3600) {
				owner.sinaExpired = true;
				Log.d("CheckToken", "clear sina accessinfo");
				AccessInfoHelper
						.clearAccessInfo(owner.context);
			}
		}
	}
}
