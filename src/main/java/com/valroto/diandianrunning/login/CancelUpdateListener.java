/*
 * Cancel button of the interactive-path download dialog: flags the shared downloader as cancelled
 * and closes the dialog, leaving the app running whatever the force flag.
 */
package com.valroto.diandianrunning.login;

import android.content.DialogInterface;

class CancelUpdateListener implements DialogInterface.OnClickListener {
    final UpdateClickListener clickListener;

    CancelUpdateListener(UpdateClickListener updateClickListener) {
        this.clickListener = updateClickListener;
    }

    public void onClick(DialogInterface dialog, int whichButton) {
        clickListener.updater.downloader.setCancelled(true);
        dialog.dismiss();
    }
}
