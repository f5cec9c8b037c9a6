/*
 * Calls ApiJsonParser.getActivityPayUrl with the app session id and the fragment's userId on a
 * worker thread. It then shows the returned string in the fragment's textView and hides its
 * loading dialog.
 */
package com.valroto.diandianrunning;

import android.os.AsyncTask;

import cn.ingenic.indroidsync.SportsApp;

import com.valroto.diandianrunning.api.ApiJsonParser;
import com.valroto.diandianrunning.api.NetworkException;
import com.valroto.diandianrunning.api.ServerException;

class FetchTextTask extends AsyncTask<Void, Void, String> {
	final LazyLoadFragment fragment;
	String result = null;

	FetchTextTask(LazyLoadFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * On a server or network error it only logs the exception, so result stays null.
	 */
	protected String fetchText(Void... p) {
		try {
			result = ApiJsonParser.getActivityPayUrl(SportsApp.getInstance()
					.getSessionId(), fragment.userId);
		} catch (ServerException e) {
			e.printStackTrace();
		} catch (NetworkException e) {
			e.printStackTrace();
		}

		return result;
	}

	protected void showText(String result) {
		super.onPostExecute(result);
		// Reads the field set in the background step, which holds the same value as the argument;
		// it is null when the request failed.
		fragment.textView.setText(this.result);
		fragment.dismissLoadingDialog();
	}

	@Override
	protected String doInBackground(Void... params) {
		return fetchText(params);
	}

	@Override
	protected void onPostExecute(String result) {
		showText(result);
	}

}
