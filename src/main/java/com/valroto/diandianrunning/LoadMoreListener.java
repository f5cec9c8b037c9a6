/*
 * Starts a list load when online. Action 1 resets mImgTimes to 0 and action 2 increments it, and
 * both start a FindMeListLoadThread. Offline, it shows the network-off toast and ends the refresh
 * at once, since no load will report back.
 */
package com.valroto.diandianrunning;

import android.widget.Toast;

import com.valroto.diandianrunning.view.OnRefreshListener;

class LoadMoreListener implements OnRefreshListener {
    final FindMeActivity activity;

    LoadMoreListener(FindMeActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int action) {
        if(activity.app.isOpenNetwork()) {
            switch(action) {
                case 1: {
                    // FindMeHandler rebuilds the adapter when it sees mImgTimes at 0.
                    activity.mImgTimes = 0;
                    new FindMeListLoadThread(activity).start();
                    break;
                }
                case 2: {
                    activity.mImgTimes = activity.mImgTimes + 1;
                    new FindMeListLoadThread(activity).start();
                    break;
                }
                default: {
                    break;
                }
            }
        } else {
            Toast.makeText(activity.getApplication(), activity.getResources().getString(R.string.network_off), Toast.LENGTH_SHORT).show();
            activity.refreshView.onRefreshComplete();
        }
    }
}
