/*
 * Starts a history load for HistoryAllActivity on event 2, setting refreshing before the thread
 * starts so item taps are blocked until HistoryHandler clears it; other events are ignored.
 */
package com.valroto.diandianrunning;

import android.util.Log;

import com.valroto.diandianrunning.view.ItemSelectListener;

class HistoryRefreshListener implements ItemSelectListener {
    final HistoryAllActivity activity;

    HistoryRefreshListener(HistoryAllActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int event) {
        switch (event) {
            case 2:
                Log.d("HistoryAllActivity", "****向上拉***");
                activity.refreshing = true;
                new HistoryRefreshThread(activity).start();
        }
    }
}
