/*
 * Starts a Bluetooth scan when the scan button is tapped, then hides the button so it cannot be
 * tapped again.
 */
package com.valroto.diandianrunning.bluetooth;

import android.view.View;

class ScanButtonListener implements View.OnClickListener {
	final DeviceListActivity activity;

	ScanButtonListener(DeviceListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		this.activity.doDiscovery();
		view.setVisibility(View.GONE);
		return;
	}

}
