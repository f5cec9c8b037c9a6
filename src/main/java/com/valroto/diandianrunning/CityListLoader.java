/*
 * Runs on a background thread started when GaodeOfflineFragment is destroyed, and removes
 * unfinished downloads. It overwrites the host's cityList and provinceList with the manager's
 * downloading lists. For each entry whose completeCode is not 100, it posts a what=1 message with
 * the entry's name to removeHandler, so RemoveHandler performs the removal on its own looper. A
 * city at 60 is removed this way, while one at 100 is kept.
 */
package com.valroto.diandianrunning;

import android.os.Message;

import com.amap.api.maps.offlinemap.OfflineMapCity;
import com.amap.api.maps.offlinemap.OfflineMapProvince;

class CityListLoader extends Thread {

    final GaodeOfflineFragment host;

    CityListLoader(GaodeOfflineFragment gaodeOfflineFragment) {
        host = gaodeOfflineFragment;
    }

    public void run() {
        super.run();
        host.cityList = host.offlineManager.getDownloadingCityList();
        if (host.cityList != null) {

            for (int i = 0; i < host.cityList.size(); i++) {
                OfflineMapCity city = (OfflineMapCity) host.cityList.get(i);
                if (city.getcompleteCode() != 100) {
                    Message removeMessage = Message.obtain(host.removeHandler,
                            1, city.getCity());
                    removeMessage.sendToTarget();
                }
            }

        }
        host.provinceList = host.offlineManager.getDownloadingProvinceList();
        if (host.provinceList != null) {

            for (int i = 0; i < host.provinceList.size(); i++) {
                OfflineMapProvince province = (OfflineMapProvince) host.provinceList.get(i);
                if (province.getcompleteCode() != 100) {
                    Message removeMessage2 = Message.obtain(host.removeHandler,
                            1, province.getProvinceName());
                    removeMessage2.sendToTarget();
                }
            }

        }
    }
}
