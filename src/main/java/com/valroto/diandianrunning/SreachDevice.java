/*
 * current lets the static stopSearch reach the screen on show. A tap does nothing until the
 * service field is set and while busy is true. Each accepted tap flips searching, sends the new
 * value to the watch and redraws the animation and button text to match.
 */
package com.valroto.diandianrunning;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;

import com.valroto.diandianrunning.api.SearchStateListener;
import com.valroto.diandianrunning.api.WatchService;

import java.util.Timer;

/**
 * Finds the watch: the button asks the watch (through WatchService) to ring, or to stop. While
 * the search runs, DeviceTimerTask replays the search animation each second; the watch ends the
 * search by sending "stopsearch" (stopSearch()).
 */
public class SreachDevice extends Activity implements View.OnClickListener {

	/**
	 * The screen on show, or null; onDestroy clears it only while it still points at that screen,
	 * so a newer one is not dropped.
	 */
	private static SreachDevice current;

	boolean searching;
	boolean busy;
	WatchService service;
	SearchStateListener listener = new DeviceStateCallback(this);
	Handler handler = new DeviceHandler(this);

	private final DeviceServiceConnection connection = new DeviceServiceConnection(this);
	private final Timer timer = new Timer();
	private View watchImage;
	private Button searchButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sreach_device);
		watchImage = findViewById(R.id.sreach_watch);
		searchButton = (Button) findViewById(R.id.sreach_button);
		searchButton.setOnClickListener(this);
		current = this;
		bindService(new Intent(this, WatchService.class), connection, BIND_AUTO_CREATE);
		// First run after 1000 ms, then every 1000 ms until onDestroy cancels the timer.
		timer.schedule(new DeviceTimerTask(this), 1000, 1000);
	}

	@Override
	public void onClick(View v) {
		// Taps while busy or before the watch service is connected are dropped.
		if (busy || service == null) {
			return;
		}
		busy = true;
		handler.postDelayed(new ResetFlagTask(this), 1000);
		// The new state goes both to the watch and to the screen, so a tap while searching sends
		// false and stops the animation.
		searching = !searching;
		service.sendSearch(searching);
		updateSearchState(searching);
	}

	void updateSearchState(boolean searching) {
		if (searching) {
			watchImage.startAnimation(AnimationUtils.loadAnimation(this, R.anim.sreach_anim));
			searchButton.setText(R.string.sreach_stop);
		} else {
			watchImage.clearAnimation();
			searchButton.setText(R.string.sreach_start);
		}
	}

	/** The watch has ended the search. */
	public static void stopSearch() {
		SreachDevice device = current;
		if (device != null) {
			device.searching = false;
			// Only the flag changes on the caller's thread; the view change is left to handler's
			// message 1 on the handler's thread.
			device.handler.sendEmptyMessage(1);
		}
	}

	@Override
	protected void onDestroy() {
		// Cancelling the Timer ends the one-second DeviceTimerTask runs before the service is
		// unbound.
		timer.cancel();
		if (current == this) {
			current = null;
		}
		unbindService(connection);
		super.onDestroy();
	}
}
