/*
 * Handles a click on one voice message by starting a PlayerThread, which decides whether to play,
 * pause or resume. Nothing happens when the url is null or ends in "null". The shared lock covers
 * only resetting playState to 0 and starting the thread, not the thread's work.
 */
package com.valroto.diandianrunning;

import android.view.View;
import android.widget.ImageView;

class PlayClickListener2 implements View.OnClickListener {
	final PersonalMsgAdapter holder;
	private final ImageView imageView;
	private final Object lock;
	private final String url;

	PlayClickListener2(PersonalMsgAdapter privatemsgView, Object obj,
			String url, ImageView imageView) {
		this.holder = privatemsgView;
		lock = obj;
		this.url = url;
		this.imageView = imageView;
	}

	@Override
	public void onClick(View v) {
		synchronized (lock) {
			if (url != null && !url.endsWith("null")) {
				this.holder.owner.playState = 0;
				new PlayerThread(this, this.imageView, this.url).start();
			}
		}
	}
}
