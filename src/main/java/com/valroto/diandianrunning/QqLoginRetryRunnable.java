/*
 * Starts tencentAuth.login again with scope "all" and a new QqLoginListener for the same
 * MainActivity; QqUserInfoListener posts it to the UI thread.
 */
package com.valroto.diandianrunning;

class QqLoginRetryRunnable implements Runnable {

	QqLoginRetryRunnable(QqUserInfoListener userInfoListener) {
		this.userInfoListener = userInfoListener;
	}

	@Override
	public void run() {

		userInfoListener.qqLoginListener.mainActivity.tencentAuth.login(
				userInfoListener.qqLoginListener.mainActivity, "all",
				new QqLoginListener(userInfoListener.qqLoginListener.mainActivity));
	}

	final QqUserInfoListener userInfoListener;
}
