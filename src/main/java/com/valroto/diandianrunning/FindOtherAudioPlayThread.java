/*
 * Toggles voice playback for one row on a background thread, working entirely on state held by the
 * fragment: mediaPlayer, currentImage, isStarted, isPaused and retryCount. The whole run holds the
 * fragment's monitor, so two clicks cannot interleave their changes to that state. isStarted true
 * means this click should start or resume playback; false means it should pause. Results reach the
 * UI only as handler messages 6 to 9 carrying the image view, and the prepared, completion and
 * error listeners attached here update the same fields later.
 */
package com.valroto.diandianrunning;

import android.util.Log;
import android.widget.ImageView;

class FindOtherAudioPlayThread extends Thread {
	
	final AudioClickListener owner;
	private final ImageView imageView;
	private final String audioPath;

	FindOtherAudioPlayThread(AudioClickListener audioClickListener, ImageView imageView1,
			String audioPath2) {
		this.owner=audioClickListener;
				imageView = imageView1;
		audioPath = audioPath2;
	}

	public void run() {
		synchronized (owner.adapter) {
		// A click on a different row while a player exists posts 9 for the previously active image
		// and pauses the old player. Clearing isPaused makes the start path below build a new
		// player for this row instead of resuming the old one.
		if ((owner.adapter.currentImage != imageView) && (owner.adapter.mediaPlayer != null)){
			owner.adapter.handler.sendMessage(owner.adapter.handler.obtainMessage(9,
					owner.adapter.currentImage));
			owner.adapter.isStarted = true;
			owner.adapter.mediaPlayer.pause();
			owner.adapter.isPaused = false;
			owner.adapter.currentImage = imageView;
			Log.i("", "进来了");
		}
		Log.e("FindOtherMoreAdapter", "录音播放0---");
		// Start path: clearing isStarted makes the next click take the pause branch below.
		if (owner.adapter.isStarted) {
			Log.e("FindOtherMoreAdapter", "录音播放---1");
			owner.adapter.currentImage = imageView;
			owner.adapter.isStarted = false;

			// A new player is created unless a paused one is being resumed.
			if (!owner.adapter.isPaused) {
				Log.e("FindOtherMoreAdapter", "录音播放---2");
				Log.d("FindOtherMoreAdapter", "if (!isPause)");

				owner.adapter.mediaPlayer = owner.adapter.playerFactory.createPlayer(owner.adapter.context, audioPath);
			}

			// If creation gave null, one more attempt is made and message 6 is posted either way.
			// A second null ends the run just below, with isStarted restored and message 9 sent.
			if (owner.adapter.mediaPlayer == null) {
				Log.e("FindOtherMoreAdapter", "录音播放---3");
				Log.d("FindOtherMoreAdapter", "if (mPlayer == null)");
				owner.adapter.mediaPlayer = owner.adapter.playerFactory.createPlayer(owner.adapter.context, audioPath);

				owner.adapter.handler.sendMessage(owner.adapter.handler.obtainMessage(6,
						imageView));
			}
			if (owner.adapter.mediaPlayer == null) {
				owner.adapter.isStarted = true;
				owner.adapter.retryCount = 0;
				owner.adapter.handler.sendMessage(owner.adapter.handler.obtainMessage(
						9, imageView));
				return;
			}
			// The listeners are attached on every start path, including a resume, and each is
			// bound to this row's image view.
			owner.adapter.mediaPlayer.setOnErrorListener(new FindOtherAudioErrorListener(this,imageView));

			owner.adapter.mediaPlayer.setOnCompletionListener(new FindOtherAudioCompletionListener(this,imageView));

			owner.adapter.mediaPlayer.setOnPreparedListener(new FindOtherAudioPreparedListener(this,imageView));

			try {
				// A new player is prepared synchronously on this thread and then started. A
				// resumed player is only started, and message 7 is posted directly.
				if (!owner.adapter.isPaused) {
					Log.d("FindOtherMoreAdapter", "not isPause");
					Log.e("FindOtherMoreAdapter", "录音播放---7");
					owner.adapter.mediaPlayer.prepare();
					owner.adapter.mediaPlayer.start();

				} else {
					Log.d("FindOtherMoreAdapter", "isPause");
					Log.e("FindOtherMoreAdapter", "录音播放---8");
					owner.adapter.mediaPlayer.start();

					owner.adapter.handler.sendMessage(owner.adapter.handler.obtainMessage(
							7, imageView));
				}
			} catch (IllegalStateException ex) {
				// Both catch blocks drop the player, restore isStarted and clear retries, so the
				// next click begins from scratch; message 9 is posted with this row's image.
				Log.e("FindOtherMoreAdapter", "录音播放---9");

				owner.adapter.mediaPlayer = null;
				
				owner.adapter.isStarted = true;
				owner.adapter.retryCount = 0;
				owner.adapter.handler.sendMessage(owner.adapter.handler.obtainMessage(
						9, imageView));
			} catch (Exception ex) {
				Log.e("FindOtherMoreAdapter", "录音播放---10");

				owner.adapter.mediaPlayer = null;
				owner.adapter.isStarted = true;
				owner.adapter.retryCount = 0;
				owner.adapter.handler.sendMessage(owner.adapter.handler.obtainMessage(
						9, imageView));

			}

			// Runs after a resume, while isPaused is still true, or when retryCount is positive.
			// It starts the player again, or recreates it and posts 8 if a failure dropped it.
			// Both isPaused and retryCount end cleared.
			if ((owner.adapter.retryCount > 0) || owner.adapter.isPaused) {
				Log.e("FindOtherMoreAdapter", "录音播放---11");

				owner.adapter.isPaused = false;

				if (owner.adapter.mediaPlayer != null) {
					Log.e("FindOtherMoreAdapter", "录音播放---12");

					owner.adapter.mediaPlayer.start();
				} else {
					Log.e("FindOtherMoreAdapter", "录音播放---13");

					owner.adapter.mediaPlayer = owner.adapter.playerFactory.createPlayer(owner.adapter.context, audioPath);
					owner.adapter.isPaused = false;
					owner.adapter.handler.sendMessage(owner.adapter.handler.obtainMessage(
							8, imageView));
				}
				owner.adapter.retryCount = 0;
			}

		} else if (!owner.adapter.isStarted) {
			// Pause path, reached when isStarted is false. An existing player is paused with both
			// flags set, so the next click resumes it. If pausing throws, the player is dropped
			// instead. Message 9 is posted at the end of this branch whatever happened, even when
			// there is no player.
			Log.e("FindOtherMoreAdapter", "录音播放---14");

			Log.d("FindOtherMoreAdapter", "else if (!isStart)");
			if (owner.adapter.mediaPlayer != null) {
				Log.e("FindOtherMoreAdapter", "录音播放---15");

				Log.d("FindOtherMoreAdapter", "if (mPlayer != null)");
				try {
					Log.e("FindOtherMoreAdapter", "录音播放---16");

					owner.adapter.mediaPlayer.pause();
					owner.adapter.isStarted = true;
					owner.adapter.isPaused = true;
				} catch (Exception ex) {
					Log.e("FindOtherMoreAdapter", "录音播放---17");

					owner.adapter.mediaPlayer = null;
					owner.adapter.isStarted = true;
					owner.adapter.retryCount = 0;
					owner.adapter.handler.sendMessage(owner.adapter.handler.obtainMessage(
							9, imageView));
				}
			}
			owner.adapter.handler.sendMessage(owner.adapter.handler.obtainMessage(
					9, imageView));
		}
		}
	}

}
