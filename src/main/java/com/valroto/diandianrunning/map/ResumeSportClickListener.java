/*
 * Resume button handler with the same steps as BackKeyListener. It closes the stop dialog and,
 * when not paused, sets recording and takes the wake lock if needed. It then restarts the
 * heartbeat and step alarm and rebases timing on elapsedSeconds; sportActive is set in every case.
 */
package com.valroto.diandianrunning.map;

import android.view.View;

class ResumeSportClickListener implements View.OnClickListener {

    final SportingMapActivity activity;

    ResumeSportClickListener(SportingMapActivity mapActivity) {
        this.activity = mapActivity;
    }

    @Override
    public void onClick(View v) {

        if (activity.stopDialog.isShowing()) {
            activity.stopDialog.dismiss();
        }

        if (!activity.paused) {

            activity.paused = false;
            activity.recording = true;
            if (!activity.lockScreenEnabled && activity.wakeLock != null
                    && !activity.wakeLock.isHeld()) {
                activity.wakeLock.acquire();
            }
            activity.scheduleHeartbeat();

            if (activity.stepCounter != null)
                activity.stepCounter.startAlarm();

            // The new start stamp and pausedTimeBase together let later timing continue from the
            // seconds already counted.
            activity.startTimeMillis = System.currentTimeMillis();
            activity.pausedTimeBase = activity.elapsedSeconds;
        }

        activity.sportActive = true;
    }
}
