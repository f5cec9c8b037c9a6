/*
 * Keeps the tab strip in step with the ViewPager, and uses the RunCircleFragment's indicator,
 * indicatorWidth, tabTitles and currentTab. On each page selection it slides the indicator from
 * the old tab to the new one and recolours every title.
 */
package com.valroto.diandianrunning;

import android.support.v4.view.ViewPager;
import android.view.animation.TranslateAnimation;

/** Slides the indicator under the shown page's tab and marks that tab's title. */
class RunCirclePageListener implements ViewPager.OnPageChangeListener {
	private final RunCircleFragment fragment;

	RunCirclePageListener(RunCircleFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPageSelected(int position) {
		// The x offset is the tab index times the indicator width. Moving from tab 0 to tab 2 with
		// a width of 120 slides the indicator from 0 to 240.
		TranslateAnimation slide = new TranslateAnimation(fragment.currentTab * fragment.indicatorWidth,
				position * fragment.indicatorWidth, 0, 0);
		slide.setFillAfter(true);
		slide.setDuration(200);
		fragment.indicator.startAnimation(slide);
		for (int i = 0; i < fragment.tabTitles.length; i++) {
			fragment.tabTitles[i].setTextColor(fragment.getResources().getColor(
					i == position ? R.color.sports_popular_title_selected : R.color.sports_popular_title_normal));
		}
		// This is written only after the animation is built, because the slide must start from the
		// old tab.
		fragment.currentTab = position;
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
