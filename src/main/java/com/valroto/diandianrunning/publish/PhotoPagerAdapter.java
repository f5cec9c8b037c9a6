/*
 * Each page is the view object from the given list itself, so a view removed from that list
 * disappears on the next notifyDataSetChanged.
 */
package com.valroto.diandianrunning.publish;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** One page per chosen photo; a removed photo's page goes at once. */
class PhotoPagerAdapter extends PagerAdapter {
	final PhotoActivity activity;
	private final List views;

	PhotoPagerAdapter(PhotoActivity activity, List views) {
		this.activity = activity;
		this.views = views == null ? new ArrayList() : views;
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The key returned by instantiateItem is the page view, so they match only by identity.
		return view == object;
	}

	@Override
	public Object instantiateItem(View container, int position) {
		View page = (View) views.get(position);
		((ViewPager) container).addView(page);
		return page;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes ViewPager destroy and re-create every page on each
		// notifyDataSetChanged. The pages are then read again by position from the shortened list.
		return POSITION_NONE;
	}
}
