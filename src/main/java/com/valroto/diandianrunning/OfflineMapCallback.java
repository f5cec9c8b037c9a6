package com.valroto.diandianrunning;

/**
 * Run by OfflineMapFragment once a download starts: shows the downloads page.
 */
class OfflineMapCallback implements ActionCallback {
    final MofflineMapPage activity;

    OfflineMapCallback(MofflineMapPage activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.viewPager.setCurrentItem(1);
    }
}
