package com.valroto.diandianrunning;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.IOException;

/**
 * Records one voice clip under Recording/ on external storage and plays it back. The last clip
 * (file, duration in seconds) and whether it is playing (recording) are static, so the upload
 * code reads them without the instance.
 */
public class RecordingInfo implements MediaPlayer.OnCompletionListener {
	public static File file = null;
	public static int duration = 0;
	public static boolean recording = false;

	private MediaRecorder recorder = null;
	private MediaPlayer player;
	private long startTime = 0;

	public void init() {
		clearRecording();
	}

	public void startRecording(int audioSource, String extension, Context context) {
		stopRecording();
		File dir = new File(Environment.getExternalStorageDirectory(), "Recording");
		dir.mkdirs();
		file = new File(dir, System.currentTimeMillis() + extension);
		recorder = new MediaRecorder();
		try {
			recorder.setAudioSource(audioSource);
			recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
			recorder.setOutputFile(file.getAbsolutePath());
			recorder.prepare();
			recorder.start();
			startTime = System.currentTimeMillis();
		} catch (IOException | RuntimeException e) {
			Log.e("RecordingInfo", "record failed", e);
			recorder.release();
			recorder = null;
			file.delete();
			file = null;
			duration = 0;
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
			recorder.release();
			recorder = null;
			file.delete();
			file = null;
			duration = 0;
			return;
		}
		recorder.release();
		recorder = null;
		duration = (int) ((System.currentTimeMillis() - startTime) / 1000);
	}

	public int getDuration() {
		return duration;
	}

	public void clearRecording() {
		stopRecording();
		recording = false;
		if (file != null) {
			file.delete();
		}
		file = null;
		duration = 0;
	}

	public MediaPlayer createPlayer(Context context) {
		MediaPlayer player = new MediaPlayer();
		try {
			player.setDataSource(file.getAbsolutePath());
			player.setOnCompletionListener(this);
			player.prepare();
			player.start();
			recording = true;
		} catch (IOException | RuntimeException e) {
			Log.e("RecordingInfo", "play failed", e);
		}
		return player;
	}

	/** A player for the voice clip at path, not yet prepared; null when the path can't be read. */
	public MediaPlayer createPlayer(Context context, String path) {
		stopPlay();
		player = new MediaPlayer();
		try {
			player.setDataSource(path);
		} catch (IOException | RuntimeException e) {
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

	@Override
	public void onCompletion(MediaPlayer player) {
		recording = false;
	}
}
