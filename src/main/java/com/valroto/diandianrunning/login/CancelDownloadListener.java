/*
 * Cancel button of the silent-path download dialog: flags the shared downloader as cancelled,
 * closes the progress dialog and exits the process when the update is forced.
 */
package com.valroto.diandianrunning.login;

import android.content.DialogInterface;

class CancelDownloadListener implements DialogInterface.OnClickListener {
    final DownloadStartListener confirmListener;

    CancelDownloadListener(DownloadStartListener downloadStartListener) {
        this.confirmListener = downloadStartListener;
    }

    public void onClick(DialogInterface dialog, int whichButton) {
        confirmListener.updater.downloader.setCancelled(true);
        confirmListener.updater.downloadDialog.dismiss();
        if(confirmListener.updater.updateInfo.getForceUpdate().equals("1")){
        	System.exit(0);
        }
    }
}
