/*
 * Starts an UploadThread for the host activity when the current recording lasts at least one
 * second. Otherwise it only shows a toast refusing the upload, and each accepted click starts a
 * new thread.
 */
package com.valroto.diandianrunning;

import android.view.View;
import android.widget.Toast;

class UploadClickListener implements View.OnClickListener {

    final UploadActivity activity;

    UploadClickListener(UploadActivity host) {
        this.activity = host;
    }

    @Override
    public void onClick(View view) {
        if (RecordingInfo.duration >= 1) {
            new UploadThread(activity).start();
        } else {
            Toast.makeText(activity.context, "录音时间低于一秒钟,不能上传！", Toast.LENGTH_SHORT)
                    .show();
        }
    }

}
