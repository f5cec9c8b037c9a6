/*
 * Polls the MediaPlayer every 50 ms on its own thread and posts its position as message 7. It
 * stops when the player is gone, when the helper stops playing or when playback is paused, and an
 * early exit posts message 8 to reset the bar.
 */
package com.valroto.diandianrunning.map;

import android.os.Message;

class ProgressUpdater implements Runnable {
	final VoicePlayer player;

	ProgressUpdater(VoicePlayer player) {
		this.player = player;
	}

	@Override
	public void run() {
		while (player.mediaPlayer != null && MediaRecorderHelper.isPlaying && !player.paused) {
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				e.printStackTrace();
				Message.obtain(player.progressHandler, 8, 0).sendToTarget();
				break;
			}
			Message msg = new Message();
			msg.what = 7;
			try {
				msg.arg1 = player.mediaPlayer.getCurrentPosition();
				// compare lastPosition in case the value is already happended
				if (msg.arg1 == player.lastPosition && !player.playing) {
					Message.obtain(player.progressHandler, 8, 0).sendToTarget();
					break;	
				}
				player.lastPosition = msg.arg1;
			} catch (Exception e) {
				Message.obtain(player.progressHandler,8, 0).sendToTarget();
				break;
			}
			player.progressHandler.sendMessage(msg);
		}
		// A paused player whose helper still reports playing keeps its bar position; every other
		// exit resets the bar.
		if (!MediaRecorderHelper.isPlaying || !player.paused) {
			Message.obtain(player.progressHandler, 8, 0).sendToTarget();
		}
	}

}
