/*
 * Discards the recording through the tracker and returns UploadActivity to its start state: no
 * saved playback position, playback marked stopped, flagUnused cleared, and the button labelled
 * for recording.
 */
package com.valroto.diandianrunning;

import android.view.View;

/** Discards the current recording, then resets and hides certain GUI components. */
class RecordResetClickListener implements View.OnClickListener {
    final UploadActivity activity;

    RecordResetClickListener(UploadActivity host) {
        this.activity = host;
    }

    @Override
    public void onClick(View view) {
        activity.tracker.clearRecording();
        activity.headerLayout.setVisibility(View.GONE);
        activity.counter = 0;
        activity.firstRun = true;
        activity.flagUnused = false;
        activity.submitButton.setText(activity.getString(R.string.record));
    }

}
