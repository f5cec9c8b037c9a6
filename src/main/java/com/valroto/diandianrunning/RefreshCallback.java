/*
 * Handles pull-to-refresh events. Position 1 reloads from page 0 and position 2 loads the next
 * page, each in a new NearbyLoader, and both set nearbyRefresh so the next marker pass redraws.
 * Offline, it shows a toast and ends the refresh state.
 */
package com.valroto.diandianrunning;

import android.widget.Toast;

import com.valroto.diandianrunning.view.ItemSelectListener;

class RefreshCallback implements ItemSelectListener {
    RefreshCallback(NearbyFragment paramAroundActivity) {
        owner = paramAroundActivity;
    }

    public void onItemSelected(int pos) {
        if (this.owner.sportsApp.isOpenNetwork()) {
            switch (pos) {
                case 1:
                    owner.pageIndex = 0;
                    new NearbyLoader(this.owner).start();
                    owner.nearbyRefresh = true;
                    return;
                case 2:
                    // Example: with pageIndex at 1, position 2 requests page 2, which the handler
                    // appends through the existing adapter.
                    ++owner.pageIndex;
                    new NearbyLoader(this.owner).start();
                    owner.nearbyRefresh = true;
                    return;
                default:
                    return;
            }
        } else {
            Toast.makeText(this.owner.getActivity(),
                    this.owner.getResources().getString(R.string.network_connection_failed),
                    Toast.LENGTH_SHORT).show();
            owner.refreshListView.onRefreshComplete();
            // Dismissed only if it is showing, since no load was started.
            if (owner.loadingDialog3 != null && owner.loadingDialog3.isShowing()) {
                owner.loadingDialog3.dismiss();
            }
            return;
        }
    }

    final NearbyFragment owner;
}
