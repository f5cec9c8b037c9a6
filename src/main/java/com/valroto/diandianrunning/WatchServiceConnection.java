/*
 * Keeps the fragment's watchService field in step with the binding. It is set from the LocalBinder
 * on connect and cleared on disconnect, which is why DeleteMessageClickListener checks it for null
 * first.
 */
package com.valroto.diandianrunning;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.valroto.diandianrunning.api.LocalBinder;

class WatchServiceConnection implements ServiceConnection{

	final PrivateMsgFragment fragment;

	WatchServiceConnection(PrivateMsgFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		LocalBinder binder = (LocalBinder) service;
		fragment.watchService = binder.getService();
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		fragment.watchService = null;
	}
}
