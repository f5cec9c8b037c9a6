/*
 * Drives one voice clip row. bindView or restoreView attaches it to a row's views and path, and a
 * tap on the row either downloads the clip first or toggles playback. After a download,
 * VoiceStateHandler's START_PLAY calls playVoice, which starts a PlaybackController thread. The
 * controller, its listeners, ProgressUpdater and both handlers all read and write this object's
 * package-private fields directly.
 */
package com.valroto.diandianrunning.map;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.ingenic.indroidsync.SportsApp;

import com.valroto.diandianrunning.R;
import com.valroto.diandianrunning.util.FileDownloader;

public class VoicePlayer implements View.OnClickListener {
	ProgressBar progressBar;
	ImageView playIcon;
	ImageView currentIcon;
	private LinearLayout container;
	private TextView durationText;

	/**
	 * With canStart true, the next toggle starts or resumes instead of pausing. paused marks a
	 * clip whose position is held in resumePosition. loading makes playVoice ignore taps, and
	 * needsDownload makes a tap download the clip first.
	 */
	boolean playing;
	boolean paused;
	boolean loading;
	boolean canStart;
	boolean needsDownload;
	Activity activity;
	/**
	 * Cache directory for downloaded clips, a relative path built from the app package name when
	 * the class loads.
	 */
	public static String videoCachePath = "Android/data/"
			+ SportsApp.getContext().getPackageName() + "/cache/.download/video";
	/**
	 * Returns the text after the last '/', or the whole string when there is none; for example,
	 * "a/b/c.amr" gives "c.amr".
	 */
	public static String getFileName(String body) {
		return body.substring(body.lastIndexOf("/") + 1);
	}

	MediaRecorderHelper player;

	MediaPlayer mediaPlayer = null;
	
	String mediaPath = null;
	int resumePosition = 0;
	Handler progressHandler;
	int lastPosition;
	VoicePlayer(Activity context) {
		activity = context;
		progressHandler=new ProgressHandler(this);
	}

	private void downloadVoice() {
		// Here mediaPath still holds the server path; DownloadVoiceTask later replaces it with the
		// local file path.
		String videoUrl = "http://media.example" + this.mediaPath;
		FileDownloader downloader = new FileDownloader(activity, videoCachePath,
				new VoiceStateHandler(this));
		
			new DownloadVoiceTask(this,downloader, videoUrl).execute();
   }

	final Object lock = new Object();
	VoiceStateHandler stateHandler = null;

	final void playVoice() {
		Log.v("SportMediaFileDetailActivity", "playVoice in ");
		synchronized (lock) { 
			if (loading) {
				// ignore star/restart if player is loading
				Log.v("SportMediaFileDetailActivity", "playVoice mIsLoading ");
				return;
			}
			
			if (mediaPath.endsWith("null") || null==mediaPath) {
				Log.v("SportMediaFileDetailActivity", "playVoice mediaPath not exist ");
				return;
			}
			
			 new PlaybackController(this).start();
		}
	}

	/**
	 * Stops and drops the MediaRecorderHelper and marks the clip as needing a new download; the
	 * MediaPlayer is released later by bindView.
	 */
	public void reset() {
		paused = false;
		playing = false;
		loading = false;
		canStart = true;
		needsDownload = true;
		if (player != null) {
			player.stopPlaying();
			player = null;
		}
	}

	public void clearView(View row) {
		ProgressBar progressBar = (ProgressBar) row.findViewById(R.id.voice_progress);
		progressBar.setMax(100);
		progressBar.setProgress(0);
		container.setOnClickListener(null);
		mediaPath = "";
		durationText.setText("");
		stateHandler.sendMessage(stateHandler.obtainMessage(VoiceStateHandler.VOICE_STOP, playIcon));
	}

	void bindView(View row, int duration, String body) {
		reset();
		player = new MediaRecorderHelper();
		stateHandler = new VoiceStateHandler(this);
		// The previous MediaPlayer is released before a new one is created, which frees the
		// resources held by the clip the row showed before.
		if (mediaPlayer != null) {
			mediaPlayer.release();
		}
		mediaPlayer=new MediaPlayer();
		container = (LinearLayout) row.findViewById(R.id.voice_layout);
		durationText = (TextView) row.findViewById(R.id.voice_text);
		playIcon = (ImageView) row.findViewById(R.id.voice_icon);
		progressBar = (ProgressBar) row.findViewById(R.id.voice_progress);
		container.setOnClickListener(this);
		progressBar.setProgress(0);
		this.mediaPath = body;
		this.durationText.setText(duration + "″");

	}
	
	public void startProgressTracking() {
		new Thread(new ProgressUpdater(this)).start();
	}
	/**
	 * Unlike bindView, keeps the current MediaPlayer, helper and state handler, and only rebinds
	 * the views and resets the flags.
	 */
	void restoreView(View row, int duration, String body) {
		container = (LinearLayout) row.findViewById(R.id.voice_layout);
		durationText = (TextView) row.findViewById(R.id.voice_text);
		playIcon = (ImageView) row.findViewById(R.id.voice_icon);
		progressBar = (ProgressBar) row.findViewById(R.id.voice_progress);
		container.setOnClickListener(this);
		this.mediaPath = body;
		this.paused = false;
		this.playing = false;
		this.loading = false;
		this.canStart = true;
		this.needsDownload = true;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.voice_layout:
			if (needsDownload) { 
				// queued before the download can end, so that its START_PLAY comes after it
				stateHandler.sendMessage(stateHandler.obtainMessage(VoiceStateHandler.VOICE_LOADING, playIcon));				
				downloadVoice();
			} else {
				playVoice();
			}
			break;
		}
	}
}
