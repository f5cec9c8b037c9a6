/*
 * Switches the nearby screen between list and map. true shows listView and hides listLayout; false
 * does the reverse, initializes the map on the first such switch only, and redraws the user
 * markers every time.
 */
package com.valroto.diandianrunning;

import android.view.View;

import com.valroto.diandianrunning.view.OnSwitchChangedListener;

class SwitchCallback implements OnSwitchChangedListener {
    SwitchCallback(NearbyFragment paramAroundActivity) {
        owner = paramAroundActivity;
    }

    public void onSwitchChanged(boolean paramBoolean) {
        if (paramBoolean) {
            owner.listLayout.setVisibility(View.GONE);
            owner.listView.setVisibility(View.VISIBLE);
        }
        if (!paramBoolean) {
            owner.listLayout.setVisibility(View.VISIBLE);
            owner.listView.setVisibility(View.GONE);
            if (owner.mapInitCount == 0) {
                owner.initMap();
                owner.mapInitCount++;
            }

            // initMap has to come first, because loadNearby uses the markerOptions it creates.
            owner.loadNearby();
        }
    }

    final NearbyFragment owner;
}
