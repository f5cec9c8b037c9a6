/*
 * Shows a grid of sports types and, once one is chosen, saves it per user and opens the matching
 * tracking screen. initContentView sets the layout and initFields loads icons, names and the last
 * saved type, device name and local flag from the "sports<uid>" preferences. initViews binds a
 * TypeAdapter and TypeItemClickListener to the grid and builds an info dialog. saveTypeAndStartMap
 * reads selectedType, typeId and typeDetailId, so these must be set before it is called; types 2
 * to 5 go through a confirm dialog whose buttons use TypeStartClickListener and
 * TypeRefreshClickListener.
 */
package com.valroto.diandianrunning;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import cn.ingenic.indroidsync.SportsApp;

import com.valroto.diandianrunning.football.FootballHeatMapActivity;
import com.valroto.diandianrunning.map.SportingMapActivity;
import com.valroto.diandianrunning.map.SportingMapActivityGaode;
import analytics.StatisticsAgent;

/**
 * 运动类型
 * 
 */
public class FoxSportsType extends AbstractBaseActivity implements
		View.OnClickListener {

	private static final String TAG = FoxSportsType.class.getSimpleName();
	private Context appContext = null;
	private GridView gridView = null;

	private String deviceName;
	private Boolean isLocal;

	SportsApp sportsApp = null;
	/**
	 * Index of the chosen type; -1 means nothing is chosen, and saveTypeAndStartMap then only
	 * shows a toast.
	 */
	int selectedType = 0;
	int sportType;
	String[] typeNames = null;

	int[] iconIds;
	/**
	 * Together with typeDetailId, written to the "sport_state_<uid>" preferences when a type is
	 * saved.
	 */
	int typeId = 0;
	int typeDetailId = 0;

	TypeAdapter typeAdapter = null;

	@Override
	public void initContentView() {
		setBodyView(R.layout.layout_sports_type);
		initFields();
	}

	@Override
	public void readIntentTitle(Intent arg0) {
		title = getResources().getString(R.string.txt_sports_type);
	}

	private void initFields() {
		sportsApp = (SportsApp) getApplication();
		appContext = this.getApplicationContext();
		gridView = (GridView) findViewById(R.id.typeGridView);

		// 17 icons in type order: indices 2 to 5 are the swim icons, the range that needs
		// confirmation, and index 12 is football, the heat map case.
		iconIds = new int[] { R.drawable.walk_gps, R.drawable.run_gps, R.drawable.swim_free, R.drawable.swim_fly,
				R.drawable.swim_frog, R.drawable.swim_face, R.drawable.mountain, R.drawable.golf, R.drawable.walk_race,
				R.drawable.cycling, R.drawable.tennis, R.drawable.badminton, R.drawable.football, R.drawable.table_tennis,
				R.drawable.rowing, R.drawable.skating, R.drawable.roller_skating };
		typeNames = getResources().getStringArray(R.array.sports_activity_type);

		// 获取上次已选中的运动类型
		SharedPreferences preferences = getSharedPreferences("sports"
				+ sportsApp.getSportUser().getUid(), Context.MODE_PRIVATE);
		// Falls back to type 1 when this user has never saved a type.
		sportType = preferences.getInt("type", 1);
		deviceName = preferences.getString("deviceName", "");
		isLocal = preferences.getBoolean("isLocal", false);
	}

	// 按键事件监听
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// 返回 键
		case KeyEvent.KEYCODE_BACK:
			finish();
			break;
		default:
			break;
		}
		// Still passes the key to the superclass after finish, so its default handling also runs.
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onCreate(Bundle arg0) {

		super.onCreate(arg0);
	}

	@Override
	public void initViews() {
		typeAdapter = new TypeAdapter(this, appContext);
		gridView.setAdapter(typeAdapter);
		gridView.setOnItemClickListener(new TypeItemClickListener(this));

		createInfoDialog();
	}

	private Dialog infoDialog;

	private void createInfoDialog() {
		infoDialog = new Dialog(this, R.style.DialogTheme);
		View dialogView = getLayoutInflater().inflate(R.layout.layout_info,
				null);
		TextView info = (TextView) dialogView.findViewById(R.id.txt_info);
		info.setText(R.string.text_jianying_unactivity);

		// Dialog is 80% of the screen width, e.g. 1080 px wide gives a minimum of 864 px.
		dialogView.setMinimumWidth((int) (SportsApp.ScreenWidth * 0.8));
		infoDialog.setContentView(dialogView);
		infoDialog.setCancelable(true);
		infoDialog.setCanceledOnTouchOutside(false);
	}

	@Override
	public void onPageStart() {
		StatisticsAgent.PageTracker.pageStart("FoxSportsType");
	}

	@Override
	public void onPageEnd() {
		StatisticsAgent.PageTracker.pageEnd("FoxSportsType");
	}

	@Override
	public void onLoadData() {

	}

	@Override
	protected void onPause() {

		super.onPause();
	}

	@Override
	protected void onResume() {

		super.onResume();
	}

	// 选中运动类型 然后开启相应地图页面, 类型2到5时先弹出确认框
	final void saveTypeAndStartMap() {

		// A value of -1 shows the "choose a type first" toast and opens nothing.
		if (selectedType != -1) {
			// Types 2 to 5 save nothing here and only open the confirm dialog.
			if (selectedType >= 2 && selectedType <= 5) {
				showConfirmDialog();

			} else {
				// Same per-user file that initFields reads, so the next visit starts on this type.
				SharedPreferences preferences = getSharedPreferences("sports"
						+ sportsApp.getSportUser().getUid(), Context.MODE_PRIVATE);
				SharedPreferences.Editor edit = preferences.edit();
				edit.putInt("type", selectedType);
				edit.commit();

				// Type and detail ids go to a second per-user file, "sport_state_<uid>", separate
				// from the "sports<uid>" file.
				SharedPreferences preferences2 = getSharedPreferences(
						"sport_state_" + sportsApp.getSportUser().getUid(),
						Context.MODE_PRIVATE);
				SharedPreferences.Editor edit2 = preferences2.edit();
				edit2.putInt("typeId", typeId);
				edit2.putInt("typeDetailId", typeDetailId);
				edit2.commit();
				Intent intent = null;
				// Football (12) opens the heat map screen. Otherwise mCurMapType 0 opens the
				// Gaode map screen; any other value opens SportingMapActivity.
				if (selectedType == 12) {
					intent = new Intent(this, FootballHeatMapActivity.class);
				} else if (sportsApp.mCurMapType == 0) {
					intent = new Intent(this, SportingMapActivityGaode.class);
				} else {
					intent = new Intent(this, SportingMapActivity.class);
				}
				startActivity(intent);
				// Closes this screen so Back from the map screen does not return here.
				finish();
			}
		} else {
			Toast.makeText(
					getApplicationContext(),
					getResources().getString(
							R.string.text_please_choose_sports_type_first),
					Toast.LENGTH_SHORT).show();
		}
	}

	Dialog confirmDialog;

	private void showConfirmDialog() {
		// Skips building a new dialog while one is already on screen, so repeated calls don't
		// stack dialogs.
		if (confirmDialog == null || !confirmDialog.isShowing()) {
			String text = getResources().getString(
					R.string.text_choose_running_space);

			confirmDialog = new Dialog(this, R.style.DialogTheme);
			confirmDialog.setCanceledOnTouchOutside(false);
			View view = getLayoutInflater().inflate(
					R.layout.layout_dialog_confirm, null);
			TextView textview = (TextView) view
					.findViewById(R.id.txt_info);
			textview.setText(text);

			Button btnDialogSubmit = (Button) view
					.findViewById(R.id.btnDialogSubmit);
			btnDialogSubmit.setText(getResources().getString(
					R.string.dialog_btn_text_ok));

			View view_download = view
					.findViewById(R.id.layout_dialog_download);
			// Hides the download section of the shared confirm layout, leaving only the text and
			// the two buttons.
			view_download.setVisibility(View.GONE);

			btnDialogSubmit.setOnClickListener(new TypeStartClickListener(this));
			view.findViewById(R.id.btnDialogCancel).setOnClickListener(
					new TypeRefreshClickListener(this));
			// TypeKeyListener handles key presses while the dialog is open.
			confirmDialog.setOnKeyListener(new TypeKeyListener(this));
			view.setMinimumWidth((int) (SportsApp.ScreenWidth * 0.8));
			confirmDialog.setCancelable(true);
			confirmDialog.setContentView(view);
			confirmDialog.show();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.headerRightBtn:
			finish();
			break;

		default:
			break;
		}
	}
}
