/*
 * Toggles playback of one voice message on a background thread, driven by the owner activity's
 * shared fields mPlayer, playingView, isStart, isPause and resumeCount. If another row is playing,
 * that player is paused first. With isStart true, the thread creates or reuses a player, attaches
 * the error, completion and prepared listeners and starts it; with isStart false, it pauses the
 * current player. UI changes go out as messages to playHandler with the affected image view. These
 * fields are read and written here without locking, while the listeners and InputListener also
 * change them.
 */
package com.valroto.diandianrunning;

import android.util.Log;
import android.widget.ImageView;

class PlayerThread extends Thread {
	final PlayClickListener2 listener;
	private final ImageView imageView;
	private final String url;

	PlayerThread(PlayClickListener2 listener, final ImageView imageView,
			final String url) {
		this.listener = listener;
		this.imageView = imageView;
		this.url = url;
	}

	@Override
	public void run() {
		// Another voice message is playing: stop it before switching
		if (this.listener.holder.owner.playingView != this.imageView) {
			// With rows A and B, if A is playing and B is clicked, A gets message 9, A's player is
			// paused, and playingView becomes B. isStart true and isPause false then force the
			// block below to create a new player for B's url.
			if (this.listener.holder.owner.mPlayer != null) {
				this.listener.holder.owner.playHandler
						.sendMessage(this.listener.holder.owner.playHandler
								.obtainMessage(9,
										this.listener.holder.owner.playingView));
				this.listener.holder.owner.isStart = true;
				this.listener.holder.owner.mPlayer.pause();
				this.listener.holder.owner.isPause = false;
				this.listener.holder.owner.playingView = this.imageView;
				Log.i("", "进来了");
			}
		}
		if (this.listener.holder.owner.isStart) {
			Log.d("SportsPersonalMsg", "if (isStart)");
			this.listener.holder.owner.isStart = false;
			this.listener.holder.owner.playingView = this.imageView;
			// A player is created for this url unless a paused one is waiting; with isPause true
			// the paused mPlayer is kept.
			if (!this.listener.holder.owner.isPause) {
				Log.d("SportsPersonalMsg", "if (!isPause)");
				this.listener.holder.owner.mPlayer = this.listener.holder.owner.audioHelper
						.createPlayer(this.listener.holder.owner, this.url);
			}
			// If creation returned null, a second attempt is made and message 6 is posted.
			if (this.listener.holder.owner.mPlayer == null) {
				Log.d("SportsPersonalMsg", "if (mPlayer == null)");
				this.listener.holder.owner.mPlayer = this.listener.holder.owner.audioHelper
						.createPlayer(this.listener.holder.owner, this.url);
				this.listener.holder.owner.playHandler
						.sendMessage(this.listener.holder.owner.playHandler
								.obtainMessage(6, this.imageView));
			}
			// If both attempts failed, the flags are reset so the next click retries, message 9 is
			// posted, and the thread ends.
			if (this.listener.holder.owner.mPlayer == null) {
				this.listener.holder.owner.isStart = true;
				this.listener.holder.owner.resumeCount = 0;
				this.listener.holder.owner.playHandler.sendMessage(this.listener.holder.owner.playHandler.obtainMessage(9,
						this.imageView));
				return;
			}
			// The listeners are attached before prepare and start, so an error or completion
			// during playback reaches them.
			this.listener.holder.owner.mPlayer.setOnErrorListener(new PlayerErrorListener(this, this.imageView));
			this.listener.holder.owner.mPlayer.setOnCompletionListener(new PlayerCompletionListener(this, this.imageView));
			this.listener.holder.owner.mPlayer.setOnPreparedListener(new PlayerPreparedListener(this, this.imageView));
			try {
				// A new player is prepared synchronously and then started. A paused one is only
				// started again, with message 7. Any exception drops the player and resets the
				// flags, as above.
				if (!this.listener.holder.owner.isPause) {
					Log.d("SportsPersonalMsg", "not isPause");
					this.listener.holder.owner.mPlayer.prepare();
					this.listener.holder.owner.mPlayer.start();
				} else {
					Log.d("SportsPersonalMsg", "isPause");
					this.listener.holder.owner.mPlayer.start();
					this.listener.holder.owner.playHandler
							.sendMessage(this.listener.holder.owner.playHandler.obtainMessage(7,
									this.imageView));
				}
			} catch (IllegalStateException e) {
				this.listener.holder.owner.mPlayer = null;
				this.listener.holder.owner.isStart = true;
				this.listener.holder.owner.resumeCount = 0;
				this.listener.holder.owner.playHandler.sendMessage(this.listener.holder.owner.playHandler.obtainMessage(9,
						this.imageView));
			} catch (Exception e) {
				this.listener.holder.owner.mPlayer = null;
				this.listener.holder.owner.isStart = true;
				this.listener.holder.owner.resumeCount = 0;
				this.listener.holder.owner.playHandler.sendMessage(this.listener.holder.owner.playHandler.obtainMessage(9,
						this.imageView));
			}
			// Runs when resumeCount is positive, or after a resume while isPause is still true.
			// isPause is cleared, and either the existing player is started or a new one is
			// created with message 8. resumeCount then returns to 0.
			if (this.listener.holder.owner.resumeCount > 0 || this.listener.holder.owner.isPause) {
				this.listener.holder.owner.isPause = false;
				if (this.listener.holder.owner.mPlayer != null)
					this.listener.holder.owner.mPlayer.start();
				else {
					this.listener.holder.owner.mPlayer = this.listener.holder.owner.audioHelper
							.createPlayer(this.listener.holder.owner, this.url);
					this.listener.holder.owner.isPause = false;
					this.listener.holder.owner.playHandler
							.sendMessage(this.listener.holder.owner.playHandler
									.obtainMessage(8, this.imageView));
				}
				this.listener.holder.owner.resumeCount = 0;
			}
		} else if (!this.listener.holder.owner.isStart) {
			Log.d("SportsPersonalMsg", "else if (!isStart)");
			if (this.listener.holder.owner.mPlayer != null) {
				Log.d("SportsPersonalMsg", "if (mPlayer != null)");
				try {
					this.listener.holder.owner.mPlayer.pause();
					this.listener.holder.owner.isStart = true;
					this.listener.holder.owner.isPause = true;
				} catch (Exception e) {
					this.listener.holder.owner.mPlayer = null;
					this.listener.holder.owner.isStart = true;
					this.listener.holder.owner.resumeCount = 0;
					this.listener.holder.owner.playHandler.sendMessage(this.listener.holder.owner.playHandler.obtainMessage(9,
							this.imageView));
				}
			}
			this.listener.holder.owner.playHandler.sendMessage(this.listener.holder.owner.playHandler.obtainMessage(9,
					this.imageView));
		}
	}
}
