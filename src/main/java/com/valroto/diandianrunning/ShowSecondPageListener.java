/*
 * On completion, moves the map screen's view pager to its second page, at index 1.
 */
package com.valroto.diandianrunning;

class ShowSecondPageListener implements Callback {
    final MapGaodeActivity activity;

    ShowSecondPageListener(MapGaodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete() {
        activity.viewPager.setCurrentItem(1);
    }
}
