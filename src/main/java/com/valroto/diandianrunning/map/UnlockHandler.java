/*
 * Handles the unlock message for the map activity. It clears two window flags, records in per-user
 * preferences that the lock is off, schedules the heartbeat and hides the lock view. Any other
 * message code is only logged.
 */
package com.valroto.diandianrunning.map;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

class UnlockHandler extends Handler
{

    final SportingMapActivityGaode activity;

    UnlockHandler(SportingMapActivityGaode sportingmapactivitygaode)
    {
        super();
        activity = sportingmapactivitygaode;
    }

    public void handleMessage(Message msg)
    {
        Log.i("SportingMapActivityGaode", "handleMessage :  #### ");
        int i = msg.what;
        if (SportingMapActivityGaode.UNLOCK_MSG == i)
        {
            WindowManager.LayoutParams ll = activity.getWindow().getAttributes();
            // ANDing with -1025, which has every bit set except 1024, clears bit 1024 and keeps
            // the other flags.
            ll.flags = ll.flags & -1025;
            activity.getWindow().setAttributes(ll);
            activity.getWindow().clearFlags(512);

            // Reloads prefs as the sports plus uid file in mode 0 before writing lockisopen.
            activity.prefs = activity.getSharedPreferences("sports" + activity.app.getSportUser().getUid(), 0);
            activity.lockOpen = false;
            SharedPreferences.Editor editor = activity.prefs.edit();
            editor.putBoolean("lockisopen", false);
            editor.commit();

            activity.scheduleHeartbeat();

            activity.lockView.setVisibility(View.GONE);
        }
    }
}
