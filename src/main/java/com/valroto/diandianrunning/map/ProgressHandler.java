/*
 * Applies progress messages from ProgressUpdater to the VoicePlayer's progress bar: 6 sets the
 * maximum from obj, 7 sets progress to arg1, and 8 resets it to zero.
 */
package com.valroto.diandianrunning.map;

import android.os.Handler;
import android.os.Message;

class ProgressHandler extends Handler{
	final VoicePlayer player;
	ProgressHandler(final VoicePlayer player){
		this.player=player;
	}
	
	@Override
	public void handleMessage(Message msg) {
		if (!Thread.currentThread().isInterrupted()) {
			
            switch (msg.what) {
                case 6: //设置 max
                	// With no break, case 6 falls through into case 7, so the progress then
                	// becomes msg.arg1.
                	player.progressBar.setMax((Integer) msg.obj);
                	player.progressBar.setProgress(0);

                case 7://current Progress
                    int current = msg.arg1;
                    player.progressBar.setProgress(current);
                    break;
                case 8:
                    // reset progress
                	player.progressBar.setProgress(0);
                    break;
                default:
                    break;
            }
			
		}
		
		super.handleMessage(msg);
	}
}
