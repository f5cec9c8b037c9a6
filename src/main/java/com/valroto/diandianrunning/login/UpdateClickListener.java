/*
 * Confirm button of the interactive update dialog: copies the package URL, shows a horizontal
 * progress dialog with a cancel button wired to CancelUpdateListener, and starts
 * UpdateDownloadThread to fetch the package.
 */
package com.valroto.diandianrunning.login;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.valroto.diandianrunning.R;

/**
 * Listener for user clicking confirm.
 */
class UpdateClickListener implements DialogInterface.OnClickListener {
    final AppUpdater updater;

    UpdateClickListener(AppUpdater updater) {
        this.updater = updater;
    }

    public void onClick(DialogInterface dialog, int whichButton) {

        // Set before the thread starts, as UpdateDownloadThread reads apkUrl from the updater.
        updater.apkUrl = updater.updateInfo.getApkUrl();
        updater.downloadDialog = new ProgressDialog(updater.context);
        updater.downloadDialog.setTitle(updater.context.getString(R.string.update_downloading));
        updater.downloadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        //依靠 -2来关联按钮
        updater.downloadDialog.setButton(DialogInterface.BUTTON_NEGATIVE, updater.context.getString(R.string.str_cancel), new CancelUpdateListener(this));
        // Shown before the download begins, since DownloadHandler sets progress on this dialog and
        // dismisses it.
        updater.downloadDialog.show();
        new UpdateDownloadThread(this).start();
    }
}
