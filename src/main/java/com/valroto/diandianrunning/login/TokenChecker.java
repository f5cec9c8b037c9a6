/*
 * Starts three separate threads that check stored login tokens and set the expiry flags;
 * checkAllTokens returns at once, so the flags can still be false right after it.
 */
package com.valroto.diandianrunning.login;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class TokenChecker {
	
	Context context = null;
	boolean sinaExpired = false;
	boolean tencentExpired = false;
	boolean qqExpired = false;

	public TokenChecker(Context context) {
		this.context = context;
	}

	/**
	 * Returns expire_in from the JSON text, or 0 when the text is not valid JSON or lacks that
	 * integer.
	 */
	final int parseExpireIn(String tokenStr) {
		JSONObject jsonInfo;
		int expire = 0;
		try {
			jsonInfo = new JSONObject(tokenStr);
			expire = jsonInfo.getInt("expire_in");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return expire;
	}
	
	public void checkAllTokens(){
		//sina
		new SinaTokenThread(this).start();
		//tencent
		new TencentTokenThread(this).start();
		//qq zone
		new QqZoneTokenThread(this).start();
	}

}
