package com.valroto.diandianrunning.map;

/** Told by MediaRecorderHelper when its playback state changes or fails. */
interface PlaybackCallback {
	void onPlaybackState(int state);

	void onPlaybackError(int error);
}
