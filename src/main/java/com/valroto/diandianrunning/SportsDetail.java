package com.valroto.diandianrunning;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.valroto.diandianrunning.api.SyncCallback;
import com.valroto.diandianrunning.api.WatchService;

/**
 * The day's sport as the watch reports it: the sport type and date, the time, the steps and the
 * calories, updated while the screen is open (DetailCallback → DetailMessageHandler).
 */
public class SportsDetail extends Activity {

	/** Icons of the sport type ids the watch sends. */
	final int[] typeIcons = new int[14];
	Handler handler = new DetailMessageHandler(this);
	SyncCallback syncCallback = new DetailCallback(this);
	WatchService sportsService;
	View typeView;
	TextView dateStartView, dateEndView, dateTitleView, firstInfoView, secondInfoView, fourthInfoView;

	private final DetailServiceConnection connection = new DetailServiceConnection(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sports_detail);
		for (int type = 0; type < typeIcons.length; type++) {
			typeIcons[type] = NetworkUtils.getSportIcon(type, 0);
		}
		typeView = findViewById(R.id.detail_type);
		dateTitleView = (TextView) findViewById(R.id.detail_date_title);
		dateStartView = (TextView) findViewById(R.id.detail_date_start);
		dateEndView = (TextView) findViewById(R.id.detail_date_end);
		firstInfoView = (TextView) findViewById(R.id.detail_time);
		secondInfoView = (TextView) findViewById(R.id.detail_steps);
		fourthInfoView = (TextView) findViewById(R.id.detail_calories);
		bindService(new Intent(this, WatchService.class), connection, BIND_AUTO_CREATE);
	}

	@Override
	protected void onDestroy() {
		if (sportsService != null) {
			sportsService.clearCallback();
		}
		unbindService(connection);
		super.onDestroy();
	}
}
