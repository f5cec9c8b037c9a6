/*
 * Starts a new AudioPlayThread for this item's clip on each click. It passes itself so the thread
 * can reach the adapter's shared player state.
 */
package com.valroto.diandianrunning;

import android.view.View;
import android.widget.ImageView;

class PlayClickListener implements View.OnClickListener {
	final FindMeAdapter adapter;
	private final Object lock;
	private final String filePath;
	private final ImageView imageView;

	PlayClickListener(FindMeAdapter adapter, Object lock, String filePath,
			ImageView imageView) {
		this.adapter = adapter;
		this.lock = lock;
		this.filePath = filePath;
		this.imageView = imageView;
	}

	@Override
	public void onClick(View v) {
		synchronized (lock) {
			if (filePath != null) {
				// A null path, or one ending in "null" such as "/sdcard/Recording/null", starts
				// nothing.
				if (!filePath.endsWith("null")) {
					new AudioPlayThread(this, imageView, filePath).start();
				}
			}
		}
	}

}
