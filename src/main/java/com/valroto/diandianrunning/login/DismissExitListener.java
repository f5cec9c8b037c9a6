/*
 * Negative button of the silent-mode update dialog: closes it, then ends the process when the
 * force flag is "1".
 */
package com.valroto.diandianrunning.login;

import android.content.DialogInterface;

/**
 * Dismiss the containing dialog, exiting on a forced update.
 */
class DismissExitListener implements DialogInterface.OnClickListener {
    final AppUpdater updater;

    DismissExitListener(AppUpdater updater) {
        this.updater = updater;
    }

    public void onClick(DialogInterface dialog, int whichButton) {
        dialog.dismiss();
        if(updater.updateInfo.getForceUpdate().equals("1")){
        	System.exit(0);
        }
    }
}
