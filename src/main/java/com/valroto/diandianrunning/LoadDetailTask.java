/*
 * Sends ApiJsonParser.applyActivity with the app session id and the activity's activityId on a
 * worker thread. On the main thread it then stores the response in activity.applyResult and shows
 * its message in a toast.
 */
package com.valroto.diandianrunning;

import android.os.AsyncTask;
import android.widget.Toast;

import cn.ingenic.indroidsync.SportsApp;

import com.valroto.diandianrunning.api.ApiJsonParser;
import com.valroto.diandianrunning.api.ResponseData;
import com.valroto.diandianrunning.api.ServerException;

class LoadDetailTask extends AsyncTask<Void, Void, ResponseData> {
	final ActivityListDetail activity;

	LoadDetailTask(ActivityListDetail activity) {
		this.activity = activity;
	}

	protected ResponseData fetchDetail(Void... p) {

		ResponseData result = null;

		try {
			result = ApiJsonParser.applyActivity(SportsApp.getInstance()
					.getSessionId(), this.activity.activityId);
		} catch (ServerException e) {
			// Only ServerException is caught here. It leaves result null, and showDetail toasts
			// that the request failed.
			e.printStackTrace();
		}

		return result;
	}

	protected void showDetail(ResponseData result) {
		super.onPostExecute(result);
		// the request failed and left no response
		if (result == null) {
			Toast.makeText(activity.context, R.string.toast_err_return_code, Toast.LENGTH_LONG).show();
			return;
		}
		result.getCode();
		// applyResult changes only when there is a response, so a failed request leaves any
		// earlier response in place.
		activity.applyResult = result;
		// The toast shows the message text from the response, not a fixed string.
		Toast.makeText(activity.context, activity.applyResult.getMessage(), Toast.LENGTH_LONG)
				.show();
	}

	@Override
	protected ResponseData doInBackground(Void... params) {

		return fetchDetail(params);
	}

	@Override
	protected void onPostExecute(ResponseData result) {
		showDetail(result);
	}

}
