/*
 * Posts message 10009 to uiHandler from a background thread; 10009 is the code UploadResultHandler
 * answers by inserting the sport record and calling openTaskDetail.
 */
package com.valroto.diandianrunning.map;

import android.os.Message;

class DelayedNotifyThread extends Thread {

    final SportingMapActivity activity;

    DelayedNotifyThread(SportingMapActivity mapActivity) {
        this.activity = mapActivity;
    }

    @Override
    public void run() {
        Message message = Message.obtain();
        message.what = 10009;
        activity.uiHandler.sendMessage(message);
    }

}
