/*
 * On connect, stores the bound service in the device screen and registers its search listener; on
 * disconnect, clears that field, so users of device.service must allow for null.
 */
package com.valroto.diandianrunning;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.valroto.diandianrunning.api.LocalBinder;

class DeviceServiceConnection implements ServiceConnection {
	
	final SreachDevice device;
	
	DeviceServiceConnection(SreachDevice device) {
		this.device = device;
	}

	
	@Override
	public void onServiceConnected(ComponentName className, IBinder service) {
		device.service = ((LocalBinder) service).getService();
		device.service.setSearchListener(device.listener);
	}

	@Override
	public void onServiceDisconnected(ComponentName className) {
		device.service = null;
	}
}
