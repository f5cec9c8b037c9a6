/*
 * Device screen: the title shows the phone's brand and model, and three buttons open device
 * search, a device picker and sport details. The name chosen in the picker is stored per user and
 * shown in a label. onActivityResult is tied to the picker through request code 1; it saves the
 * returned name and refreshes the label.
 */
package com.valroto.diandianrunning;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import analytics.PageTracker;

import cn.ingenic.indroidsync.SportsApp;

import com.valroto.diandianrunning.bluetooth.DeviceListActivity;

public class MyDevice extends Activity implements View.OnClickListener{
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back_layout:
			finish();
			break;
		case R.id.my_device_search:
			startActivity(new Intent(this, SreachDevice.class));
			break;
		case R.id.my_device_pick:
			// Request code 1 is what onActivityResult checks to recognise the picker's result.
			startActivityForResult(new Intent(this, DeviceListActivity.class), 1);
			break;
		case R.id.my_device_sport:
			startActivity(new Intent(this, SportsDetail.class));
			break;

		default:
			break;
		}		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		boolean useActionBar = CompatUtils.useActionBar();
		// Window features can only be changed before setContentView, so this must come first.
		if(!useActionBar){
			getWindow().setUiOptions(0);
			getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		}
		// After the layout is set, the title joins the string, a space, then brand and model with
		// no space between them, e.g. brand Acme and model X1 give "... AcmeX1".
		setContentView(R.layout.my_device);
		((TextView) findViewById(R.id.mainTitle)).setText(new StringBuilder(
				String.valueOf(getString(R.string.my_device))).append(" ")
				.append(Build.BRAND)
				.append(Build.MODEL).toString());
		findViewById(R.id.title_back_layout).setOnClickListener(this);
		findViewById(R.id.my_device_search).setOnClickListener(this);
		findViewById(R.id.my_device_pick).setOnClickListener(this);
		findViewById(R.id.my_device_sport).setOnClickListener(this);
		showDeviceName();
		// Without the action bar the window has no title feature, so the action bar calls run only
		// in this branch.
		if (useActionBar) {
			getActionBar().setDisplayShowHomeEnabled(false);
			getActionBar().setDisplayShowTitleEnabled(false);
			CompatUtils.setCustomViewEnabled(getActionBar(), true);
			CompatUtils.setHomeAsUpEnabled(getActionBar(), true);
		}
	}

	/** The user's preferences, where FoxSportsType reads the device picked last ("deviceName"). */
	private SharedPreferences userPrefs() {
		// The file name carries the current user's uid, e.g. uid 42 reads "sports42", so each user
		// keeps their own picked device.
		return getSharedPreferences("sports" + SportsApp.getInstance().getSportUser().getUid(), MODE_PRIVATE);
	}

	/**
	 * Shows an empty label when no device has been picked, because the default is empty.
	 */
	private void showDeviceName() {
		((TextView) findViewById(R.id.my_device_name)).setText(userPrefs().getString("deviceName", ""));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 1 && resultCode == RESULT_OK) {
			// The name is trimmed before it is stored; commit writes it synchronously before
			// showDeviceName rereads it.
			userPrefs().edit().putString("deviceName", data.getStringExtra(DeviceListActivity.EXTRA_DEVICE_NAME).trim()).commit();
			showDeviceName();
		}
	}

	@Override
	public void onPause(){
		super.onPause();
		// The page name must match the one passed to onPageStart in onResume.
		PageTracker.onPageEnd("MyDevice");  
		PageTracker.onPause(this);
	}
	
	@Override
	public void onResume(){
		super.onResume();
		PageTracker.onPageStart("MyDevice");
		PageTracker.onResume(this);
	}
}
