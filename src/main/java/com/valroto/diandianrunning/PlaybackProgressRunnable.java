/*
 * Background loop that polls the host activity's MediaPlayer every 50 ms and posts its position to
 * the activity handler as what=1. It posts what=2 when the player throws or when
 * RecordingInfo.recording becomes false.
 */
package com.valroto.diandianrunning;

import android.os.Message;

class PlaybackProgressRunnable implements Runnable {
    final RecordControlListener owner;

    PlaybackProgressRunnable(RecordControlListener host) {
        this.owner = host;
    }

    /** Checks for the MediaPlayer's current time and updates listeners. */
    public void run() {
        // If player becomes null while recording stays true, the loop ends with no completion
        // message.
        while (owner.activity.player != null
                && RecordingInfo.recording) {
            try {
                Thread.sleep(50);
                Message msg1 = new Message();
                msg1.what = 1;
                try {
                    // A throw here is treated as the end of playback.
                    msg1.arg1 = owner.activity.player.getCurrentPosition();
                } catch (Exception e) {
                    Message msg2 = new Message();
                    msg2.what = 2; // Playback complete
                    owner.activity.handler.sendMessage(msg2);
                    break;
                }
                owner.activity.handler.sendMessage(msg1);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        if (!RecordingInfo.recording) {
            Message msg1 = new Message();
            msg1.what = 2; // Playback complete
            owner.activity.handler.sendMessage(msg1);
        }
    }

}
