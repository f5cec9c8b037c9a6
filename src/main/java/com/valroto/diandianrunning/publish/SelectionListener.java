package com.valroto.diandianrunning.publish;

import com.valroto.diandianrunning.R;

/** Shows how many pictures are chosen on the "done" button. */
class SelectionListener {
	final ImageGridActivity activity;

	SelectionListener(ImageGridActivity activity) {
		this.activity = activity;
	}

	void onSelectionChanged(int count) {
		activity.rightButton.setText(activity.getResources().getString(R.string.title_done)
				+ (count > 0 ? "(" + count + ")" : ""));
	}
}
