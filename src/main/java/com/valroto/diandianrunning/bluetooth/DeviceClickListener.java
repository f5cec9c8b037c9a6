/*
 * Handles taps on either device list. It reads the tapped row's text as a name and a 17-character
 * address, returns both to the caller as the activity result, and finishes the picker.
 */
package com.valroto.diandianrunning.bluetooth;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

/**
 * Shared by the paired list and the new-devices list of the same activity.
 */
class DeviceClickListener implements AdapterView.OnItemClickListener {
	final DeviceListActivity activity;

	DeviceClickListener(DeviceListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView paramAdapterView, View view,
			int paramInt, long paramLong) {
		String str1 = ((TextView) view).getText().toString();
		// Rows are only accepted when a newline sits exactly 18 characters from the end, so that
		// 17 characters follow it; rows without that shape are ignored.
		if (str1.length() < 18 || str1.charAt(str1.length() - 18) != '\n') {
			return;
		}

		// Discovery is stopped before the picker closes.
		this.activity.adapter.cancelDiscovery();

		// Example: "Band\n00:11:22:33:44:55" has length 22, so the address starts at index 5.
		String str2 = str1.substring(-17 + str1.length());

		Intent localIntent = new Intent();
		localIntent.putExtra(DeviceListActivity.EXTRA_DEVICE_ADDRESS, str2);
		localIntent.putExtra(DeviceListActivity.EXTRA_DEVICE_NAME, str1.substring(0,
				-17 + str1.length()));

		this.activity.setResult(Activity.RESULT_OK, localIntent);
		this.activity.finish();
		return;
	}

}
