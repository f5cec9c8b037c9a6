/*
 * Timer task that posts message 1 to heartbeatHandler on each run, but only while recording and
 * not paused. During a pause no ticks are posted, so the shown time and the five-minute saves
 * stop.
 */
package com.valroto.diandianrunning.map;

import android.os.Message;

import java.util.TimerTask;

class TimerTickTask extends TimerTask{

    final SportingMapActivity activity;

    TimerTickTask(SportingMapActivity activity){
        this.activity = activity;
    }

    public void run() {
        // Post a message to dispatch heartbeat.
        if (!activity.recording || activity.paused) {
            return;
        }

        Message msg = new Message();
        msg.what = 1;
        activity.heartbeatHandler.sendMessage(msg);
    }

}
