/*
 * Runs on the Looper thread that built the AppUpdater and turns check results into UI. CheckThread
 * sends 1 when building the update info threw, 2 when no version name came back, and 4 when update
 * info is present. Message 3 comes from CheckCancelListener.
 */
package com.valroto.diandianrunning.login;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.valroto.diandianrunning.R;

/**
 * Handler for updates checking.
 */
class CheckHandler extends Handler {
    final AppUpdater updater;

    CheckHandler(AppUpdater appUpdater) {
        updater = appUpdater;
    }

    @Override
    public void handleMessage(Message msg) {

        // After a cancel, the result from the still-running CheckThread is dropped here.
        if (updater.cancelled || Thread.currentThread().isInterrupted()) {
            return;
        }
        switch (msg.what) {
            case 1:
                // In silent mode a failure is neither shown nor does it touch the spinner, which
                // startCheck never showed.
                if (!updater.silent) {
                    updater.showToast(Toast.LENGTH_LONG, updater.context.getString(R.string.update_failed));
                    updater.setProgressVisible(false);
                }
                break;

            case 2:
                if (!updater.silent) {
                    updater.showToast(Toast.LENGTH_LONG, updater.context.getString(R.string.update_server_failed));
                    updater.setProgressVisible(false);
                }
                break;

            case 3:
                // Only the flag is set; CheckThread keeps running, and the message it sends later
                // is dropped by the check above.
                updater.cancelled = true;
                break;

            case 4:
                try {
                    if (updater.silent) {
                        updater.showUpdateDialog();
                    } else {
                        updater.setProgressVisible(false);
                        updater.checkForUpdate();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }
}
