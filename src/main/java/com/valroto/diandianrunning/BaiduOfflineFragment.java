/*
 * Shows the Baidu offline map cities the SDK knows about in a list and keeps that list in step
 * with SDK state changes. The MKOfflineMap is initialised with a state listener, and its update
 * info is copied into updateList. BaiduUpdateAdapter reads that list directly, and refreshList
 * re-reads it and notifies the adapter. On destroy, each city whose download ratio is not 100 is
 * removed before the map object is destroyed.
 */
package com.valroto.diandianrunning;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.ingenic.indroidsync.SportsApp;

import com.baidu.mapapi.map.offline.MKOLUpdateElement;
import com.baidu.mapapi.map.offline.MKOfflineMap;

import java.util.ArrayList;
import analytics.PageTracker;

public class BaiduOfflineFragment extends Fragment {
    MKOfflineMap offlineMap = new MKOfflineMap();
    /**
     * Raw list of MKOLUpdateElement read by BaiduUpdateAdapter; it is replaced with an empty list
     * when the SDK returns null, so the adapter can count it.
     */
    ArrayList updateList = null;
    private BaiduUpdateAdapter adapter = null;
    private SportsApp sportsApp;

    /**
     * The list view is looked up through the activity, so this must run once the fragment's layout
     * is attached; that is why onActivityCreated calls it.
     */
    public void initOfflineMap() {

        /**
         * 获取离线地图管理类
         */
        offlineMap = new MKOfflineMap();

        /**
         * 初始化，MKOfflineMapListener是获取离线地图状态改变信息
         */
        offlineMap.init(new OfflineMapStateListener(this));

        /**
         * 获取离线地图更新信息
         */
        updateList = offlineMap.getAllUpdateInfo();

        if (updateList == null) {
            updateList = new ArrayList();
        }

        ListView listView = (ListView) this.getActivity()
                .findViewById(R.id.listView1);
        adapter = new BaiduUpdateAdapter(this);
        listView.setAdapter(adapter);

    }

    /**
     * Called from the state listener and from the delete button. It re-fetches the whole list so
     * removed cities vanish, and the null check covers calls made before initOfflineMap has
     * created the adapter.
     */
    public void refreshList() {
        updateList = offlineMap.getAllUpdateInfo();

        if (updateList == null) {
            updateList = new ArrayList();
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initOfflineMap();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sportsApp = (SportsApp) getActivity().getApplication();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(
                R.layout.moffline_mlistview, null);
        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Re-reads the SDK list and removes each city whose ratio is not 100: a city at 40 is
        // removed, while a finished one at 100 stays.
        updateList = offlineMap.getAllUpdateInfo();
        if (updateList != null) {
            for (int i = 0; i < updateList.size(); i++) {
                MKOLUpdateElement update = (MKOLUpdateElement) updateList.get(i);
                if (update.ratio != 100) {
                    offlineMap.remove(update.cityID);
                }
            }
        }

        if (offlineMap != null) {
            offlineMap.destroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        PageTracker.pageEnd("MofflineListView");
    }

    @Override
    public void onResume() {
        super.onResume();
        PageTracker.pageStart("MofflineListView");
    }

}
