/*
 * On a MediaPlayer error, sets isStarted, clears the retry count, stops playback through the
 * player factory and posts message 10 with the row's image view. Returning true tells MediaPlayer
 * the error was handled, so the completion listener is not called for it.
 */
package com.valroto.diandianrunning;

import android.media.MediaPlayer;
import android.media.MediaPlayer.OnErrorListener;
import android.util.Log;
import android.widget.ImageView;

class FindOtherAudioErrorListener implements OnErrorListener {
	
	final FindOtherAudioPlayThread owner;
	private final ImageView imageView;

	FindOtherAudioErrorListener(FindOtherAudioPlayThread findOtherAudioPlayThread, ImageView imageView1) {
		this.owner = findOtherAudioPlayThread;
		imageView = imageView1;
	}

	public boolean onError(MediaPlayer mp, int what, int extra) {
		Log.e("FindOtherMoreAdapter", "录音播放---4");

		owner.owner.adapter.isStarted = true;
		owner.owner.adapter.retryCount = 0;

		owner.owner.adapter.playerFactory.stopPlay();
		owner.owner.adapter.handler.sendMessage(owner.owner.adapter.handler.obtainMessage(
				10, imageView));

		return true;
	}
}
