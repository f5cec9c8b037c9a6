/*
 * Shows a title-less splash layout and starts a SplashCountDownTimer. The timer is cancelled in
 * onDestroy, so it no longer runs once the screen is gone.
 */
package com.valroto.diandianrunning.login;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import com.valroto.diandianrunning.R;

/**
 * The start-up splash, shown over the sign-in screen for two seconds.
 */
public class SplashScreenActivity extends Activity {

	SplashCountDownTimer timer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.splash_screen);
		// 2000 ms in all, with ticks every 1000 ms.
		timer = new SplashCountDownTimer(this, 2000, 1000);
		timer.start();
	}

	@Override
	protected void onDestroy() {
		timer.cancel();
		super.onDestroy();
	}
}
