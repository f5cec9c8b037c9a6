/*
 * Removes one map from GaodeOfflineFragment's list and from the offline manager by its title, then
 * refreshes the list.
 */
package com.valroto.diandianrunning;

import android.view.View;

import com.valroto.diandianrunning.pedometer.StepRecord;

class DownloadDeleteClickListener implements android.view.View.OnClickListener {

    final DownloadListAdapter adapter;

    private final int position;

    DownloadDeleteClickListener(DownloadListAdapter downloadlistadapter, int i) {
        adapter = downloadlistadapter;
        position = i;
    }

    public void onClick(View arg0) {
        adapter.host.offlineManager.remove(((StepRecord) adapter.host.listItems
                .get(position)).getTitle());

        adapter.host.listItems.remove(position);
        // Reopens the download slot only when the deleted row was the last one: with 3 rows,
        // deleting position 2 leaves size 2 and sets canDownload, while deleting position 0 does
        // not.
        if (adapter.host.listItems.size() == position)
            adapter.host.canDownload = true;
        adapter.host.refreshList();
    }
}
