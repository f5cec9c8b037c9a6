/*
 * On each timer run, posts a message with what = 1 to the activity's uiHandler, so the tick work
 * runs on the handler's thread rather than the timer's.
 */
package com.valroto.diandianrunning.football;

import android.os.Message;

import java.util.TimerTask;

class HeatMapTimerTask extends TimerTask {

    final FootballHeatMapActivity activity;

    HeatMapTimerTask(FootballHeatMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Message message = new Message();
        message.what = 1;
        activity.uiHandler.sendMessage(message);
    }
}
