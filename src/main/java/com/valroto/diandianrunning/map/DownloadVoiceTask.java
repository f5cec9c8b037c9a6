/*
 * Downloads a voice clip into the cache in the background, then, on the UI thread, tells the
 * VoicePlayer's state handler whether to play it or to show an error. doInBackground and
 * onPostExecute only delegate to downloadFile and handleDownloadResult, which share state through
 * fields of the VoicePlayer.
 */
package com.valroto.diandianrunning.map;

import android.os.AsyncTask;
import android.util.Log;

import com.valroto.diandianrunning.util.FileDownloader;

import java.io.IOException;

class DownloadVoiceTask extends AsyncTask<Void, Void, Void> {
	final VoicePlayer player;
	private final FileDownloader downloader;
	private final String url;

	DownloadVoiceTask(final VoicePlayer player, final FileDownloader downloader, final String url) {
		this.player = player;
		this.downloader = downloader;
		this.url = url;
	}

	protected Void downloadFile(Void... params) {	
		try {
			Log.v("SportMediaFileDetailActivity", "文件名称"+VoicePlayer
					.getFileName(player.mediaPath));
			// On success, mediaPath becomes the cached file path returned by the downloader and
			// needsDownload is cleared, so the next tap plays the clip without downloading it
			// again. On any exception both fields stay unchanged.
			player.mediaPath = downloader.downloadToCache(url,VoicePlayer
					.getFileName(player.mediaPath));
			Log.v("SportMediaFileDetailActivity", "文件目录"+player.mediaPath);
			player.needsDownload = false;
		} catch (IOException e) {
			e.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	protected void handleDownloadResult(Void result) {
		// Cleared first so that the playVoice call set off by START_PLAY is not rejected by its
		// loading guard.
		player.loading = false;
		if (player.mediaPath.endsWith("null")||null==player.mediaPath) {
			Log.v("SportMediaFileDetailActivity", "onPostExecute no file ");
			player.stateHandler.sendEmptyMessage(VoiceStateHandler.VOICE_ERROR);
			//con't find the file
		} else {
			Log.v("SportMediaFileDetailActivity", "onPostExecute file ");
			player.stateHandler.sendEmptyMessage(VoiceStateHandler.START_PLAY);
		}
	}

	@Override
	protected Void doInBackground(Void... params) {
		return downloadFile(params);
	}

	@Override
	protected void onPostExecute(Void result) {
		handleDownloadResult(result);
	}
}
