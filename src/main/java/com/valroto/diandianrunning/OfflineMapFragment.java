package com.valroto.diandianrunning;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import cn.ingenic.indroidsync.SportsApp;

import com.baidu.mapapi.map.offline.MKOLSearchRecord;
import com.baidu.mapapi.map.offline.MKOfflineMap;

import java.util.ArrayList;
import java.util.List;

/**
 * The Baidu offline city list: one group per province or city, labelled "name-size"; a province's
 * children are its cities, a city's only child is itself. A tapped child is downloaded.
 */
public class OfflineMapFragment extends Fragment {
    MKOfflineMap offlineMap;
    ExpandableListView cityListView;
    List cityChildList = new ArrayList();
    private List cityGroupList = new ArrayList();
    SportsApp networkUtil;
    ActionCallback downloadCallback;

    public void setCallback(ActionCallback callback) {
        downloadCallback = callback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        networkUtil = (SportsApp) getActivity().getApplication();
        offlineMap = new MKOfflineMap();
        offlineMap.init(new OfflineMapListener(this));
        for (MKOLSearchRecord record : offlineMap.getOfflineCityList()) {
            cityGroupList.add(label(record));
            List children = new ArrayList();
            if (record.childCities == null) {
                children.add(label(record));
            } else {
                for (MKOLSearchRecord city : record.childCities) {
                    children.add(label(city));
                }
            }
            cityChildList.add(children);
        }
    }

    private static String label(MKOLSearchRecord record) {
        return record.cityName + "-" + record.size / (1024 * 1024) + "M";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.moffline_expand, null);
        cityListView = (ExpandableListView) root.findViewById(R.id.city_list);
        cityListView.setAdapter(new OfflineCityListAdapter(this, getActivity(), cityChildList,
                cityGroupList));
        cityListView.setOnChildClickListener(new OfflineCityClickListener(this));
        cityListView.setOnGroupExpandListener(new ExclusiveGroupExpandListener(this, cityGroupList));
        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        offlineMap.destroy();
    }
}
