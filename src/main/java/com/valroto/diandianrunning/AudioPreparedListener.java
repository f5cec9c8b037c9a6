/*
 * Reacts to a clip finishing preparation. It sends message 7 to start the playing animation, or
 * message 9 to restore the idle icon if the adapter has no player.
 */
package com.valroto.diandianrunning;

import android.media.MediaPlayer;
import android.util.Log;
import android.widget.ImageView;

class AudioPreparedListener implements MediaPlayer.OnPreparedListener {

	final AudioPlayThread playThread;
	private final ImageView imageView;

	AudioPreparedListener(AudioPlayThread playThread, ImageView imageView) {
		this.playThread = playThread;
		this.imageView = imageView;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		Log.e("FindMeAdapter", "录音播放---6");
		Log.e("hjtest", "onPrepared");
		// AudioPlayThread sets player to null when starting fails, so a late prepared callback
		// resets the icon instead of animating it.
		if (playThread.listener.adapter.player == null) {
			playThread.listener.adapter.handler
					.sendMessage(playThread.listener.adapter.handler
							.obtainMessage(9,
									imageView));
		} else {
			playThread.listener.adapter.handler
					.sendMessage(playThread.listener.adapter.handler
							.obtainMessage(7,
									imageView));
		}

	}

}
