/*
 * Drives UploadActivity's record and playback controls by reading and writing the activity's
 * shared fields. A long press on submitButton starts recording, and lifting the finger stops it,
 * keeping the clip only if RecordingInfo.duration is at least 1. leftButton toggles playback, and
 * rightButton discards the clip. firstRun true means playback is not running, counter holds the
 * paused position, and flagUnused marks a recording started and not yet discarded.
 */
package com.valroto.diandianrunning;

import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

class RecordControlListener implements View.OnClickListener,
        View.OnLongClickListener, View.OnTouchListener {
    final UploadActivity activity;

    RecordControlListener(UploadActivity host) {
        this.activity = host;
    }

    @Override
    public void onClick(View view) {
        // Decides what to do depending on which button is pressed.
        if (view == activity.leftButton) {
            // There is nothing to play until a recording exists.
            if (RecordingInfo.file == null) {
                return;
            }
            // This branch starts playback, or resumes it after a pause.
            if (activity.firstRun) {
                // Prepare a new MediaPlayer and the PlaybackProgressRunnable.
                activity.firstRun = false;
                activity.leftButton.setImageResource(R.drawable.pause);
                activity.player = activity.tracker.createPlayer(activity.context);
                // A nonzero counter is the position saved at pause, so the new player seeks there.
                // It is then cleared so a later fresh start begins at 0.
                if (activity.counter > 0) {
                    activity.player.seekTo(activity.counter);
                    activity.counter = 0;
                }

                // The duration is posted as obj with what=0 before the polling thread starts, so
                // the handler has the total before any position update.
                Message.obtain(activity.handler, 0, activity.player.getDuration())
                        .sendToTarget();
                new Thread(new PlaybackProgressRunnable(this))
                        .start();
            } else if (!activity.firstRun) {
                // Pause the playback.
                activity.firstRun = true;
                activity.leftButton.setImageResource(R.drawable.play);
                activity.player.pause();
                // The position is saved so the next press can seek a fresh player back to this
                // point.
                activity.counter = activity.player.getCurrentPosition();
            }
        }
        if (view == activity.rightButton) {
            // Discard the recording and reset the GUI.
            activity.tracker.clearRecording();
            activity.headerLayout.setVisibility(View.GONE);
            activity.counter = 0;
            activity.firstRun = true;
            activity.flagUnused = false;
            activity.submitButton.setText(activity.getString(R.string.record));
        }
    }

    @Override
    public boolean onLongClick(View view) {
        // Start recording.
        if (view == activity.submitButton) {
            // A second long press must not restart a recording that is in progress or kept.
            if (!activity.flagUnused) {
                activity.tracker.startRecording(0, ".mp3", activity.context);
                activity.footerLayout.setVisibility(View.VISIBLE);
                activity.flagUnused = true;
            }
        }
        return true;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_UP:
                // Stop recording.
                if (view == activity.submitButton) {
                    // stopRecording runs on every lift over submitButton, including plain taps
                    // that never started a recording.
                    activity.tracker.stopRecording();
                    if (activity.flagUnused) {
                        // Complete GUI modifications.
                        if (RecordingInfo.duration >= 1) {
                            activity.headerLayout.setVisibility(View.VISIBLE);
                            activity.submitButton.setText(activity.getString(R.string.upload));
                            activity.titleView
                                    .setText(Integer
                                            .toString(RecordingInfo.duration)
                                            + "″");
                        } else {
                            activity.tracker.clearRecording();
                            activity.headerLayout.setVisibility(View.GONE);
                            activity.counter = 0;
                            activity.firstRun = true;
                            activity.flagUnused = false;
                            Toast.makeText(activity.context, "录音时间不能低于一秒钟",
                                    Toast.LENGTH_SHORT).show();
                        }
                        activity.footerLayout.setVisibility(View.GONE);
                    }
                }
                break;
        }
        // Returning false lets the view still deliver click and long-click events for this touch.
        return false;
    }

}
