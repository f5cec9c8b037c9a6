/*
 * Handler for the running screen, dispatching on message code. Code 1 refreshes the elapsed time
 * and saves a record at each five-minute mark. Code 2 locks the screen, either with the LockScreen
 * activity or with the in-app lock layer. Code 3 plays the lost-GPS voice prompt and pauses the
 * sport.
 */
package com.valroto.diandianrunning.map;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.valroto.diandianrunning.lockscreen.LockScreen;
import com.valroto.diandianrunning.util.SportUtils;

class SportingMapHandler extends Handler{

    final SportingMapActivity activity;

    private final FiveMinuteMarks saveMarks = new FiveMinuteMarks();

    SportingMapHandler(SportingMapActivity activity){
        this.activity = activity;
    }
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 1: {
            // Elapsed time is the time banked before the last resume plus whole seconds since
            // startTimeMillis. pausedTimeBase 120 with 65,500 ms passed gives 120 + 65 = 185.
            activity.elapsedSeconds = (int) (activity.pausedTimeBase +
                    (System.currentTimeMillis() - activity.startTimeMillis) / 1000L);

            // In the background only the on-screen text is skipped; elapsedSeconds and the
            // five-minute saves still advance.
            if (!activity.inBackground) {
                activity.statusText.setText(SportUtils.formatDuration((long) activity.elapsedSeconds));
            }

            // Every five minutes
            if (saveMarks.reached(activity.elapsedSeconds)) {
                // The save runs on the first tick that reaches or passes 0, 300, 600 and so on.
                activity.insertSportRecord(false);
            }

            break;
        }

        case 2: {
            Log.v("SportingMapActivity", "UPDATE_LOCKSCREEN in");
            LockScreenTouchListener lockScreenTouchListener;
            // The flag is re-read from preferences each time, so a value written by LockScreen on
            // unlock is seen here.
            activity.lockOpened = activity.userPrefs.getBoolean("lockisopen",
                    false);
            Log.i("lockopen",
                    "isOpen:" + activity.lockScreenEnabled + "lockisopen:" +
                    activity.lockOpened);

            if (!activity.lockOpened && activity.lockScreenEnabled) {
                // With the lock screen setting on, the run is locked by the LockScreen screen,
                // which writes "lockisopen" false on unlock; the layer below is not shown.
                activity.startActivityForResult(new Intent(activity, LockScreen.class),
                        SportingMapActivity.REQUEST_LOCK_SCREEN);
            } else if (!activity.lockOpened) {
                // With the lock-screen setting off, the in-app lock layer is used, and the slider
                // reports to stepHandler.
                activity.sliderLayout.setMainHandler(activity.stepHandler);
                activity.lockLayout.setVisibility(View.VISIBLE);
                lockScreenTouchListener = new LockScreenTouchListener(this);
                // 屏蔽地图的事件,使地图不能随意拖动
                activity.lockLayout.setOnTouchListener(lockScreenTouchListener);
                Log.v("SportingMapActivity", "go to lockscreen");
                // Persisting true makes later code-2 messages do nothing until "lockisopen" is
                // cleared.
                activity.lockOpened = true;

                SharedPreferences.Editor editor = activity.userPrefs.edit();
                editor.putBoolean("lockisopen", activity.lockOpened);
                editor.commit();
            }

            break;
        }

        case 3: {
            // A new player is created for each code-3 message, and the prompt is played before the
            // sport is paused.
            activity.voicePlayer = new PlaylistPlayer(activity.getApplicationContext(),
                    "female", "loseGPS", null);
            activity.voicePlayer.play();
            activity.pauseSport();

            break;
        }
        }

        super.handleMessage(msg);
    }


}
