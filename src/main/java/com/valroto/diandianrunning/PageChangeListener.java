package com.valroto.diandianrunning;

import android.support.v4.view.ViewPager;

/**
 * Keeps MofflineMapPage's switch on the page shown; switch choices are 1-based.
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {
    final MofflineMapPage activity;

    PageChangeListener(MofflineMapPage activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        activity.switchView.select(position + 1);
    }
}
