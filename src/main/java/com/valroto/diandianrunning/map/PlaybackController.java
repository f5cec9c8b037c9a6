/*
 * A one-shot thread started by VoicePlayer.playVoice that toggles playback according to the
 * player's canStart and paused flags. When both are true, it restarts the existing MediaPlayer at
 * resumePosition and starts progress tracking. When canStart is true and paused is not, it gets a
 * MediaPlayer from MediaRecorderHelper.startPlaying, attaches the listeners, prepares it and
 * starts it. When canStart is false, it pauses playback and saves the position. Each failure path
 * sets canStart back to true and posts VOICE_PAUSE.
 */
package com.valroto.diandianrunning.map;

import android.util.Log;

class PlaybackController extends Thread {
	final VoicePlayer player;

	PlaybackController(VoicePlayer player) {
		this.player = player;
	}

	@Override
	public void run() {
		if (player.canStart && player.paused) {
			// 播放暂停的录音
			Log.v("SportMediaFileDetailActivity", "playVoice resume ");
			player.paused = false;
			player.canStart = false;
			if (player.mediaPlayer != null) {
				player.stateHandler.sendMessage(player.stateHandler.obtainMessage(
						VoiceStateHandler.VOICE_PLAYING, player.playIcon));
				try {
					player.mediaPlayer.start();
					// Seeking after start moves playback back to the position saved at pause;
					// resumePosition is cleared below whether or not this succeeds.
					player.mediaPlayer.seekTo(player.resumePosition);
					player.playing = true; 
					player.startProgressTracking();
				} catch (IllegalStateException e) {
					player.playing = false;
					player.mediaPlayer = null;
					player.canStart = true;
					player.resumePosition = 0;
					player.stateHandler.sendMessage(player.stateHandler.obtainMessage(
							VoiceStateHandler.VOICE_PAUSE, player.playIcon));
				}
				player.resumePosition = 0;
			}
		} else {
			if (player.canStart) {
				// 开始播放新的录音
				
				Log.v("SportMediaFileDetailActivity", "playVoice start ");
				player.playing = true;
				player.stateHandler.sendMessage(player.stateHandler.obtainMessage(
						VoiceStateHandler.VOICE_LOADING, player.playIcon));
				player.canStart = false;
				if (!player.paused) { 
				
					player.mediaPlayer = player.player.startPlaying(player.activity, player.mediaPath);
					
				}
				// A null result gets one more startPlaying attempt. If that also returns null, the
				// flags are reset, VOICE_PAUSE is posted and the thread ends.
				if (player.mediaPlayer == null) {
					player.mediaPlayer = player.player.startPlaying(player.activity, player.mediaPath);
					player.stateHandler.sendMessage(player.stateHandler
							.obtainMessage(VoiceStateHandler.VOICE_LOADING,
									player.playIcon));
				}
				if (player.mediaPlayer == null) {
					player.playing = false;
					player.canStart = true;
					player.resumePosition = 0;
					player.stateHandler.sendMessage(player.stateHandler.obtainMessage(
							VoiceStateHandler.VOICE_PAUSE, player.playIcon));
					return;
				}
				// The listeners are attached before prepare, so completion, errors and preparation
				// all report back through this controller's player.
				player.mediaPlayer.setOnErrorListener(new PlaybackErrorListener(this));
				player.mediaPlayer.setOnCompletionListener(new PlaybackCompletionListener(this));
				player.mediaPlayer.setOnPreparedListener(new PlaybackPreparedListener(this));  
				try {
					player.mediaPlayer.prepare();
					player.mediaPlayer.start();
				} catch (IllegalStateException e) {
					// Any exception from prepare or start drops the MediaPlayer reference, so the
					// next start asks startPlaying for a new one.
					player.mediaPlayer = null;
					player.canStart = true;
					player.resumePosition = 0;
					player.stateHandler.sendMessage(player.stateHandler.obtainMessage(
							VoiceStateHandler.VOICE_PAUSE, player.playIcon));
				} catch (Exception e) {
					player.mediaPlayer = null;
					player.canStart = true;
					player.resumePosition = 0;
					player.stateHandler.sendMessage(player.stateHandler.obtainMessage(
							VoiceStateHandler.VOICE_PAUSE, player.playIcon));
				}
			} else if (!player.canStart) { 
				Log.v("SportMediaFileDetailActivity", "playVoice pause ");
				// 暂停当前的录音
				Log.d("SportMediaFileDetailActivity",
						"else if (!isStart)");
				// canStart goes back to true before pausing, so the next tap takes the resume or
				// start branch instead of pausing again.
				player.canStart = true;
				if(player.mediaPlayer!=null){
				try {
					player.mediaPlayer.pause();
					player.canStart = true;
					player.paused = true;
					// The position is read after pause() so that the resume branch can seek back
					// to it.
					player.resumePosition = player.mediaPlayer.getCurrentPosition();
					player.stateHandler.sendMessage(player.stateHandler.obtainMessage(
							VoiceStateHandler.VOICE_PAUSE, player.playIcon));
				} catch (Exception e) {
					player.mediaPlayer = null;
					player.canStart = true;
					player.paused = true; 
					player.resumePosition = 0;
					player.stateHandler.sendMessage(player.stateHandler.obtainMessage(
							VoiceStateHandler.VOICE_PAUSE, player.playIcon));
				}
			}
			}
		}
	}
}
