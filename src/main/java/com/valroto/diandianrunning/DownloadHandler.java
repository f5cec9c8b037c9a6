/*
 * Receives download requests posted by ChildClickListener and starts them on
 * GaodeOfflineFragment's offline manager. The fragment's canDownload flag acts as a single slot: a
 * request that arrives while it is false only produces a toast. A started request gets a
 * StepRecord row in listItems unless a row with that name already exists, and then the list view
 * is refreshed.
 */
package com.valroto.diandianrunning;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.amap.api.maps.AMapException;
import com.valroto.diandianrunning.pedometer.StepRecord;

class DownloadHandler extends Handler {

    final GaodeOfflineFragment host;

    DownloadHandler(GaodeOfflineFragment gaodeOfflineFragment) {
        host = gaodeOfflineFragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                StepRecord record = (StepRecord) msg.obj;
                String cityCode = record.getTitle();
                boolean isTrue = false;
                boolean startFailed = false;
                // The incoming record's total holds the download kind, not a percentage: 2 means
                // city, and anything else means province.
                int type = record.getTotal();
                // Scans every row without stopping at the first match; isTrue only records that
                // the name is already listed.
                for (int j = 0; j < host.listItems.size(); j++) {

                    if (((StepRecord) host.listItems
                            .get(j)).getTitle().equals(cityCode)) {

                        isTrue = true;
                    }
                }
                if (!host.canDownload) {
                    Toast.makeText(host.getActivity(),
                            R.string.download_busy,
                            Toast.LENGTH_SHORT).show();
                } else {
                    if (type == 2) {
                        try {
                            host.offlineManager.downloadByCityName(cityCode);
                        } catch (AMapException e) {
                            e.printStackTrace();
                            Log.e("离线地图下载", "离线地图下载抛出异常" + e.getErrorMessage());
                            // A failed start reopens the slot, so the next tap can try again.
                            host.canDownload = true;
                            startFailed = true;
                        }
                    } else {
                        try {
                            host.offlineManager.downloadByProvinceName(cityCode);
                        } catch (AMapException e) {
                            e.printStackTrace();
                            Log.e("离线地图下载", "离线地图下载抛出异常" + e.getErrorMessage());
                            host.canDownload = true;
                            startFailed = true;
                        }

                    }
                    if (!isTrue) {
                        StepRecord stepRecord = new StepRecord();
                        stepRecord.setTitle(cityCode);
                        // The new row's total starts from pendingCode, and its state keeps the
                        // kind; DownloadListener checks both when choosing the next item to start.
                        stepRecord.setTotal(host.pendingCode);
                        stepRecord.setState(type);
                        stepRecord.setIcon("");
                        host.listItems.add(stepRecord);
                        // Closes the slot after a successful start (startFailed false) and leaves
                        // it open after a failure; an already listed name leaves canDownload as it
                        // was.
                        host.canDownload = startFailed;
                    }

                    host.refreshList();
                }
                break;
        }
    }
}
