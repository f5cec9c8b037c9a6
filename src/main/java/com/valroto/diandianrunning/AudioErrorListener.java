/*
 * Handles a MediaPlayer error for one clip. It marks the adapter idle, clears waitCount, stops
 * playback through audioHelper and sends message 10 to reset the icon.
 */
package com.valroto.diandianrunning;

import android.media.MediaPlayer;
import android.util.Log;
import android.widget.ImageView;

class AudioErrorListener implements MediaPlayer.OnErrorListener {

	final AudioPlayThread playThread;
	private final ImageView imageView;

	AudioErrorListener(AudioPlayThread playThread, ImageView imageView) {
		this.playThread = playThread;
		this.imageView = imageView;
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		Log.e("FindMeAdapter", "录音播放---4");
		playThread.listener.adapter.isStart = true;
		playThread.listener.adapter.waitCount = 0;
		playThread.listener.adapter.audioHelper.stopPlay();
		playThread.listener.adapter.handler.sendMessage(playThread.listener.adapter.handler
				.obtainMessage(10, imageView));
		// Returning true marks the error as handled, so MediaPlayer does not also call the
		// completion listener.
		return true;
	}

}
