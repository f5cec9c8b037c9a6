/*
 * Background task that parses the string resource R.string.channel as an integer, passes it with
 * SportMain's session id to ApiJsonParser.cancelFollow, and returns the reply code. Errors become
 * messages on SportMain's errorHandler: 2 for a server error, and 1 for a network error, which
 * also restarts SportMain. Every failure returns -1. No onPostExecute is defined here, so this
 * class does not use the returned value.
 */
package com.valroto.diandianrunning.login;

import android.content.Intent;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Message;
import android.util.Log;

import cn.ingenic.indroidsync.SportsApp;

import com.valroto.diandianrunning.R;
import com.valroto.diandianrunning.api.ApiJsonParser;
import com.valroto.diandianrunning.api.NetworkException;
import com.valroto.diandianrunning.api.ResponseData;
import com.valroto.diandianrunning.api.ServerException;

class CoinsGiftTask extends AsyncTask {
	final SportMain sportMain;

	CoinsGiftTask(SportMain sportMain) {
		this.sportMain = sportMain;
	}

	protected Integer fetchCoinsGift(Integer ainteger[]) {
		Log.e("SportMain", "coinsGiftFromMarket");

		try {
			// parseInt needs the resource to hold a plain integer such as "12".
			int i = Integer.parseInt(this.sportMain.getResources().getString(
					R.string.channel));
			ResponseData responseData = ApiJsonParser.cancelFollow(this.sportMain.sportsSession
					.getSessionId(), i);
			Integer coinsGiftFromMarket = responseData.getCode();
			return coinsGiftFromMarket;

		} catch (Resources.NotFoundException notfoundexception) {
			notfoundexception.printStackTrace();

		} catch (ServerException serverexception) {
			SportsApp.eMsg = Message.obtain(this.sportMain.errorHandler, 2);
			SportsApp.eMsg.sendToTarget();
			serverexception.printStackTrace();

		} catch (NetworkException networkexception) {
			networkexception.printStackTrace();
			SportsApp.eMsg = Message.obtain(this.sportMain.errorHandler, 1);
			SportsApp.eMsg.sendToTarget();
			this.sportMain
					.startActivity(new Intent(this.sportMain, SportMain.class));
		}
		// Each caught exception ends here, including a missing resource, which posts no message.
		return -1;
	}

	protected Object doInBackground(Object aobj[]) {
		return fetchCoinsGift((Integer[]) aobj);
	}
}
