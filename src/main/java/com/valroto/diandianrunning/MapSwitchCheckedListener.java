package com.valroto.diandianrunning;

import com.valroto.diandianrunning.view.PageChoiceCallback;

/**
 * MofflineMapPage's switch: the first choice shows the city list, the second the downloads.
 */
class MapSwitchCheckedListener implements PageChoiceCallback {
    final MofflineMapPage activity;

    MapSwitchCheckedListener(MofflineMapPage activity) {
        this.activity = activity;
    }

    @Override
    public void onChoiceChanged(boolean first) {
        activity.viewPager.setCurrentItem(first ? 0 : 1);
    }
}
