/*
 * Download listener for OfflineMapHost whose onDownload body is empty, so every progress callback
 * it receives is ignored.
 */
package com.valroto.diandianrunning;

import com.amap.api.maps.offlinemap.OfflineMapManager;

class MapDownloadListener implements
        OfflineMapManager.OfflineMapDownloadListener {

    final OfflineMapHost host;

    MapDownloadListener(OfflineMapHost offlineMapHost) {
        host = offlineMapHost;
    }

    public void onDownload(int status, int completeCode, String downloadName) {
    }
}
