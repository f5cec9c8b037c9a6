/*
 * Handles the reply to a coin upload: when a response object is present and its code is 0, it
 * resets the per-user "randomCoins" preference to 0, which stops PeriodicSyncTask from sending
 * those coins again; any other code leaves the count for a later run.
 */
package com.valroto.diandianrunning.api;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

class CoinsHandler extends Handler {
    @SuppressWarnings("FieldCanBeLocal")
    private final PeriodicSyncTask owner;
    private final SharedPreferences preferences;

    public CoinsHandler(PeriodicSyncTask one, SharedPreferences pRrefs) {
        owner=one;
        preferences = pRrefs;
    }

    @Override
    public void handleMessage(Message msg) {
        ResponseData message = (ResponseData) msg.obj;

        if (message != null) {
            if (message.getCode() == 0) {
                SharedPreferences.Editor sp = preferences.edit().putInt(
                        "randomCoins", 0);
                sp.commit();
            }

        }
    }

}
