package com.valroto.diandianrunning;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.valroto.diandianrunning.api.LocalBinder;

/**
 * Stores the bound service in the activity and puts its sync back on the foreground pace on
 * connect. The binder must be a LocalBinder, and the field is cleared when the connection drops.
 */
class SportsServiceConnection implements ServiceConnection {

	SportsServiceConnection(MainFragmentActivity fragmentActivity) {
		this.fragmentActivity = fragmentActivity;
	}

    @Override
    public void onServiceConnected(ComponentName className, IBinder service) {
		fragmentActivity.sportsService = ((LocalBinder) service).getService();

		if (fragmentActivity.sportsService != null) {

			fragmentActivity.sportsService.restartForegroundScheduler();
		}
	}

    @Override
    public void onServiceDisconnected(ComponentName className) {

		fragmentActivity.sportsService = null;
	}

	final MainFragmentActivity fragmentActivity;
}
