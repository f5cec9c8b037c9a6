/*
 * Once the player reports it is prepared, posts message 7 with the row's image view to the
 * fragment's handler. It posts message 9 instead if the fragment's mediaPlayer field is already
 * null, as FindOtherAudioPlayThread leaves it after a failed start.
 */
package com.valroto.diandianrunning;

import android.media.MediaPlayer;
import android.media.MediaPlayer.OnPreparedListener;
import android.util.Log;
import android.widget.ImageView;

class FindOtherAudioPreparedListener implements OnPreparedListener {
	
	final FindOtherAudioPlayThread owner;
	private final ImageView imageView;

	FindOtherAudioPreparedListener(FindOtherAudioPlayThread findOtherAudioPlayThread, ImageView imageView1) {
		this.owner = findOtherAudioPlayThread;

		imageView = imageView1;
	}

	public void onPrepared(MediaPlayer mp) {
		Log.e("FindOtherMoreAdapter", "录音播放---6");
		Log.e("hjtest", "onPrepared");
		if (owner.owner.adapter.mediaPlayer == null) {
			owner.owner.adapter.handler.sendMessage(owner.owner.adapter.handler.obtainMessage(
					9, imageView));
		} else {
			owner.owner.adapter.handler.sendMessage(owner.owner.adapter.handler.obtainMessage(
					7, imageView));
		}
	}
}
