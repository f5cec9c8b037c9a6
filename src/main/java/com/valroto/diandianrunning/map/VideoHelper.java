package com.valroto.diandianrunning.map;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.valroto.diandianrunning.R;

/**
 * Plays the video pages of SportMediaFileDetailActivity. A page's tag is its index in the
 * activity's mediaItems, whose path the video streams from on the media host.
 */
class VideoHelper {
	private final SportMediaFileDetailActivity activity;
	private VideoView current;
	private int pausedAt = -1;

	VideoHelper(Activity activity) {
		this.activity = (SportMediaFileDetailActivity) activity;
	}

	/** Shows the length and sizes the video to the screen width at its width:height ratio. */
	void setupView(RelativeLayout page, int durations, int width, int height) {
		((TextView) page.findViewById(R.id.video_time)).setText(durations + "″");
		if (width > 0 && height > 0) {
			View video = page.findViewById(R.id.video_view);
			video.getLayoutParams().height = activity.getResources().getDisplayMetrics().widthPixels * height / width;
		}
	}

	void showVideo(View page) {
		stopPlayback();
		current = (VideoView) page.findViewById(R.id.video_view);
		current.setVisibility(View.VISIBLE);
		String path = activity.mediaItems.get((Integer) page.getTag()).getSignature();
		current.setVideoURI(Uri.parse("http://media.example" + path));
		current.start();
	}

	void hideVideo(View page) {
		page.findViewById(R.id.video_view).setVisibility(View.INVISIBLE);
	}

	void stopPlayback() {
		if (current != null) {
			current.stopPlayback();
			current = null;
		}
		pausedAt = -1;
	}

	void release() {
		stopPlayback();
	}

	void onPause() {
		if (current != null && current.isPlaying()) {
			pausedAt = current.getCurrentPosition();
			current.pause();
		}
	}

	void onResume() {
		if (current != null && pausedAt >= 0) {
			current.seekTo(pausedAt);
			current.start();
			pausedAt = -1;
		}
	}
}
