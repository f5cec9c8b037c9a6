/*
 * Removes an offline map by name on this handler's looper when it receives a what=1 message, as
 * posted by CityListLoader; other message codes are ignored.
 */
package com.valroto.diandianrunning;

import android.os.Handler;
import android.os.Message;

class RemoveHandler extends Handler {

    final GaodeOfflineFragment host;

    RemoveHandler(GaodeOfflineFragment gaodeOfflineFragment) {
        host = gaodeOfflineFragment;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                host.offlineManager.remove((String) msg.obj);
                break;
        }
    }
}
