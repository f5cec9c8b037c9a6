/*
 * When playback reaches its end, returns the VoicePlayer's flags to idle (not paused, not playing,
 * not loading, and startable) and posts VOICE_STOP for the play icon, so the next tap starts a
 * fresh playback.
 */
package com.valroto.diandianrunning.map;

import android.media.MediaPlayer;

class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
	final PlaybackController controller;

	PlaybackCompletionListener(PlaybackController controller) {
		this.controller = controller;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		
		controller.player.paused = false;
		controller.player.playing = false;
		controller.player.loading = false;
		controller.player.canStart = true;
		controller.player.stateHandler.sendMessage(controller.player.stateHandler.obtainMessage(
				VoiceStateHandler.VOICE_STOP, controller.player.playIcon));
		
	}
}
