package com.valroto.diandianrunning;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import cn.ingenic.indroidsync.SportsApp;

import com.amap.api.maps.offlinemap.OfflineMapCity;
import com.amap.api.maps.offlinemap.OfflineMapManager;
import com.amap.api.maps.offlinemap.OfflineMapProvince;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The AMap offline city picker: one group per province. The first four groups are the
 * municipalities, whose one child is the city itself; in the other groups the first child is the
 * whole province package, then its cities. A tapped child goes to GaodeOfflineFragment.
 */
public class OfflineMapHost extends Fragment {
    SportsApp sportsApp;
    List provinceList;
    HashMap cityList = new HashMap();
    boolean[] expandedGroups;
    Callback offlineState;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sportsApp = (SportsApp) getActivity().getApplication();
        OfflineMapManager manager = new OfflineMapManager(getActivity(), new MapDownloadListener(this));
        provinceList = manager.getOfflineMapProvinceList();
        expandedGroups = new boolean[provinceList.size()];
        for (int i = 0; i < provinceList.size(); i++) {
            OfflineMapProvince province = (OfflineMapProvince) provinceList.get(i);
            List cities = new ArrayList();
            if (i > 3) {
                long size = 0;
                for (OfflineMapCity city : province.getCityList()) {
                    size += city.getSize();
                }
                cities.add(new OfflineMapCity(province.getProvinceName(), size));
            }
            cities.addAll(province.getCityList());
            cityList.put(Integer.valueOf(i), cities);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.offlinemap_gaode, null);
        ExpandableListView listView = (ExpandableListView) root.findViewById(R.id.city_list);
        listView.setAdapter(new OfflineMapExpandableAdapter(this));
        listView.setOnChildClickListener(new ChildClickListener(this));
        listView.setOnGroupExpandListener(new GroupExpandListener(this, listView));
        return root;
    }
}
