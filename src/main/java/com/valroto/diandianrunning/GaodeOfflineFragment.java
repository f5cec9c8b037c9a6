/*
 * Hosts the AMap offline map download list and coordinates the classes that share its fields.
 * onCreate points the SDK at the storage directory and registers downloadHandler with SportsApp.
 * onActivityCreated creates the OfflineMapManager with a DownloadListener and fills listItems from
 * the provinces and cities already downloaded. After that, requests arrive through
 * DownloadHandler, progress through DownloadListener and deletions through
 * DownloadDeleteClickListener, and each of these writes listItems and calls refreshList. On
 * destroy, a CityListLoader removes unfinished downloads.
 */
package com.valroto.diandianrunning;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.ingenic.indroidsync.SportsApp;

import com.amap.api.maps.MapsInitializer;
import com.amap.api.maps.offlinemap.OfflineMapCity;
import com.amap.api.maps.offlinemap.OfflineMapManager;
import com.amap.api.maps.offlinemap.OfflineMapProvince;
import com.baidu.mapapi.map.MapView;
import com.valroto.diandianrunning.pedometer.StepRecord;
import com.valroto.diandianrunning.util.StorageUtil;

import java.util.ArrayList;
import java.util.List;
import analytics.PageTracker;

public class GaodeOfflineFragment extends Fragment {
    OfflineMapManager offlineManager = null;
    private SportsApp sportsApp;
    private DownloadListAdapter adapter = null;
    /**
     * Starting total for rows added by DownloadHandler; DownloadListener treats rows whose total
     * is 0 as pending.
     */
    int pendingCode;
    /**
     * Single download slot: DownloadHandler clears it after a successful start, and a status 4
     * callback, a failed start or deleting the last row sets it again.
     */
    public boolean canDownload = true;
    /**
     * Both handlers use the no-argument Handler constructor, so they attach to the looper of the
     * thread that constructs this fragment.
     */
    Handler downloadHandler = new DownloadHandler(this);

    Handler removeHandler = new RemoveHandler(this);
    private MapView mapView;
    ArrayList provinceList;
    ArrayList cityList;
    /**
     * StepRecord rows: the title is the map name, total is the percentage, state is 1 for a
     * province or 2 for a city, and icon is a status label.
     */
    List listItems;

    /**
     * Provinces are added before cities, so all province rows come first; each source list falls
     * back to empty when the manager returns null.
     */
    public void loadOfflineList() {
        int i = 0;
        this.provinceList = offlineManager
                .getDownloadOfflineMapProvinceList();
        if (this.provinceList == null) {
            this.provinceList = new ArrayList();
        }
        this.cityList = offlineManager.getDownloadOfflineMapCityList();

        if (this.cityList == null) {
            this.cityList = new ArrayList();
        }

        this.listItems = new ArrayList();
        for (i = 0; i < provinceList.size(); i++) {
            StepRecord stepRecord = new StepRecord();
            stepRecord.setTitle(((OfflineMapProvince) provinceList.get(i))
                    .getProvinceName());
            stepRecord
                    .setTotal(((OfflineMapProvince) provinceList.get(i)).getcompleteCode());
            stepRecord
                    .setItems(((OfflineMapProvince) provinceList.get(i)).getCityList());
            stepRecord.setIcon("");
            int type = 1;
            stepRecord.setState(type);
            listItems.add(stepRecord);
        }
        for (i = 0; i < cityList.size(); i++) {
            StepRecord stepRecord = new StepRecord();
            stepRecord.setTitle(((OfflineMapCity) cityList.get(i)).getCity());
            stepRecord.setTotal(((OfflineMapCity) cityList.get(i)).getcompleteCode());
            stepRecord.setIcon("");
            int type = 2;
            stepRecord.setState(type);
            listItems.add(stepRecord);
        }

        // Needs the activity layout containing listView1, hence the call from onActivityCreated.
        ListView listView = (ListView) this.getActivity().findViewById(R.id.listView1);
        adapter = new DownloadListAdapter(this);
        listView.setAdapter(adapter);

    }

    public void refreshList() {
        Log.i("", "lalalalalala");
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mapView = new MapView(getActivity());
        offlineManager = new OfflineMapManager(getActivity(),
                new DownloadListener(this));
        loadOfflineList();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sportsApp = (SportsApp) getActivity().getApplication();
        // Runs in onCreate, before onActivityCreated builds the OfflineMapManager.
        MapsInitializer.sdcardDir = StorageUtil.getSdcardDir(getActivity());
        sportsApp.setmofHandler(downloadHandler);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(
                R.layout.moffline_gaode_mlistview, null);
        return root;
    }

    public void onDestroy() {
        super.onDestroy();
        // The loader runs on its own thread, so its reads may overlap the stop() call below; its
        // removals go through removeHandler.
        new CityListLoader(this).start();
        if (mapView != null) {
            mapView.onDestroy();
        }
        if (offlineManager != null) {
            offlineManager.stop();
        }
        // Clears the handler registered with SportsApp in onCreate.
        sportsApp.setmofHandler(null);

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

    @Override
    public void onStart() {
        super.onStart();
    }
}
