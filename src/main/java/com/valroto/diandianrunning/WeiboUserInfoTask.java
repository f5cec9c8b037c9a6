/*
 * Calls WeiboAuthCallback.requestUserInfo off the main thread with the WeiboApi app key, its token
 * and the callback's current uid; it returns nothing and has no main-thread step.
 */
package com.valroto.diandianrunning;

import android.os.AsyncTask;

import weibo.WeiboApi;

class WeiboUserInfoTask extends AsyncTask<Void, Void, Void> {

	WeiboUserInfoTask(WeiboAuthCallback listener, WeiboApi weiboApi) {
		this.listener = listener;
		this.weiboApi  = weiboApi;
	}

	protected Void fetchUserInfo(Void... v) {

		listener.requestUserInfo(weiboApi, WeiboApi.getAppKey(),
				weiboApi.getToken(),
				listener.uid);

		return null;
	}

	@Override
	protected Void doInBackground(Void... params) {
		return fetchUserInfo(params);
	}

	final WeiboAuthCallback listener;

	private final WeiboApi weiboApi;
}
