/*
 * Offline-map callback that keeps a reference to the activity but ignores every state change
 * reported to it.
 */
package com.valroto.diandianrunning.map;

import com.baidu.mapapi.map.offline.MKOfflineMapListener;

/**
 * MKOfflineMapListener
 *
 *
 */
class OfflineMapListener implements MKOfflineMapListener {
    final SportTaskDetailActivity activity;
    OfflineMapListener(SportTaskDetailActivity activity){
        this.activity=activity;
    }
    @Override
    public void onGetOfflineMapState(int type, int state) {
    }

}
