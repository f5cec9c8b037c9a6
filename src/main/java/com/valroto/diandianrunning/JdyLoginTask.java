/*
 * Binds the account and open id held in WeiboConfig under type "jdy" through combineWeibo in the
 * background. On the main thread it turns the reply into shared flags and a message for
 * MainActivity.handler. Codes 0 and 1 show a success toast and send message 10 with the reply
 * text. Code -1 sends message 3. Other codes only set sShowUserEdit.
 */
package com.valroto.diandianrunning;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import cn.ingenic.indroidsync.SportsApp;

import com.valroto.diandianrunning.api.ApiJsonParser;
import com.valroto.diandianrunning.api.ResponseData;
import com.valroto.diandianrunning.api.ServerException;

class JdyLoginTask extends AsyncTask<Void, Void,  ResponseData> {

	JdyLoginTask(MainActivity activity) {
		mainActivity = activity;
	}

	protected ResponseData loginInBackground(Void... v) {
		try {

			result = ApiJsonParser.combineWeibo("jdy",
					WeiboConfig.jdyAccount, WeiboConfig.jdyOpenId, 1);

		} catch (ServerException e) {
			e.printStackTrace();
		}
		// result is a field, so after a ServerException the task returns whatever it held before,
		// which is null for a fresh task.
		return result;
	}

	protected void onLoginResult(ResponseData result) {
		super.onPostExecute(result);
		if (result == null) {
			return;
		}
		// A total of 0 sets sShowUserEdit, which later makes LoadSportUserTask chain
		// EditProfileTask instead of finishing MainActivity.
		if (result.getTotal() == 0) {

			MainActivity.sShowUserEdit = true;
		} else {

			MainActivity.sShowUserEdit = false;
		}
		if (result.getCode() == 0 || result.getCode() == 1) {

			// Code 1 sets the admin flag and code 0 clears it, so the flag from an earlier login
			// does not carry over.
			if (result.getCode() == 1) {

				SportsApp.mIsAdmin = true;
			} else {

				SportsApp.mIsAdmin = false;
			}

			Message msg = Message.obtain(mainActivity.handler, 10);

			Bundle bundle= new Bundle();
			bundle.putString("msg", result.getMessage());
			Log.e("LoginActivity", "getMsg2------------" + result.getMessage());
			msg.setData(bundle);

			msg.sendToTarget();
			Toast.makeText(mainActivity, mainActivity.getResources().getString(R.string
					.tencent_login_success), Toast.LENGTH_SHORT).show();
		} else if (result.getCode() == -1) {

			Message msg = Message.obtain(mainActivity.handler, 3);

			Bundle bundle = new Bundle();
			bundle.putString("msg", result.getMessage());
			msg.setData(bundle);

			msg.sendToTarget();
		}
	}

	@Override
	protected ResponseData doInBackground(Void... params) {
		return loginInBackground(params);
	}

	@Override
	protected void onPostExecute(ResponseData result) {
		onLoginResult(result);
	}

	final MainActivity mainActivity;

	ResponseData result = null;
}
