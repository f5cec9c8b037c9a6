/*
 * When the player reports it is prepared, posts the row's image view to the owner's playHandler.
 * The message is 9 if the owner's mPlayer is null at that moment, and 7 otherwise. mPlayer becomes
 * null when a long press starts recording or when PlayerThread fails to start the player.
 */
package com.valroto.diandianrunning;

import android.media.MediaPlayer;
import android.util.Log;
import android.widget.ImageView;

class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {
	final PlayerThread playerThread;
	private final ImageView imageView;

	PlayerPreparedListener(PlayerThread playerThread, ImageView imageView) {
		this.playerThread = playerThread;
		this.imageView = imageView;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		Log.e("hjtest", "onPrepared");
		if (this.playerThread.listener.holder.owner.mPlayer == null)
			this.playerThread.listener.holder.owner.playHandler.sendMessage(this.playerThread.listener.holder.owner.playHandler.obtainMessage(9, this.imageView));
		else
			this.playerThread.listener.holder.owner.playHandler.sendMessage(this.playerThread.listener.holder.owner.playHandler.obtainMessage(7, this.imageView));
	}
}
