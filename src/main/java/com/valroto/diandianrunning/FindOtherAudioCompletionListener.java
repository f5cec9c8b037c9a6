/*
 * When playback finishes, sets the fragment's flags so the next click starts fresh (isStarted
 * true, isPaused false). It then posts message 8 with this row's image view to the fragment's
 * handler, reaching the fragment through the play thread and its click listener.
 */
package com.valroto.diandianrunning;

import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.util.Log;
import android.widget.ImageView;

class FindOtherAudioCompletionListener implements OnCompletionListener {
	
	final FindOtherAudioPlayThread owner;
	private final ImageView imageView;

	FindOtherAudioCompletionListener(FindOtherAudioPlayThread findOtherAudioPlayThread, ImageView imageView1) {
		this.owner = findOtherAudioPlayThread;
		imageView = imageView1;
	}
	
	public void onCompletion(MediaPlayer mp) {
		Log.e("FindOtherMoreAdapter", "录音播放---5");

		owner.owner.adapter.isStarted = true;
		owner.owner.adapter.isPaused = false;
		Log.e("hjtest", "onCompletion");
		owner.owner.adapter.handler.sendMessage(owner.owner.adapter.handler.obtainMessage(
				8, imageView));
	}
}
