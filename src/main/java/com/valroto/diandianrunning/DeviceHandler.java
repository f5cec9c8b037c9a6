/*
 * Turns message code 1 into a refresh of the device's search state on the handler's thread; any
 * other code is ignored.
 */
package com.valroto.diandianrunning;

import android.os.Handler;
import android.os.Message;

class DeviceHandler extends Handler {

	final SreachDevice device;

	DeviceHandler(SreachDevice device) {
		this.device = device;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			device.updateSearchState(device.searching);
			break;
		default:
			break;
		}
	}
}
