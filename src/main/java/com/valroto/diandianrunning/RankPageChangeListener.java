package com.valroto.diandianrunning;

import android.support.v4.view.ViewPager;
import android.view.animation.TranslateAnimation;

/** Slides the rank page's marker under the tab of the page shown. */
class RankPageChangeListener implements ViewPager.OnPageChangeListener {
	final RankActivity owner;

	RankPageChangeListener(RankActivity rank) {
		owner = rank;
	}

	@Override
	public void onPageSelected(int position) {
		TranslateAnimation animation = new TranslateAnimation(owner.photoWidth * owner.defaultTab,
				owner.photoWidth * position, 0, 0);
		animation.setFillAfter(true);
		animation.setDuration(200);
		owner.photoImage.startAnimation(animation);
		owner.defaultTab = position;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
