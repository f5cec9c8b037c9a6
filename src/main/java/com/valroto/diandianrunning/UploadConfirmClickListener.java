/*
 * Runs the same check as UploadClickListener. A recording of at least one second starts a new
 * UploadThread on each click, and a shorter one only shows a toast.
 */
package com.valroto.diandianrunning;

import android.view.View;
import android.widget.Toast;

class UploadConfirmClickListener implements View.OnClickListener {

    final UploadActivity activity;

    UploadConfirmClickListener(UploadActivity host) {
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
