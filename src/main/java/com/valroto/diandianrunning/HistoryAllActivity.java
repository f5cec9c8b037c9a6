package com.valroto.diandianrunning;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;

import cn.ingenic.indroidsync.SportsApp;

import com.valroto.diandianrunning.map.SportTaskDetailActivity;
import com.valroto.diandianrunning.map.SportTaskDetailActivityGaode;
import com.valroto.diandianrunning.pedometer.SportTaskDetail;
import com.valroto.diandianrunning.view.PullToRefreshListView;

import java.util.ArrayList;

import db.SportDatabase;

/**
 * A user's sport records, newest first and grouped by date, a page at a time: the first page
 * loads at once and a pull up at the end loads the next (HistoryRefreshThread). The user is the
 * extra "ID" (or "uid", from the watch notification), else the signed-in user. Tapping a record
 * opens it on the detail screen of the chosen map.
 */
public class HistoryAllActivity extends AbstractBaseActivity {
	ArrayList<SportTaskDetail> historyItems = new ArrayList<SportTaskDetail>();
	View emptyView;
	HistoryListAdapter adapter;
	ListView listView;
	PullToRefreshListView refreshView;
	Dialog progressDialog;
	boolean refreshing;
	int selectedPosition;
	int userId, curUserId;
	String sessionId;
	int page;
	Handler handler = new HistoryHandler(this);

	@Override
	public void onIntentReceived(Intent intent) {
		titleText = getString(R.string.history_title);
		curUserId = SportsApp.getInstance().getSportUser().getUid();
		userId = intent.getIntExtra("ID", intent.getIntExtra("uid", curUserId));
		sessionId = sportsApp.getSessionId();
	}

	@Override
	public void initView() {
		setContentLayout(R.layout.sports_all_history);
		emptyView = findViewById(R.id.history_empty);
		refreshView = (PullToRefreshListView) findViewById(R.id.history_list);
		refreshView.setOnRefreshListener(new HistoryRefreshListener(this));
		listView = refreshView.getRefreshableView();
		listView.setOnItemClickListener(new HistoryItemClickListener(this));
		progressDialog = new Dialog(this, R.style.Theme_dialog);
		progressDialog.setContentView(R.layout.dialog_progress);
		progressDialog.show();
		refreshing = true;
		new HistoryRefreshThread(this).start();
	}

	/** Keeps a record of the user's from the server on the phone, unless it is there already. */
	void addHistoryData(SportTaskDetail task) {
		SportDatabase db = SportDatabase.getInstance(this);
		if (db.queryByStartTime(userId, task.getStartTime()) != null)
			return;
		ContentValues values = new ContentValues();
		values.put("uid", userId);
		values.put("taskId", 0);
		values.put("sport_type", task.getSportsType());
		values.put("sport_swim_type", task.getScore());
		values.put("sport_device", task.getEquipment());
		values.put("sport_start_time", task.getStartTime());
		values.put("sport_time", task.getSportTime());
		values.put("sport_step", task.getStepNum());
		values.put("sport_distance", task.getDistance());
		values.put("sport_calories", task.getCalorie());
		values.put("sport_speed", task.getVelocity());
		values.put("sport_heart_rate", task.getHeartRate());
		values.put("sport_isupload", 1);
		values.put("sport_date", task.getExtra());
		values.put("sport_taskid", task.getTaskId());
		values.put("sport_lat_lng", task.getLatLng());
		values.put("sport_map_type", task.getBonus());
		db.insert(values, true);
	}

	/** Opens the record at this position of the list. */
	void bundHistoryData(int position) {
		SportTaskDetail task = historyItems.get(position);
		Intent intent = new Intent(this, sportsApp.mCurMapType == 0 ? SportTaskDetailActivityGaode.class
				: SportTaskDetailActivity.class);
		intent.putExtra("taskid", task.getTaskId());
		intent.putExtra("uid", userId);
		intent.putExtra("startTime", task.getStartTime());
		startActivity(intent);
	}
}
