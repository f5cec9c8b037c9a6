/*
 * Stops the heartbeat while the Baidu map is being moved or zoomed and schedules it again once the
 * change finishes. Intermediate status changes do nothing.
 */
package com.valroto.diandianrunning.map;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;

class MapStatusListener implements BaiduMap.OnMapStatusChangeListener{

    final SportingMapActivity activity;

    MapStatusListener(SportingMapActivity activity){
        this.activity = activity;
    }
    public void onMapStatusChange(MapStatus paramMapStatus) {
    }

    public void onMapStatusChangeFinish(MapStatus paramMapStatus) {
        activity.scheduleHeartbeat();
    }

    public void onMapStatusChangeStart(MapStatus paramMapStatus) {
        activity.stopHeartbeat();
    }


}
