package com.valroto.diandianrunning;

import android.support.v4.view.ViewPager;

class MapPageChangeListener implements ViewPager.OnPageChangeListener {
    final MapGaodeActivity activity;

    MapPageChangeListener(MapGaodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int arg0) {
        // A page change started by the toggle must not be synced back to it
        if (activity.pageSwitchedByToggle) {
            // Cleared here so only the single toggle-triggered change is skipped.
            activity.pageSwitchedByToggle = false;
        } else {
            // Toggle choices are 1-based while pager pages are 0-based, e.g. page 0 selects toggle
            // 1.
            activity.pageToggle.select(arg0 + 1);
        }
    }
}
