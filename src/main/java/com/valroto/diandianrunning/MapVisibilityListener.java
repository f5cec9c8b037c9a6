/*
 * Switches MofflineMap between its list and map views when the page choice changes: true shows the
 * map and hides the list, and false does the reverse, so exactly one of the two is visible.
 */
package com.valroto.diandianrunning;

import android.view.View;

import com.valroto.diandianrunning.view.PageChoiceCallback;

class MapVisibilityListener implements PageChoiceCallback {

    final MofflineMap activity;

    MapVisibilityListener(MofflineMap mofflinemap) {
        activity = mofflinemap;
    }

    public void onChoiceChanged(boolean isTrue) {
        if (isTrue) {
            activity.listView.setVisibility(View.GONE);
            activity.mapView.setVisibility(View.VISIBLE);
        } else {
            activity.mapView.setVisibility(View.GONE);
            activity.listView.setVisibility(View.VISIBLE);
        }
    }
}
