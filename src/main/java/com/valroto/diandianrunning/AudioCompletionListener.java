/*
 * Runs when a clip finishes. It sets the adapter back to the not-playing state so the next click
 * starts fresh. It then sends message 8 so the handler restores the idle icon on this view.
 */
package com.valroto.diandianrunning;

import android.media.MediaPlayer;
import android.util.Log;
import android.widget.ImageView;

class AudioCompletionListener implements MediaPlayer.OnCompletionListener {

	final AudioPlayThread playThread;
	private final ImageView imageView;

	AudioCompletionListener(AudioPlayThread playThread, ImageView imageView) {
		this.playThread = playThread;
		this.imageView = imageView;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		Log.e("FindMeAdapter", "录音播放---5");
		playThread.listener.adapter.isStart = true;
		playThread.listener.adapter.isPause = false;
		Log.e("hjtest", "onCompletion");
		playThread.listener.adapter.handler.sendMessage(playThread.listener.adapter.handler
				.obtainMessage(8, imageView));

	}

}
