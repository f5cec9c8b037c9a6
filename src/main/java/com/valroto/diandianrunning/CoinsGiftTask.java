/*
 * Calls ApiJsonParser.cancelFollow off the main thread with the session id and the channel id read
 * from resources. On the main thread it shows a toast built from the channel name and the reply
 * message when the reply code is 0. A failure posts a numbered message to MainActivity's
 * exceptionHandler and returns null, so no toast appears.
 */
package com.valroto.diandianrunning;

import android.content.Intent;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import cn.ingenic.indroidsync.SportsApp;

import com.valroto.diandianrunning.api.ApiJsonParser;
import com.valroto.diandianrunning.api.NetworkException;
import com.valroto.diandianrunning.api.ResponseData;
import com.valroto.diandianrunning.api.ServerException;

import net.ActionLogger;

class CoinsGiftTask extends AsyncTask<Integer, Integer, ResponseData> {

	CoinsGiftTask(MainActivity mainActivity) {
		this.mainActivity = mainActivity;
	}

	protected ResponseData fetchCoinsGiftInBackground(Integer... integers) {

		Log.e("LoginActivity", "coinsGiftFromMarket");

		try {

			// The growing_io_channel_id string goes through Integer.parseInt, so it must hold a
			// decimal int such as "12".
			return ApiJsonParser
					.cancelFollow(
							mainActivity.sportsApp
									.getSessionId(),
							Integer.parseInt(mainActivity
									.getResources()
									.getString
											(R.string.growing_io_channel_id)));

		} catch (Resources.NotFoundException e1) {

			e1.printStackTrace();
		} catch (ServerException e) {

			// A server failure posts message 2 and keeps it in the shared SportsApp.eMsg.
			SportsApp.eMsg = Message.obtain(
					mainActivity.exceptionHandler, 2);

			SportsApp.eMsg.sendToTarget();

			e.printStackTrace();

		} catch (NetworkException e) {

			e.printStackTrace();

			// A network failure posts message 1 and then also starts MainActivity again from the
			// background thread.
			SportsApp.eMsg = Message.obtain(mainActivity.exceptionHandler, 1);

			SportsApp.eMsg.sendToTarget();

			mainActivity.startActivity(new Intent(mainActivity,
							MainActivity.class)
			);
		}

		return null;
	}

	protected void showCoinsGiftToast(ResponseData data) {
		if (data != null && data.getCode() == 0) {

			// The format gets two arguments: the channel name with a fixed suffix appended, then
			// the reply message.
			String toastText = String.format(mainActivity
					.getResources().getString
							(R.string.coins_award_toast),
					ActionLogger.getChannel
							(mainActivity) + "渠道", data.getMessage());

			Toast.makeText(SportsApp.getContext(), toastText, Toast.LENGTH_SHORT).show();

		}
	}

	@Override
	protected ResponseData doInBackground(Integer... params) {
		return fetchCoinsGiftInBackground(params);
	}

	@Override
	protected void onPostExecute(ResponseData data) {
		showCoinsGiftToast(data);
	}

	final MainActivity mainActivity;
}
