/*
 * When clicked, starts a new FindOtherAudioPlayThread for the stored audio path and row image
 * view, unless the path is null or ends in the text "null".
 */
package com.valroto.diandianrunning;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

class AudioClickListener implements OnClickListener {
	
	final FindOtherFragment adapter;
	private final Object lock;
	private final String audioPath;
	private final ImageView imageView;

	AudioClickListener(FindOtherFragment findOtherFragment, Object mSyncObj,
			String string, ImageView imageView1) {
		this.adapter = findOtherFragment;
		lock = mSyncObj;
		audioPath = string;
		imageView = imageView1;
	}

	public void onClick(View v) {
		// The shared lock only guards the path check and the thread start; the playback logic runs
		// on the new thread, which synchronizes on the fragment instead.
		synchronized (lock) {
			if (audioPath != null && !audioPath.endsWith("null")) {
				new FindOtherAudioPlayThread(this, imageView, audioPath).start();
			}
		}
	}
}
