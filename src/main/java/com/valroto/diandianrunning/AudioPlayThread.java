/*
 * Runs one press of a clip's play button off the main thread, driving the single player whose
 * state sits on the adapter: player, currentPlayView, isStart, isPause and waitCount. When isStart
 * is true the press starts or resumes the clip; otherwise it pauses the one playing. This thread
 * never touches a view directly. It sends handler messages carrying the ImageView instead: 6 and 7
 * start an animation, 8 and 9 restore the idle icon. The Audio listener classes attached here
 * reach the same adapter state through listener.adapter.
 */
package com.valroto.diandianrunning;

import android.util.Log;
import android.widget.ImageView;

class AudioPlayThread extends Thread {

	final PlayClickListener listener;
	private final ImageView imageView;
	private final String filePath;

	AudioPlayThread(PlayClickListener listener, ImageView imageView,
			String filePath) {
		this.listener = listener;
		this.imageView = imageView;
		this.filePath = filePath;
	}

	// 开始播放音频
	@Override
	public void run() {

		// 停止上一个播放，开启当前的播放..
		if (listener.adapter.currentPlayView != imageView && listener.adapter.player != null) {
			// 更改上一个播放按钮图标
			listener.adapter.handler
					.sendMessage(listener.adapter.handler
							.obtainMessage(9, listener.adapter.currentPlayView));
			// When the press is on a different view, the old clip is paused. Setting isStart true
			// and isPause false makes the block below build a fresh player for this clip instead
			// of resuming the old one.
			listener.adapter.isStart = true;
			listener.adapter.player.pause();
			listener.adapter.isPause = false;
			// 记录当前关联的音频播放标识..
			listener.adapter.currentPlayView = imageView;
			Log.i("", "进来了");
		}
		Log.e("FindMeAdapter","录音播放0---");
		if (listener.adapter.isStart) {
			// 记录当前关联的音频播放标识..
			Log.e("FindMeAdapter","录音播放---1");
			listener.adapter.currentPlayView = imageView;
			// 更改播放标识..播放开始...
			listener.adapter.isStart = false;
			// 判断恢复播放...
			if (!listener.adapter.isPause) {
			Log.e("FindMeAdapter","录音播放---2");
				Log.d("FindMeAdapter", "if (!isPause)");
				// 复位..
				listener.adapter.player = listener.adapter.audioHelper.createPlayer(listener.adapter.context, filePath);
			}// not pause
			// Reached when no player exists even though isPause was true, or when createPlayer
			// returned null above. A second attempt is made; if it also fails, the icon is reset,
			// isStart is restored and the thread ends.
			if (listener.adapter.player == null) {
				Log.e("FindMeAdapter","录音播放---3");
				Log.d("FindMeAdapter","if (mPlayer == null)");
				listener.adapter.player = listener.adapter.audioHelper.createPlayer(listener.adapter.context, filePath);
				if (listener.adapter.player == null) {
					listener.adapter.isStart = true;
					listener.adapter.waitCount = 0;
					listener.adapter.handler
							.sendMessage(listener.adapter.handler.obtainMessage(9, imageView));
					return;
				}
				// Message 6 starts the first animation only when the player came from this second
				// attempt.
				listener.adapter.handler
						.sendMessage(listener.adapter.handler
								.obtainMessage(6, imageView));
			}
			// Listeners are attached again on every start or resume, each holding this thread and
			// view so its callback updates the right icon.
			listener.adapter.player
					.setOnErrorListener(new AudioErrorListener(this, imageView));
			listener.adapter.player
					.setOnCompletionListener(new AudioCompletionListener(this,
							imageView));
			listener.adapter.player
					.setOnPreparedListener(new AudioPreparedListener(this,
							imageView));

			try {
				// A fresh player is prepared synchronously and then started. A paused player is
				// only started again, with message 7 switching the icon to the playing animation.
				if (!listener.adapter.isPause) {
					Log.d("FindMeAdapter", "not isPause");
					Log.e("FindMeAdapter","录音播放---7");
					listener.adapter.player.prepare();
					listener.adapter.player.start();
				} else {
					Log.d("FindMeAdapter", "isPause");
					Log.e("FindMeAdapter","录音播放---8");
					listener.adapter.player.start();
					listener.adapter.handler
							.sendMessage(listener.adapter.handler
									.obtainMessage(7, imageView));
				}
			} catch (IllegalStateException e) {
				// Either kind of failure drops the player, so the next press builds a new one, and
				// marks the adapter idle.
				Log.e("FindMeAdapter","录音播放---9");
				listener.adapter.player = null;
				listener.adapter.isStart = true;
				listener.adapter.waitCount = 0;
				listener.adapter.handler
						.sendMessage(listener.adapter.handler.obtainMessage(9, imageView));
			} catch (Exception e) {
				Log.e("FindMeAdapter","录音播放---10");
				listener.adapter.player = null;
				listener.adapter.isStart = true;
				listener.adapter.waitCount = 0;
				listener.adapter.handler
						.sendMessage(listener.adapter.handler.obtainMessage(9, imageView));
			}
			// 等待恢复播放..
			if (listener.adapter.waitCount > 0 || listener.adapter.isPause) {
				// In the resume case isPause is still true at this point, so this block clears it
				// and calls start again. A player lost in a catch above is rebuilt here, and
				// message 8 resets the icon.
				Log.e("FindMeAdapter","录音播放---11");
				listener.adapter.isPause = false;
				if (listener.adapter.player != null) {
					Log.e("FindMeAdapter","录音播放---12");
					listener.adapter.player.start();
				} else {
					Log.e("FindMeAdapter","录音播放---13");
					listener.adapter.player = listener.adapter.audioHelper.createPlayer(listener.adapter.context, filePath);
					listener.adapter.isPause = false;
					listener.adapter.handler
							.sendMessage(listener.adapter.handler
									.obtainMessage(8, imageView));
				}
				listener.adapter.waitCount = 0;
			}
			// 播放暂停...
		} else if (!listener.adapter.isStart) {
			// isStart false means a clip is playing, so this press pauses it. Setting isStart and
			// isPause both true sends the next press down the resume path.
			Log.e("FindMeAdapter","录音播放---14");
			Log.d("FindMeAdapter", "else if (!isStart)");
			if (listener.adapter.player != null) {
				Log.e("FindMeAdapter","录音播放---15");
				Log.d("FindMeAdapter", "if (mPlayer != null)");
				try {
					Log.e("FindMeAdapter","录音播放---16");
					listener.adapter.player.pause();
					
					listener.adapter.isStart = true;
					listener.adapter.isPause = true;
				} catch (Exception e) {
					Log.e("FindMeAdapter","录音播放---17");
					listener.adapter.player = null;
					listener.adapter.isStart = true;
					listener.adapter.waitCount = 0;
					listener.adapter.handler
							.sendMessage(listener.adapter.handler
									.obtainMessage(9, imageView));
				}
			}
			// The idle icon is restored whether or not there was a player to pause.
			listener.adapter.handler.sendMessage(listener.adapter.handler
					.obtainMessage(9, imageView));
		}
	}

}
