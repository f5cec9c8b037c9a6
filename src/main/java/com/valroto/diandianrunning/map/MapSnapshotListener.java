/*
 * Receives the map snapshot and merges it with a capture of the activity's own screen via
 * mergeBitmaps. It saves the merged bitmap to shareImagePath and, if the save succeeds, sends code
 * 1209 to dataHandler with markerType in arg1. A null snapshot is ignored.
 */
package com.valroto.diandianrunning.map;

import android.graphics.Bitmap;
import android.os.Message;
import android.util.Log;

import com.baidu.mapapi.map.BaiduMap.SnapshotReadyCallback;
import com.valroto.diandianrunning.login.ImageFileUtil;

/**
 * SnapshotReadyCallback
 *
 *
 */
class MapSnapshotListener implements SnapshotReadyCallback {

    final SportTaskDetailActivity activity;

    MapSnapshotListener(SportTaskDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSnapshotReady(final Bitmap snapshot) {
        if (snapshot != null) {
            Log.d("SportTaskDetail", "onGetCurrentMap");
            Bitmap view = activity.captureScreen();
            Bitmap map = activity.mergeBitmaps(snapshot, view);
            Log.i("SportTaskDetail", "mMapView 2");
            // When saving fails no message is sent, so nothing downstream hears of the failure.
            boolean status = ImageFileUtil.saveBitmap(SportTaskDetailActivity.shareImagePath,
                    map);
            if (status) {
                Message message = activity.dataHandler
                        .obtainMessage(1209);
                message.arg1 = activity.markerType;
                activity.dataHandler.sendMessage(message);
            }

        }

    }
}
