/*
 * Negative button of the interactive update dialog; it only closes the dialog, whatever the force
 * flag.
 */
package com.valroto.diandianrunning.login;

import android.content.DialogInterface;

/**
 * Dismiss the containing dialog.
 */
class DismissListener implements DialogInterface.OnClickListener {
    final AppUpdater updater;

    DismissListener(AppUpdater updater) {
        this.updater = updater;
    }

    public void onClick(DialogInterface dialog, int whichButton) {
        dialog.dismiss();
    }
}
