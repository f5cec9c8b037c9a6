/*
 * When a voice message finishes, sets isStart true and isPause false on the owner activity so the
 * next click creates a fresh player. It then posts message 8 with the row's image view to
 * playHandler. The activity is reached through the thread, its click listener and that listener's
 * adapter.
 */
package com.valroto.diandianrunning;

import android.media.MediaPlayer;
import android.util.Log;
import android.widget.ImageView;

class PlayerCompletionListener implements MediaPlayer.OnCompletionListener {
	final PlayerThread playerThread;
	private final ImageView imageView;

	PlayerCompletionListener(PlayerThread playerThread, ImageView imageView) {
		this.playerThread = playerThread;
		this.imageView = imageView;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		this.playerThread.listener.holder.owner.isStart = true;
		this.playerThread.listener.holder.owner.isPause = false;
		Log.e("hjtest", "onCompletion");
		this.playerThread.listener.holder.owner.playHandler.sendMessage(this.playerThread.listener.holder.owner.playHandler.obtainMessage(8, this.imageView));
	}
}
