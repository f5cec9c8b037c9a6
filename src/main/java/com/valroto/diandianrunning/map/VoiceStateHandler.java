/*
 * Turns playback state messages into icon changes for a VoicePlayer, taking the target ImageView
 * from msg.obj, and also updates the player's flags. PAUSE clears loading and re-enables start,
 * LOADING sets loading and animates the play icon, and START_PLAY begins playback through
 * playVoice.
 */
package com.valroto.diandianrunning.map;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.ImageView;

import com.valroto.diandianrunning.R;

class VoiceStateHandler extends Handler {
	public static final int VOICE_PLAYING = 0x02;
	public static final int VOICE_LOADING = 0x01;
	public static final int VOICE_PAUSE = 0x03;
	public static final int VOICE_ERROR = 0x05;
	public static final int VOICE_STOP = 0x04;
	public static final int START_PLAY = 0x09;
	final VoicePlayer player;

	VoiceStateHandler(VoicePlayer player) {
		this.player= player;
	}

	@Override
	public void handleMessage(Message msg) {
		if (!Thread.currentThread().isInterrupted()) {
			player.currentIcon = (ImageView) msg.obj;
			switch (msg.what) {
				case VOICE_STOP:
				case VOICE_ERROR:
					player.currentIcon.setImageResource(R.drawable.icon_voice4);
					break;
				case VOICE_PAUSE:
					player.currentIcon.setImageResource(R.drawable.icon_voice4);
					player.loading = false;
					player.canStart = true;
					break;
				case VOICE_PLAYING:
					// The animated drawable is started explicitly, because setting it as the image
					// does not run it.
					player.currentIcon.setImageResource(R.anim.voice_play4);
					AnimationDrawable animation = (AnimationDrawable) player.currentIcon
							.getDrawable();
					animation.start();
					break;
				case VOICE_LOADING:
					// While this is set, playVoice ignores taps until the download result, a
					// listener or a PAUSE message clears it.
					player.loading = true;
					player.playIcon.setImageResource(R.anim.voice_loading);
					AnimationDrawable animation2 = (AnimationDrawable) player.playIcon
							.getDrawable();
					animation2.start();
					break;
				case START_PLAY:
					Log.v("SportMediaFileDetailActivity", "START_PLAY ");
					player.playVoice();
				default:

					break;
			}
		}
	}
}
