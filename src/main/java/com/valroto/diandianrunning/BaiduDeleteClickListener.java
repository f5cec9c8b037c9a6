/*
 * Deletes one Baidu offline map city when its row's delete button is tapped, then asks the owning
 * fragment to reload its list so the row disappears.
 */
package com.valroto.diandianrunning;

import android.view.View;

import com.baidu.mapapi.map.offline.MKOLUpdateElement;

class BaiduDeleteClickListener implements android.view.View.OnClickListener {

    final BaiduUpdateAdapter adapter;

    private final MKOLUpdateElement element;

    BaiduDeleteClickListener(BaiduUpdateAdapter baiduupdateadapter, MKOLUpdateElement mkolupdateelement) {
        adapter = baiduupdateadapter;
        element = mkolupdateelement;
    }

    public void onClick(View arg0) {

        // Removal is keyed by the cityID of the element captured when the row was built.
        adapter.host.offlineMap.remove(element.cityID);
        adapter.host.refreshList();
    }
}
