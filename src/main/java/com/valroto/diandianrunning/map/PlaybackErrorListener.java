/*
 * On a MediaPlayer error, marks the VoicePlayer as not playing and startable, clears the resume
 * position, stops the helper's playback and posts VOICE_STOP. Returning true tells MediaPlayer the
 * error was handled, so it does not also call the completion listener.
 */
package com.valroto.diandianrunning.map;

import android.media.MediaPlayer;

class  PlaybackErrorListener implements MediaPlayer.OnErrorListener {
	final PlaybackController controller;

	PlaybackErrorListener(PlaybackController controller) {
		this.controller = controller;
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		controller.player.playing = false;
		controller.player.canStart = true;
		controller.player.resumePosition = 0;
		controller.player.player.stopPlaying();
		controller.player.stateHandler.sendMessage(controller.player.stateHandler.obtainMessage(
				VoiceStateHandler.VOICE_STOP, controller.player.playIcon));
		return true;
	}
}
