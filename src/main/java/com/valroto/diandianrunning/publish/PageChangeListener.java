/*
 * onPageSelected stores the shown page in activity.currentPosition and then rewrites the title.
 * showTitle is static so PhotoRightListener can refresh the title after a removal.
 */
package com.valroto.diandianrunning.publish;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.valroto.diandianrunning.R;

/** Keeps the shown page's index and "n/total" in the title. */
class PageChangeListener implements ViewPager.OnPageChangeListener {
	final PhotoActivity activity;

	PageChangeListener(PhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		activity.currentPosition = position;
		showTitle(activity);
	}

	/**
	 * The title is one-based over the number of bitmaps. For example, position 0 of 3 photos shows
	 * "1/3".
	 */
	static void showTitle(PhotoActivity activity) {
		((TextView) activity.findViewById(R.id.base_title)).setText((activity.currentPosition + 1) + "/"
				+ activity.bitmaps.size());
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
