/*
 * Connects the map screen's two-way page toggle to its view pager. True shows page 0 and false
 * shows page 1.
 */
package com.valroto.diandianrunning;

import com.valroto.diandianrunning.view.PageChoiceCallback;

class PagerSwitchListener implements PageChoiceCallback {
    final MapGaodeActivity activity;

    PagerSwitchListener(MapGaodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChoiceChanged(boolean showCurrentPage) {
        // Set before switching pages so the page-change listener skips pushing the selection back
        // to the toggle.
        activity.pageSwitchedByToggle = true;
        if (showCurrentPage) {
            activity.viewPager.setCurrentItem(0);
        } else {
            activity.viewPager.setCurrentItem(1);
        }
    }
}
