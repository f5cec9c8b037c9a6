/*
 * Closes the splash screen when the countdown ends, first calling resetPause on the running
 * MainActivity if there is one; the ticks do nothing.
 */
package com.valroto.diandianrunning.login;

import android.os.CountDownTimer;

import com.valroto.diandianrunning.MainActivity;

class SplashCountDownTimer extends CountDownTimer {
	final SplashScreenActivity splashActivity;

	public SplashCountDownTimer(SplashScreenActivity splashscreenactivity, long l, long l1) {
		super(l, l1);
		splashActivity = splashscreenactivity;
	}

	public void onFinish() {
		if (MainActivity.instance != null) {
			MainActivity.instance.resetPause();
		}
		splashActivity.finish();
	}

	public void onTick(long l) {
	}
}
