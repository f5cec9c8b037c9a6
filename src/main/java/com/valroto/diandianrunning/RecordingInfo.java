package com.valroto.diandianrunning;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.util.Log;

import java.io.File;

/**
 * Records voice notes into /sdcard/Recording/ and plays voice notes back. The last recording and
 * its length in whole seconds are kept in the static file and duration.
 */
public class RecordingInfo {

	public static File file;
	public static int duration;

	private MediaRecorder recorder;
	private MediaPlayer player;
	private long startTime;

	public void startRecording(int audioSource, String extension, Context context) {
		stopRecording();
		File dir = new File("/sdcard/Recording/");
		dir.mkdirs();
		file = new File(dir, System.currentTimeMillis() + extension);
		duration = 0;
		recorder = new MediaRecorder();
		try {
			recorder.setAudioSource(audioSource);
			recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
			recorder.setOutputFile(file.getPath());
			recorder.prepare();
			recorder.start();
			startTime = SystemClock.elapsedRealtime();
		} catch (Exception e) {
			Log.e("RecordingInfo", "record failed", e);
			recorder.release();
			recorder = null;
		}
	}

	public void stopRecording() {
		if (recorder == null) {
			return;
		}
		try {
			recorder.stop();
		} catch (RuntimeException e) {
			Log.e("RecordingInfo", "stop failed", e);
		}
		recorder.release();
		recorder = null;
		duration = (int) ((SystemClock.elapsedRealtime() - startTime) / 1000);
	}

	public int getDuration() {
		return duration;
	}

	/** A player for the voice note at path, not yet prepared; null when the path can't be read. */
	public MediaPlayer createPlayer(Context context, String path) {
		stopPlay();
		player = new MediaPlayer();
		try {
			player.setDataSource(path);
		} catch (Exception e) {
			Log.e("RecordingInfo", "play failed", e);
			player.release();
			player = null;
		}
		return player;
	}

	public void stopPlay() {
		if (player == null) {
			return;
		}
		try {
			player.stop();
		} catch (IllegalStateException e) {
			Log.e("RecordingInfo", "stop play failed", e);
		}
		player.release();
		player = null;
	}
}
