/*
 * On a MediaPlayer error, resets the owner so the next click starts over: isStart becomes true and
 * resumeCount 0. It then stops playback through audioHelper and posts message 10 with the row's
 * image view to playHandler. Returning true marks the error as handled, so MediaPlayer does not
 * also call the completion listener.
 */
package com.valroto.diandianrunning;

import android.media.MediaPlayer;
import android.widget.ImageView;

class PlayerErrorListener implements MediaPlayer.OnErrorListener {
	final PlayerThread playerThread;
	private final ImageView imageView;

	PlayerErrorListener(PlayerThread playerThread, ImageView imageView) {
		this.playerThread = playerThread;
		this.imageView = imageView;
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		this.playerThread.listener.holder.owner.isStart = true;
		this.playerThread.listener.holder.owner.resumeCount = 0;
		this.playerThread.listener.holder.owner.audioHelper.stopPlay();
		this.playerThread.listener.holder.owner.playHandler.sendMessage(this.playerThread.listener.holder.owner.playHandler.obtainMessage(10, this.imageView));
		return true;
	}
}
