/*
 * Handles a tap on a city row in the offline map list. It finds exactly one matching city and
 * starts its download. It then reports by toast whether the map was already complete, whether the
 * network is off, or whether the download began. After a real start it also runs the owner's
 * optional download callback.
 */
package com.valroto.diandianrunning;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.baidu.mapapi.map.offline.MKOLSearchRecord;
import com.baidu.mapapi.map.offline.MKOLUpdateElement;
import analytics.PageTracker;

import java.util.ArrayList;
import java.util.List;

class OfflineCityClickListener implements ExpandableListView.OnChildClickListener {
    final OfflineMapFragment owner;

    OfflineCityClickListener(OfflineMapFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onChildClick(ExpandableListView lv, View v, int groupPosition,
                                int childPosition, long id) {
        boolean ret = true;
        // Child rows have the form "name-size", for example "CityA - 12M". Splitting on "-" and
        // trimming part 0 gives "CityA" as the search key.
        String string = (String) ((List) owner.cityChildList.get(groupPosition)).get(childPosition);
        String[] name = string.split("-");

        ArrayList<MKOLSearchRecord> records = owner.offlineMap.searchCity(name[0].trim());
        // Zero matches and several matches are both treated as not found, and the click is
        // reported unhandled.
        if (records == null || records.size() != 1) {
            Toast.makeText(owner.getActivity(), R.string.city_not_found, Toast.LENGTH_SHORT).show();
            ret = false;
        } else {
            int cityID = records.get(0).cityID;
            // The download is started before the progress check, so the update info read next
            // reflects this city's entry.
            owner.offlineMap.start(cityID);
            MKOLUpdateElement temp = owner.offlineMap.getUpdateInfo(cityID);
            // A ratio of 100 means the whole city package is already on the device.
            if (temp != null && temp.ratio == 100) {
                Toast.makeText(owner.getActivity(), R.string.map_already_downloaded, Toast.LENGTH_SHORT).show();
            } else {
                if (!owner.networkUtil.isOpenNetwork()) {
                    Toast.makeText(owner.getActivity(), R.string.download_no_network, Toast.LENGTH_SHORT).show();
                } else {
                    PageTracker.onEvent(owner.getActivity(), "downloadbaidu");
                    Toast.makeText(owner.getActivity(), R.string.download_started, Toast.LENGTH_SHORT).show();
                    if (owner.downloadCallback != null) {
                        owner.downloadCallback.run();
                    }
                }
            }
        }
        return ret;
    }
}
