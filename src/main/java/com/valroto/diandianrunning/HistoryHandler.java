/*
 * Applies history results on the UI thread for HistoryAllActivity. Message 1 carries the ArrayList
 * of SportTaskDetail built by HistoryRefreshThread; it is appended to historyItems, and then the
 * empty view, adapter, progress dialog and pull-refresh view are updated and refreshing is
 * cleared. Message 2 shows the empty view and ends the refresh with no data.
 */
package com.valroto.diandianrunning;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.valroto.diandianrunning.pedometer.SportTaskDetail;

import java.util.ArrayList;

class HistoryHandler extends Handler {
    final HistoryAllActivity activity;

    HistoryHandler(HistoryAllActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // With a null historyItems or payload nothing is done, so the dialog, the refresh
                // view and the refreshing flag stay as they were.
                if (activity.historyItems != null && msg.obj != null) {
                    for (SportTaskDetail detail : ((ArrayList<SportTaskDetail>) msg.obj)) {
                        activity.historyItems.add(detail);
                    }

                    if (activity.historyItems == null
                            || activity.historyItems.size() == 0) {
                        activity.emptyView.setVisibility(View.VISIBLE);
                    } else {
                        activity.emptyView.setVisibility(View.GONE);
                    }

                    // The first batch creates the adapter over historyItems; later batches were
                    // added to that same list, so the adapter is only reset and notified.
                    if (activity.adapter == null) {
                        activity.adapter = new HistoryListAdapter(
                                activity.historyItems, activity);
                        activity.listView.setAdapter(activity.adapter);
                    } else {
                        activity.listView.requestLayout();
                        activity.adapter.reset();
                        activity.adapter.notifyDataSetChanged();
                    }

                    if (activity.progressDialog.isShowing()) {
                        activity.progressDialog.dismiss();
                    }
                    // Clearing refreshing lets HistoryItemClickListener accept taps again.
                    activity.refreshView.onRefreshComplete();
                    activity.refreshing = false;
                }
                break;
            case 2:
                activity.emptyView.setVisibility(View.VISIBLE);
                if (activity.progressDialog.isShowing()) {
                    activity.progressDialog.dismiss();
                }
                activity.refreshView.onRefreshComplete();
                activity.refreshing = false;

        }

    }
}
