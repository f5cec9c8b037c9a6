/*
 * When the MediaPlayer finishes preparing, clears the loading flag and updates the icon. It posts
 * VOICE_PLAYING while the VoicePlayer still holds a MediaPlayer; otherwise it saves the prepared
 * player's position as resumePosition and posts VOICE_PAUSE.
 */
package com.valroto.diandianrunning.map;

import android.media.MediaPlayer;

class PlaybackPreparedListener implements MediaPlayer.OnPreparedListener {
	final PlaybackController controller;

	PlaybackPreparedListener(PlaybackController controller) {
		this.controller = controller;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		controller.player.loading = false;
		// The reference is null when a failure path in PlaybackController dropped it before this
		// callback ran.
		if (controller.player.mediaPlayer == null) {
			controller.player.resumePosition = 
					mp.getCurrentPosition();
			controller.player.stateHandler.sendMessage(controller.player.stateHandler
					.obtainMessage(VoiceStateHandler.VOICE_PAUSE,
							controller.player.playIcon));
		} else {
			controller.player.stateHandler.sendMessage(controller.player.stateHandler
					.obtainMessage(VoiceStateHandler.VOICE_PLAYING,
							controller.player.playIcon));
		}
	}
}
