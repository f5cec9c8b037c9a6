/*
 * Handles the positive button of the exit dialog. It stores "isHome" as false, broadcasts the
 * app's exit action, then finishes the activity.
 */
package com.valroto.diandianrunning;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

class ExitConfirmListener implements DialogInterface.OnClickListener {
    final MainFragmentActivity activity;
    private final SharedPreferences.Editor editor;

    ExitConfirmListener(MainFragmentActivity activity, SharedPreferences.Editor editor) {
        this.activity = activity;
        this.editor = editor;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        editor.putBoolean("isHome", false);
        // commit() writes synchronously, so the flag is stored before the broadcast goes out and
        // the activity closes.
        editor.commit();
        Intent intent = new Intent();
        intent.setAction("com.valroto.diandianrunning.exits");
        activity.sendBroadcast(intent);
        activity.finish();
    }
}
