/*
 * Shows a full-window ad image and leaves the screen on its own when there is no network. onCreate
 * sets up the image and its click handler, asks an ImageLoader to load, and starts a countdown
 * timer. Each onStart then calls loadAd, which either starts a fresh AdFetchTask or, when offline,
 * stops the countdown, calls resetPause on the main activity and finishes. The back key takes the
 * same resetPause-then-finish path. onDestroy cancels the fetch task and both timers and clears
 * their references.
 */
package com.valroto.diandianrunning.login;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.ImageView;

import com.valroto.diandianrunning.ImageLoader;
import com.valroto.diandianrunning.MainActivity;
import com.valroto.diandianrunning.R;
import analytics.StatisticsAgent;

public class AdShowActivity extends Activity {

	ImageView adImageView;
	AdCountDownTimer countdownTimer;
	AdCountDownTimer skipTimer;
	
	ImageLoader adHelper = null;
	int adStatus;
	AdFetchTask adFetchTask;

	Handler handler = new AdShowHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.activity_ad_show);

		adImageView = (ImageView) findViewById(R.id.adShowImageView);
		adImageView.setOnClickListener(new AdClickListener(this));
		
		adHelper = new ImageLoader(this);
		// ImageLoader is given this activity as its context.
		adHelper.load(3);
		
		// The timer is started in onCreate, before onStart calls loadAd, so the offline branch of
		// loadAd always has a running countdown to cancel.
		countdownTimer = new AdCountDownTimer(this, 3 * 1000, 1000);
		countdownTimer.start();
	}
	
	@Override
	protected void onDestroy() {
		// Each pending task or timer is cancelled and its reference cleared before the activity is
		// torn down, so none of them fires after destruction.
		if (adFetchTask != null) {
			adFetchTask.cancel(true);
			adFetchTask = null;
		}
		if (skipTimer != null) {
			skipTimer.cancel();
			skipTimer = null;
		}
		if (countdownTimer != null) {
			countdownTimer.cancel();
			countdownTimer = null;
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// resetPause is skipped when MainActivity has no live instance; finish still runs.
			if(MainActivity.instance != null){
				MainActivity.instance.resetPause();
			}
			finish();
			break;
		}
		// Returns false even after handling back, so the key event is reported as not consumed.
		return false;
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		
		StatisticsAgent.PageTracker.onPageEnd("AdShowActivity");
		StatisticsAgent.PageTracker.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		StatisticsAgent.PageTracker.onPageStart("AdShowActivity");
		StatisticsAgent.PageTracker.onResume(this);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		
		loadAd();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	/**
	 * Runs on every onStart, so returning to this screen starts a new fetch. Any earlier task is
	 * cancelled first, which keeps only one fetch running at a time.
	 */
	private void loadAd() {
		if(ImageFileUtil.isNetworkAvailable(this)) {
			if (adFetchTask != null) {
				adFetchTask.cancel(true);
			}
			adFetchTask = new AdFetchTask(this);
			adFetchTask.execute();
		} else {
			if (countdownTimer != null) {
				countdownTimer.cancel();
			}
			if(MainActivity.instance != null){
				MainActivity.instance.resetPause();
			}
			finish();
		}
	}
}
