/*
 * Requests the registration coins gift for the new account. In the background it parses the
 * growing_io_channel_id resource as an integer and calls ApiJsonParser.cancelFollow with the
 * session id; on the UI thread it shows a coins_award_toast when the reply code is 0. Server and
 * network errors post codes 2 and 1 to RegistActivity's handler, and the network case also opens
 * MainActivity. Every failure returns null, so no toast appears.
 */
package com.valroto.diandianrunning.login;

import android.content.Intent;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import cn.ingenic.indroidsync.SportsApp;

import com.valroto.diandianrunning.MainActivity;
import com.valroto.diandianrunning.R;
import com.valroto.diandianrunning.api.ApiJsonParser;
import com.valroto.diandianrunning.api.NetworkException;
import com.valroto.diandianrunning.api.ResponseData;
import com.valroto.diandianrunning.api.ServerException;

import net.ActionLogger;

class RegistCoinsGiftTask extends AsyncTask {
	final RegistActivity activity;

	RegistCoinsGiftTask(RegistActivity registactivity) {
		activity = registactivity;
	}

	protected ResponseData fetchCoinsGift(Integer ainteger[]) {
		Log.e("RegistActivity", "coinsGiftFromMarket");
		try {
			int i = Integer.parseInt(activity.getResources().getString(
					R.string.growing_io_channel_id));
			ResponseData responseData = ApiJsonParser.cancelFollow(
					RegistActivity.sportsSession.getSessionId(), i);
			return responseData;
		} catch (Resources.NotFoundException notfoundexception) {
			// A missing resource returns null without posting any message.
			notfoundexception.printStackTrace();
		} catch (ServerException serverexception) {
			SportsApp.eMsg = Message.obtain(activity.handler, 2);
			SportsApp.eMsg.sendToTarget();
			serverexception.printStackTrace();
		} catch (NetworkException networkexception) {
			networkexception.printStackTrace();
			SportsApp.eMsg = Message.obtain(activity.handler, 1);
			SportsApp.eMsg.sendToTarget();
			activity.startActivity(new Intent(activity, MainActivity.class));
		}
		return null;
	}

	protected void showCoinsGift(ResponseData integer) {
		if (integer != null && integer.getCode() == 0) {
			// coins_award_toast is formatted with two arguments, the ActionLogger channel with
			// "渠道" appended and the reply message; e.g. channel 7 and message "20" give "7渠道" and
			// "20".
			String s = String
					.format(activity.getResources().getString(
							R.string.coins_award_toast), (new StringBuilder(
							String.valueOf(ActionLogger.getChannel(activity)))
							.append("渠道").toString()), integer.getMessage());
			Toast.makeText(SportsApp.getContext(), s, Toast.LENGTH_SHORT)
					.show();
		}
	}

	protected Object doInBackground(Object aobj[]) {
		return fetchCoinsGift((Integer[]) aobj);
	}

	protected void onPostExecute(Object obj) {
		showCoinsGift((ResponseData) obj);
	}
}
