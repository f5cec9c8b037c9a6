/*
 * Row tap listener set on the nearby list in initViews; taps on rows, including the search bar
 * header, are received and ignored.
 */
package com.valroto.diandianrunning;

import android.view.View;
import android.widget.AdapterView;

class NearbyItemClickListener implements AdapterView.OnItemClickListener {
    NearbyItemClickListener(NearbyFragment paramAroundActivity) {
        owner = paramAroundActivity;
    }

    public void onItemClick(AdapterView<?> paramAdapterView,
                            View paramView, int paramInt, long paramLong) {

    }

    final NearbyFragment owner;
}
