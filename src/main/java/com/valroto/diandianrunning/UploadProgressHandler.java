package com.valroto.diandianrunning;

import android.os.Handler;
import android.os.Message;

/** Updates the playback progress bar from messages posted by the activity. */
class UploadProgressHandler extends Handler {
    final UploadActivity activity;

    UploadProgressHandler(UploadActivity host) {
        super();
        this.activity = host;
    }

    /**
     * Message codes: 0 sets the max from obj (an Integer duration) and progress from arg1; 1 moves
     * progress to arg1; 2 resets to zero and shows play.
     */
    @Override
    public void handleMessage(Message msg) {
        if (!Thread.currentThread().isInterrupted()) {
            switch (msg.what) {
                case 0: // Set the progress bar's max and current values.
                    activity.progressBar.setMax((Integer) msg.obj);
                    activity.progressBar.setProgress(0);
                    activity.progressBar.setProgress(msg.arg1);
                    break;
                case 1: // Update the progress bar with the current time.
                    activity.progressBar.setProgress(msg.arg1);
                    break;
                case 2: // Playback is complete. Reset various variables and the GUI.
                    activity.progressBar.setProgress(0);
                    // firstRun true makes the next left-button click build a new player.
                    activity.firstRun = true;
                    activity.leftButton.setImageResource(R.drawable.play);
                    break;
            }
        }
        super.handleMessage(msg);
    }
}
