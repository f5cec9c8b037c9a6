package com.valroto.diandianrunning;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Vibrator;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.valroto.diandianrunning.api.LocalBinder;
import com.valroto.diandianrunning.api.WatchService;

/**
 * The watch is looking for the phone: the phone vibrates and shows the alert until the user taps
 * the button (the watch is told to stop searching) or the watch ends the search (finishSearch()).
 */
public class WarnActivity extends Activity implements View.OnClickListener {

	private static WarnActivity current;

	private WatchService service;
	private Vibrator vibrator;
	private final ServiceConnection connection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder binder) {
			service = ((LocalBinder) binder).getService();
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			service = null;
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.warn_view);
		findViewById(R.id.warn_image).startAnimation(AnimationUtils.loadAnimation(this, R.anim.warn_anim));
		findViewById(R.id.warn_button).setOnClickListener(this);
		vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		vibrator.vibrate(new long[] { 0, 800, 400 }, 0);
		current = this;
		bindService(new Intent(this, WatchService.class), connection, BIND_AUTO_CREATE);
	}

	@Override
	public void onClick(View v) {
		if (service != null) {
			service.stopSearch();
		}
		finish();
	}

	/** The watch has stopped looking for the phone. */
	public static void finishSearch() {
		final WarnActivity activity = current;
		if (activity != null) {
			activity.runOnUiThread(activity::finish);
		}
	}

	@Override
	protected void onDestroy() {
		vibrator.cancel();
		if (current == this) {
			current = null;
		}
		unbindService(connection);
		super.onDestroy();
	}
}
