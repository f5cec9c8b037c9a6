/*
 * Ends a sport when clicked and decides where its data goes. A sport with zero distance or zero
 * calories is dropped with a toast and the activity finishes. With network and LoginOption, a
 * sport passing SportUtils.isValidSport and not tooSlow plays the coin announcement and is sent to
 * the server through fetchTaskInfo or createRemoteTask. A sport that fails that check sets
 * isupload true and uploadState 2 before fetchRemoteData. Without network or login, isupload false
 * and uploadState -1 lead to fetchRemoteData.
 */
package com.valroto.diandianrunning.map;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.Toast;
import com.valroto.diandianrunning.R;
import com.valroto.diandianrunning.util.SportUtils;
import analytics.StatisticsAgent;
import net.ActionLogger;

class FinishSportClickListener implements View.OnClickListener {

    final SportingMapActivity activity;

    FinishSportClickListener(SportingMapActivity mapActivity) {
        this.activity = mapActivity;
    }

    @Override
    public void onClick(View v) {

        ActionLogger.logDuration(activity, 2, activity.sportStartElapsed2);
        // cloudSync is set before any branch, so it is true even when the sport is dropped below.
        activity.cloudSync = true;

        // An exact zero test: any positive distance, however small, goes on to the upload
        // branches.
        if (activity.distanceKm == 0.0D || activity.calories == 0) {

            Toast.makeText(activity.activity, activity.getString(R.string.no_upload_sport), Toast.LENGTH_SHORT).show();
            // Finishing here skips the analytics event at the end of the else branch.
            activity.finish();

        } else {

            // Both network and LoginOption are needed; the else branch picks its toast by
            // LoginOption alone, so a logged-out user without network sees the other-device
            // message.
            if (activity.app.isOpenNetwork() && activity.app.LoginOption) {

                if (activity.recordTimer != null) {
                    activity.recordTimer.cancel();
                }

                activity.recording = false;
                activity.app.isStartY = false;
                activity.paused = true;

                if (activity.stopDialog.isShowing()) {
                    activity.stopDialog.dismiss();
                }

                if (activity.processDialog != null && !activity.processDialog.isShowing()) {
                    activity.processDialog.show();
                }

                activity.mediaPending = false;
                // Average speed in km/h, e.g. 3 km in 1200 s gives 3 * 3600 / 1200 = 9.0, which
                // isValidSport judges together with elapsedSeconds.
                double ss = activity.distanceKm * 3600 / activity.elapsedSeconds;
                if (SportUtils.isValidSport(activity.sportType, ss, activity.elapsedSeconds)
                        && !activity.tooSlow) {

                    // under 1 km: 1 coin above 0.5 km, else none; otherwise one per whole km
                    activity.pendingTaskId = activity.distanceKm < 1.0
                            ? (activity.distanceKm > 0.5 ? 1 : 0)
                            : (int) Math.floor(activity.distanceKm);

                    // pendingTaskId holds the whole-km coins at this point, e.g. 2.7 km gives 2
                    // and, with randomCoins 1, the announcement carries "3"; 0.4 km with no random
                    // coins plays nothing.
                    if (activity.pendingTaskId + activity.randomCoins > 0) {
                        activity.achievementData.put("coins", String.valueOf
                                (activity.pendingTaskId + activity.randomCoins));

                        // achievementData carries the coin count into the "end" playlist, which is
                        // played right away.
                        activity.voicePlayer = new PlaylistPlayer(
                                activity.getApplicationContext(),"female", "end", activity.achievementData);
                        activity.voicePlayer.play();
                    }

                    // A positive remoteTaskId means a server task already exists, so fetchTaskInfo
                    // is used; otherwise createRemoteTask makes one, as the two log lines tell.
                    if (activity.remoteTaskId > 0) {
                        activity.fetchTaskInfo();
                        Log.i("updateSportTask", "启动更新线程！");
                    } else {
                        activity.createRemoteTask();
                        Log.i("uploadSportTask", "启动上传线程！");
                    }

                } else {

                    // An invalid or too-slow sport is not sent; isupload true and uploadState 2
                    // set it apart from the offline case, which uses false and -1.
                    SharedPreferences.Editor editor = activity.userPrefs.edit();
                    editor.putBoolean("isupload", true);
                    editor.commit();

                    Toast.makeText(activity.activity,
                            activity.getString(R.string.no_upload_distance_small), Toast.LENGTH_SHORT)
                            .show();
                    activity.uploadState = 2;
                    activity.fetchRemoteData();
                }

            } else {

                // isupload false records that this sport was not sent.
                SharedPreferences.Editor editor = activity.userPrefs.edit();
                editor.putBoolean("isupload", false);

                editor.commit();

                // The start time text is stored as both key and value in a separate private
                // preferences file, giving one entry per unsent sport.
                SharedPreferences ssprfn = activity.activity.getSharedPreferences("qq_health_sprots", Context.MODE_PRIVATE);
                ssprfn.edit()
                        .putString(activity.startTimeText, activity.startTimeText)
                        .commit();

                Log.v("SportingMapActivity", "startTimeQQ ="+ activity.startTimeText);

                if (!activity.app.LoginOption) {
                    Toast.makeText(activity.activity,
                            activity.getString(R.string.no_upload_other_device), Toast.LENGTH_SHORT)
                            .show();
                } else {
                    Toast.makeText(activity.activity,
                            activity.getString(R.string.no_upload_no_network), Toast.LENGTH_SHORT)
                            .show();
                }

                activity.uploadState = -1;
                activity.fetchRemoteData();
            }

            // Reached by both upload branches; the zero-distance drop finishes earlier and never
            // gets here.
            activity.taskParams.remove("save");
            activity.taskParams.put("save", "yes");
            StatisticsAgent.PageTracker
                    .onEvent(activity, "uploadtask",
                            activity.taskParams.toString());
        }
    }
}
