/*
 * Turns a tap on a province or city row of the offline-map picker into a download request. When
 * the network is open, it logs an analytics event, fires host.offlineState.onComplete() and posts
 * a what=0 message carrying a StepRecord to the handler held by SportsApp. GaodeOfflineFragment
 * registers its DownloadHandler there, and that handler starts the download. The record's title is
 * the name to download, and its total carries the kind: 2 goes to downloadByCityName, any other
 * value to downloadByProvinceName. Without a network, only a toast is shown.
 */
package com.valroto.diandianrunning;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.amap.api.maps.offlinemap.OfflineMapCity;
import com.amap.api.maps.offlinemap.OfflineMapProvince;
import com.valroto.diandianrunning.pedometer.StepRecord;

import java.util.List;
import analytics.PageTracker;

class ChildClickListener implements android.widget.ExpandableListView.OnChildClickListener {

    final OfflineMapHost host;

    ChildClickListener(OfflineMapHost offlineMapHost) {
        host = offlineMapHost;
    }

    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                int childPosition, long id) {
        if (host.sportsApp.isOpenNetwork()) {
            // For groups 0 to 3, the tapped child's city name is sent with kind 1, which
            // DownloadHandler passes to downloadByProvinceName.
            if (groupPosition == 0 || groupPosition == 1
                    || groupPosition == 2 || groupPosition == 3) {
                String city = ((OfflineMapCity) ((List) host.cityList
                                .get(Integer.valueOf(groupPosition)))
                                .get(childPosition)).getCity();
                PageTracker
                .onEvent(host.getActivity(), "downloadgaode");
                 host.offlineState.onComplete();
                Handler fHandler = host.sportsApp.getmofHandler();
                StepRecord stepRecord = new StepRecord();
                stepRecord.setTitle(city);
                int state = 1;
                stepRecord.setTotal(state);
                Message msg = fHandler.obtainMessage(0, stepRecord);
                fHandler.sendMessage(msg);

            } else if (childPosition == 0) {
                // 市城市列表的第一个为整个省的离线包.

                String sprovinceName = ((OfflineMapProvince) host.provinceList
                        .get(groupPosition)).getProvinceName();
                PageTracker
                .onEvent(host.getActivity(), "downloadgaode");
                 host.offlineState.onComplete();
                Handler fHandler = host.sportsApp.getmofHandler();
                StepRecord stepRecord = new StepRecord();
                stepRecord.setTitle(sprovinceName);
                int state = 1;
                stepRecord.setTotal(state);
                Message msg = fHandler.obtainMessage(0, stepRecord);
                fHandler.sendMessage(msg);
            } else if (childPosition > 0) {
                String sprovinceName = ((OfflineMapCity) ((List) host.cityList
                                .get(Integer.valueOf(groupPosition)))
                                .get(childPosition)).getCity();
                PageTracker
                .onEvent(host.getActivity(), "downloadgaode");
                 host.offlineState.onComplete();
                Handler fHandler = host.sportsApp.getmofHandler();
                StepRecord stepRecord = new StepRecord();
                stepRecord.setTitle(sprovinceName);
                int state = 2;
                stepRecord.setTotal(state);
                Message msg = fHandler.obtainMessage(0, stepRecord);
                fHandler.sendMessage(msg);
            }
        } else {
            Toast.makeText(host.getActivity(), R.string.download_no_network, Toast.LENGTH_SHORT).show();
        }

        // Returning false leaves the click unconsumed, so the list's default handling still runs.
        return false;
    }
}
