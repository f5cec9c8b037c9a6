/*
 * Undoes the lock-screen overlay on a MODE_IDLE message. It drops the fullscreen and no-limits
 * window flags, writes lockisopen false into the user's sports preferences, restarts the heartbeat
 * and hides lockLayout. Any other message code is only logged.
 */
package com.valroto.diandianrunning.map;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

class UnlockScreenHandler extends Handler {

    final SportingMapActivity activity;

    UnlockScreenHandler(SportingMapActivity mapActivity) {
        this.activity = mapActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        Log.i("SportingMapActivity", "handleMessage :  #### ");
        if (SportingMapActivity.MODE_IDLE == msg.what) {

            WindowManager.LayoutParams attr = activity.getWindow()
                    .getAttributes();
            // Clearing one bit with &= ~ keeps every other window flag as it was.
            attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);

            activity.getWindow().setAttributes(attr);

            activity.getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

            // userPrefs is pointed at the per-user file "sports" + uid before writing, so the flag
            // lands in that user's file.
            activity.userPrefs = activity.getSharedPreferences("sports"
                    + activity.app.getSportUser().getUid(), Context.MODE_PRIVATE);

            activity.lockOpened = false;

            SharedPreferences.Editor editor = activity.userPrefs.edit();
            editor.putBoolean("lockisopen", false);
            editor.commit();

            activity.scheduleHeartbeat();

            activity.lockLayout.setVisibility(View.GONE);

        }
    }
}
