/*
 * Receives offline map state events and passes the reported state value to the owner's offline map
 * update lookup.
 */
package com.valroto.diandianrunning;

import com.baidu.mapapi.map.offline.MKOfflineMapListener;

class OfflineMapListener implements MKOfflineMapListener {
    final OfflineMapFragment owner;

    OfflineMapListener(OfflineMapFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onGetOfflineMapState(int type, int state) {
        owner.offlineMap.getUpdateInfo(state);
    }
}
