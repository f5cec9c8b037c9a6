package com.valroto.diandianrunning.map;

import android.os.Handler;
import android.os.Message;

/**
 * Message 1 redraws the track of the sporting map screen (RefreshThread calls refreshOverlays).
 */
class LocationHandler extends Handler {
    final SportingMapActivity activity;

    LocationHandler(SportingMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            new RefreshThread(this).start();
        }
    }
}
