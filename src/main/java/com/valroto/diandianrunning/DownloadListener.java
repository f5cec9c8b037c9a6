/*
 * Receives progress callbacks from the AMap offline manager and mirrors them into
 * GaodeOfflineFragment's listItems, matching rows by title against the callback's name. Status 0
 * and 1 update a row's label and percentage. Status 4 reopens the single download slot, writes the
 * final code into the matching row, then walks the list to start the first pending entry. Each row
 * change is followed by refreshList, so the visible percentages track the callbacks.
 */
package com.valroto.diandianrunning;

import android.util.Log;

import com.amap.api.maps.AMapException;
import com.amap.api.maps.offlinemap.OfflineMapManager;
import com.valroto.diandianrunning.pedometer.StepRecord;

class DownloadListener implements
        OfflineMapManager.OfflineMapDownloadListener {

    final GaodeOfflineFragment host;

    DownloadListener(GaodeOfflineFragment gaodeOfflineFragment) {
        host = gaodeOfflineFragment;
    }

    /**
     * Status values other than 0, 1 and 4 fall through the switch and change nothing.
     */
    public void onDownload(int status, int completeCode, String downloadName) {
        switch (status) {
            case 0:
                Log.i("", "来了来了completeCode" + completeCode);
                for (int i = 0; i < host.listItems.size(); i++) {
                    Log.i("",
                            "completeCode gaga"
                                    + ((StepRecord) host.listItems
                                    .get(i)).getTitle() + downloadName);
                    // Every row with the same title is updated, because the loop does not stop at
                    // the first match.
                    if (((StepRecord) host.listItems.get(i)).getTitle()
                            .equals(downloadName)) {
                        {
                            // A report of 100 under status 0 is skipped, so the row keeps its
                            // previous percentage and label until a later callback writes it.
                            if (completeCode == 100) {
                                continue;
                            }
                            ((StepRecord) host.listItems.get(i)).setIcon("下载");
                            ((StepRecord) host.listItems.get(i)).setTotal(completeCode);
                            host.refreshList();
                        }
                    }
                }
                break;

            // Status 1 gives the row the decompress label (解压) and copies completeCode as its
            // percentage; status 1 with 30 shows that label followed by "30%".
            case 1:
                for (int i = 0; i < host.listItems.size(); i++) {
                    Log.i("",
                            "completeCode gaga"
                                    + ((StepRecord) host.listItems
                                    .get(i)).getTitle() + downloadName);
                    if (((StepRecord) host.listItems.get(i)).getTitle()
                            .equals(downloadName)) {

                        ((StepRecord) host.listItems.get(i)).setIcon("解压");
                        ((StepRecord) host.listItems.get(i)).setTotal(completeCode);
                        host.refreshList();
                    }
                }

                break;
            case 4:
                // Reopened before the scan, so DownloadHandler accepts new requests even if no
                // pending entry is started here.
                host.canDownload = true;
                for (int i = 0; i < host.listItems.size(); i++) {
                    if (((StepRecord) host.listItems.get(i)).getTitle()
                            .equals(downloadName)) {
                        ((StepRecord) host.listItems.get(i)).setTotal(completeCode);
                        ((StepRecord) host.listItems.get(i)).setIcon("");
                        host.refreshList();
                    }
                    Log.i("", "mList.get(i).getCompleteCode()"
                            + ((StepRecord) host.listItems
                            .get(i)).getTotal()
                            + ((StepRecord) host.listItems
                            .get(i)).getState());
                    // start the next pending item; on failure keep looking
                    if (((StepRecord) host.listItems.get(i)).getTotal() == 0
                            && ((StepRecord) host.listItems
                            .get(i)).getState() == 1) {
                        // A pending entry is one whose total is still 0: state 1 starts it by
                        // province name and state 2 by city name. Starting it this way leaves
                        // canDownload true as set above.
                        try {
                            host.offlineManager
                                    .downloadByProvinceName(((StepRecord) host.listItems
                                            .get(i)).getTitle());
                            break;
                        } catch (AMapException e) {
                            e.printStackTrace();
                        }
                    } else if (((StepRecord) host.listItems.get(i))
                            .getTotal() == 0
                            && ((StepRecord) host.listItems
                            .get(i)).getState() == 2) {
                        try {
                            host.offlineManager
                                    .downloadByCityName(((StepRecord) host.listItems
                                            .get(i)).getTitle());
                            break;
                        } catch (AMapException e) {
                            e.printStackTrace();
                        }
                    }
                }

                break;
        }
    }
}
