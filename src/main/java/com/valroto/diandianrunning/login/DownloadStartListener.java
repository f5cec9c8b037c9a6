/*
 * Confirm button of the silent-mode update dialog: copies the package URL from updateInfo, shows a
 * horizontal progress dialog whose only button cancels through CancelDownloadListener, and starts
 * DownloadThread.
 */
package com.valroto.diandianrunning.login;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.valroto.diandianrunning.R;

/**
 * Listener for user clicking confirm.
 */
class DownloadStartListener implements DialogInterface.OnClickListener {
    final AppUpdater updater;

    DownloadStartListener(AppUpdater updater) {
        this.updater = updater;
    }

    public void onClick(DialogInterface dialog, int whichButton) {

        // Stored on the updater before the thread starts, since DownloadThread reads the URL from
        // there.
        updater.apkUrl = updater.updateInfo.getApkUrl();
        updater.downloadDialog = new ProgressDialog(updater.context);
        updater.downloadDialog.setTitle(updater.context.getString(R.string.update_downloading));
        updater.downloadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // The cancel action uses the positive slot; CancelDownloadListener reaches the updater
        // through this listener.
        updater.downloadDialog.setButton(DialogInterface.BUTTON_POSITIVE, updater.context.getString(R.string.str_cancel), new CancelDownloadListener(this));
        updater.downloadDialog.setCanceledOnTouchOutside(false);
        // Shown before the thread starts because DownloadHandler updates and dismisses this dialog
        // when messages arrive.
        updater.downloadDialog.show();
        new DownloadThread(this).start();
    }
}
