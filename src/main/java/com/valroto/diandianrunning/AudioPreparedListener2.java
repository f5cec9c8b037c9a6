package com.valroto.diandianrunning;

import android.media.MediaPlayer;
import android.media.MediaPlayer.OnPreparedListener;
import android.util.Log;
import android.widget.ImageView;

/**
 * Prepared callback: posts message 9 if the adapter's player has been cleared, otherwise message
 * 7, both with this image view.
 */
class AudioPreparedListener2 implements OnPreparedListener {
	
	final AudioPlayThread2 owner;
	private final ImageView imageView;

	AudioPreparedListener2(AudioPlayThread2 audioPlayThread2, ImageView imageView1) {
		this.owner = audioPlayThread2;

		imageView = imageView1;
	}

	public void onPrepared(MediaPlayer mp) {
		Log.e("FindOtherMoreAdapter", "录音播放---6");
		Log.e("hjtest", "onPrepared");
		// Checks the adapter's field, not the mp argument.
		if (owner.owner.adapter.mediaPlayer == null) {
			owner.owner.adapter.handler.sendMessage(owner.owner.adapter.handler.obtainMessage(
					9, imageView));
		} else {
			owner.owner.adapter.handler.sendMessage(owner.owner.adapter.handler.obtainMessage(
					7, imageView));
		}
	}
}
