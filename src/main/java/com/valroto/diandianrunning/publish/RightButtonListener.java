package com.valroto.diandianrunning.publish;

import android.view.View;

/** "Done": the chosen pictures join the post's and the picker closes, back to the post. */
class RightButtonListener implements View.OnClickListener {
	final ImageGridActivity activity;

	RightButtonListener(ImageGridActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		for (String path : activity.adapter.chosen) {
			if (SelectedImages.paths.size() < ImageGridAdapter.MAX) {
				SelectedImages.paths.add(path);
			}
		}
		activity.finish();
	}
}
