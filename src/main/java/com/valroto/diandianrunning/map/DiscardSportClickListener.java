/*
 * Discards the current sport when clicked. It stops the record timer, deletes the local row keyed
 * by userId and startTimeText, marks recording stopped and paused, and calls submitSportData when
 * a server task exists. It then logs the event with save=no and finishes the activity.
 */
package com.valroto.diandianrunning.map;

import android.view.View;

import db.SportDatabase;
import analytics.StatisticsAgent;

class DiscardSportClickListener implements View.OnClickListener {

    final SportingMapActivity activity;

    DiscardSportClickListener(SportingMapActivity mapActivity) {
        this.activity = mapActivity;
    }

    @Override
    public void onClick(View v) {

        if (activity.recordTimer != null) {
            activity.recordTimer.cancel();
        }

        activity.sportDb = SportDatabase.getInstance(activity.activity
                .getApplicationContext());

        // 取消的同时，删除一条记录
        try {
            // A failing delete is only printed, so the discard still goes on; finally closes the
            // database either way.
            activity.sportDb.deleteSport(activity.userId, activity.startTimeText);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            activity.sportDb.close();
        }

        activity.recording = false;
        activity.app.isStartY = false;

        if (activity.stopDialog.isShowing()) {
            activity.stopDialog.dismiss();
        }

        activity.paused = true;

        // Only a sport that already has a server id (remoteTaskId > 0) reaches submitSportData,
        // and only with network; any exception is printed and does not stop finish().
        if (activity.remoteTaskId > 0) {
            try {
                if (activity.app.isOpenNetwork()) {
                    activity.submitSportData();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The map's string form is sent as the analytics label, so "save" must hold "no" before
        // the event is logged.
        activity.taskParams.remove("save");
        activity.taskParams.put("save", "no");
        StatisticsAgent.PageTracker
                .onEvent(activity, "uploadtask",
                        activity.taskParams.toString());

        activity.finish();
    }
}
