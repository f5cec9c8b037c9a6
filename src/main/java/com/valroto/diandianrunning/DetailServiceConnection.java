/*
 * Connects SportsDetail to the local sync service: on connection it stores the service and
 * registers the detail's callback so service events reach the owner, and on disconnection it
 * clears the reference.
 */
package com.valroto.diandianrunning;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.valroto.diandianrunning.api.LocalBinder;

class DetailServiceConnection implements ServiceConnection {
    final SportsDetail owner;
    DetailServiceConnection(SportsDetail sportsdetail) {
        super();
        owner = sportsdetail;
    }

    public void onServiceConnected(ComponentName componentname, IBinder ibinder) {
        owner.sportsService = ((LocalBinder)ibinder).getService();
        owner.sportsService.setCallback(owner.syncCallback);
    }

    public void onServiceDisconnected(ComponentName componentname) {
        // Callers must null-check sportsService, since it is null before binding completes and
        // after the service goes away.
        owner.sportsService = null;
    }
}
