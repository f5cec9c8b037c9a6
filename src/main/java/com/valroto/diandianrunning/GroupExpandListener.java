/*
 * Handles a province group being expanded: the group is marked in host.expandedGroups, and every
 * other group index below provinceList.size() is collapsed, so the newly opened group is the only
 * one expanded.
 */
package com.valroto.diandianrunning;

import android.widget.ExpandableListView;

class GroupExpandListener implements android.widget.ExpandableListView.OnGroupExpandListener {

    final OfflineMapHost host;

    private final ExpandableListView listView;

    GroupExpandListener(OfflineMapHost offlineMapHost, ExpandableListView expandablelistview_map) {
        host = offlineMapHost;
        listView = expandablelistview_map;
    }

    public void onGroupExpand(int groupPosition) {
        host.expandedGroups[groupPosition] = true;
        for (int i = 0; i < host.provinceList.size(); i++)
            if (groupPosition != i)
                listView.collapseGroup(i);

    }
}
