/*
 * Drives the map activity's start countdown through messages the handler sends to itself: 3 shows
 * the first image, 1 steps through the rest once a second, 2 hides the overlay and then resumes or
 * prompts, and 4 cancels vibration. All state it uses lives in the activity: countdownIndex, the
 * image array, the views and the animation.
 */
package com.valroto.diandianrunning.map;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.valroto.diandianrunning.R;

class CountdownHandler extends Handler {
	final SportingMapActivityGaode activity;
	
	CountdownHandler(SportingMapActivityGaode sportingmapactivitygaode) {
		super();
		this.activity = sportingmapactivitygaode;
	}
	public void handleMessage(Message message) {
		super.handleMessage(message);
		switch (message.what) {
			// countdownIndex must already point at the last image to show. For index 3, images 3,
			// 2, 1 and 0 appear one second apart, and message 2 follows one second after image 0.
			case 3: // countdown starts
				// The views are made visible only when both are hidden, so a repeated 3 keeps the
				// current overlay.
				if (activity.countdownLayer.getVisibility() != View.VISIBLE
						&& activity.countdownImage.getVisibility() != View.VISIBLE) {
					activity.countdownLayer.setVisibility(View.VISIBLE);
					activity.countdownImage.setVisibility(View.VISIBLE);
					activity.countdownImage.setBackgroundResource(activity.countdownImages[activity.countdownIndex]);
				}
	
				activity.countdownIndex--;
				activity.countdownHandler.sendEmptyMessageDelayed(1, 1000);
	
				activity.countdownImage.setAnimation(activity.countdownAnimation);
				break;
			case 1: // show the next countdown image
				activity.countdownImage.setBackgroundResource(activity.countdownImages[activity.countdownIndex]);
				activity.countdownImage.startAnimation(activity.countdownAnimation);
				if (activity.countdownIndex > 0) {
					activity.countdownIndex--;
					activity.countdownHandler.sendEmptyMessageDelayed(1, 1000);
				} else {
					activity.countdownHandler.sendEmptyMessageDelayed(2, 1000);
				}
				break;
			case 2: // countdown finished
	
				if (activity.countdownLayer.getVisibility() == View.VISIBLE) {
					activity.countdownLayer.setVisibility(View.GONE);
				}
				if (activity.countdownImage.getVisibility() == View.VISIBLE) {
					activity.countdownImage.setVisibility(View.GONE);
				}
	
				if (activity.sportRecord != null) {
					activity.resumeSport();
				} else {
					// With no sport record yet, a positive GPS level asks the user to press start,
					// and level 0 or below asks for GPS.
					if (activity.gpsSignalLevel > 0) {
						Toast.makeText(activity.context, activity.getString(R.string.toast_request_sport_button),
		                          Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(activity.context, activity.getString(R.string.toast_request_gps), Toast.LENGTH_SHORT).show();
					}
				}
				break;
			case 4: // stop vibrating
				if (activity.vibrator.hasVibrator()) {
					activity.vibrator.cancel();
				}
				break;
		}
	}
}
