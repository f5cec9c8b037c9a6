/*
 * Handles the back key while the stop dialog is showing: it closes the dialog and, unless the
 * activity is paused, restarts recording with the same steps as ResumeSportClickListener. Those
 * steps re-stamp startTimeMillis and copy elapsedSeconds into pausedTimeBase, then set
 * sportActive.
 */
package com.valroto.diandianrunning.map;

import android.content.DialogInterface;
import android.util.Log;
import android.view.KeyEvent;

class BackKeyListener implements DialogInterface.OnKeyListener {

    final SportingMapActivity activity;

    BackKeyListener(SportingMapActivity mapActivity) {
        this.activity = mapActivity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

        // Only the ACTION_DOWN of back is handled, so the matching ACTION_UP does not run the
        // resume a second time.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {

            Log.v("SportingMapActivity", "KEYCODE_BACK alertDialog");

            if (activity.stopDialog.isShowing()) {
                activity.stopDialog.dismiss();
            }

            if (!activity.paused) {

                activity.paused = false;
                activity.recording = true;
                // The wake lock is taken only when the lock screen feature is off and the lock is
                // not already held, so repeated resumes do not stack acquisitions.
                if (!activity.lockScreenEnabled && activity.wakeLock != null
                        && !activity.wakeLock.isHeld()) {
                    activity.wakeLock.acquire();
                }
                activity.scheduleHeartbeat();

                if (activity.stepCounter != null)
                    activity.stepCounter.startAlarm();

                activity.startTimeMillis = System.currentTimeMillis();
                activity.pausedTimeBase = activity.elapsedSeconds;
            }

            activity.sportActive = true;
        }
        // Returning false leaves the event unconsumed, so the dialog's own back handling still
        // runs after this.
        return false;
    }
}
