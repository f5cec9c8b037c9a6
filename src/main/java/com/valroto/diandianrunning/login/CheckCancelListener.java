/*
 * Turns cancelling the checking spinner into message 3, which marks the AppUpdater cancelled on
 * its handler thread, then closes the spinner.
 */
package com.valroto.diandianrunning.login;

import android.content.DialogInterface;

/**
 * Listener for user cancel check.
 */
class CheckCancelListener implements DialogInterface.OnCancelListener {
    final AppUpdater updater;

    CheckCancelListener(AppUpdater updater) {
        this.updater = updater;
    }

    public void onCancel(DialogInterface dialog) {
        updater.checkHandler.sendEmptyMessage(3);
        updater.checkDialog.dismiss();
    }

}
