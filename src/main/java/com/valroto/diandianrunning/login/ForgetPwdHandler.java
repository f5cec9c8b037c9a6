/*
 * Main-thread handler for ForgetPwdActivity; it acts only on message 18, which both password tasks
 * here send when their server call throws.
 */
package com.valroto.diandianrunning.login;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.valroto.diandianrunning.R;

class ForgetPwdHandler extends Handler {

    final ForgetPwdActivity activity;

    ForgetPwdHandler(ForgetPwdActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 18:
                // Either dialog may be showing, depending on which task failed, so each one
                // present is dismissed before the service-unavailable toast.
                if (activity.sendCodeDialog != null) {
                    activity.sendCodeDialog.dismiss();
                }
                if (activity.resetDialog != null) {
                    activity.resetDialog.dismiss();
                }
                Toast.makeText(
                        activity,
                        activity.getResources().getString(
                                R.string.exception_service_unavalable),
                        Toast.LENGTH_SHORT).show();
                break;

        }
    }
}
