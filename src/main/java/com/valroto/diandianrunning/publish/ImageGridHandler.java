/*
 * Message 0 comes from ImageGridAdapter.toggle when a choice would pass the limit. It shows a
 * short toast with ImageGridAdapter.MAX filled into pick_max. Other messages are ignored.
 */
package com.valroto.diandianrunning.publish;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.valroto.diandianrunning.R;

/** Message 0: no more pictures fit in the post. */
class ImageGridHandler extends Handler {
	final ImageGridActivity activity;

	ImageGridHandler(ImageGridActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			Toast.makeText(activity, activity.getResources().getString(R.string.pick_max, ImageGridAdapter.MAX),
					Toast.LENGTH_SHORT).show();
		}
	}
}
