/*
 * Records each search-state change on the device screen, then sends message 1 so the handler
 * applies it on its own thread.
 */
package com.valroto.diandianrunning;

import com.valroto.diandianrunning.api.SearchStateListener;

class DeviceStateCallback implements SearchStateListener {
	
	final SreachDevice device;

	DeviceStateCallback(SreachDevice device) {
		this.device = device;
	}

	@Override
	public void onSearchState(boolean searching) {
		device.searching = searching;
		device.handler.sendEmptyMessage(1);
	}
}
