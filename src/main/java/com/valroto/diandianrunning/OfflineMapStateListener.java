/*
 * Baidu offline map listener that refreshes BaiduOfflineFragment's list when the SDK reports a
 * state change.
 */
package com.valroto.diandianrunning;

import com.baidu.mapapi.map.offline.MKOLUpdateElement;
import com.baidu.mapapi.map.offline.MKOfflineMapListener;

class OfflineMapStateListener implements MKOfflineMapListener {

    final BaiduOfflineFragment host;

    OfflineMapStateListener(BaiduOfflineFragment baiduofflinefragment) {
        host = baiduofflinefragment;
    }

    /**
     * type is not examined; state is passed to getUpdateInfo as the city id, and a null result
     * skips the refresh.
     */
    public void onGetOfflineMapState(int type, int state) {
        // any state change of a known city refreshes the list
        MKOLUpdateElement update = host.offlineMap.getUpdateInfo(state);
        if (update != null) {
            host.refreshList();
        }
    }
}
