/*
 * Offline-map listener whose state callback ignores every type and state, so offline map events
 * cause no action.
 */
package com.valroto.diandianrunning.map;

import com.baidu.mapapi.map.offline.MKOfflineMapListener;

class OfflineMapListener2 implements MKOfflineMapListener{

    final SportingMapActivity activity;

    OfflineMapListener2(SportingMapActivity activity){
        this.activity = activity;
    }

    public void onGetOfflineMapState(int type, int state) {
        
    }

}
