package com.valroto.diandianrunning.publish;

import android.view.KeyEvent;
import android.view.View;

/**
 * "Delete": the shown photo leaves the post. Its scaled copy is deleted when the screen is left;
 * removing the last photo leaves the screen.
 */
class PhotoRightListener implements View.OnClickListener {
	final PhotoActivity activity;

	PhotoRightListener(PhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		int index = activity.currentPosition;
		if (index >= activity.bitmaps.size()) {
			return;
		}
		String path = (String) activity.paths.get(index);
		activity.tempPaths.add(ImageStorage.copyName(path));
		activity.bitmaps.remove(index);
		activity.paths.remove(index);
		activity.pageViews.remove(index);
		activity.position--;
		activity.saveChanges = true;
		if (activity.bitmaps.isEmpty()) {
			activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			return;
		}
		activity.pagerAdapter.notifyDataSetChanged();
		activity.currentPosition = activity.viewPager.getCurrentItem();
		PageChangeListener.showTitle(activity);
	}
}
