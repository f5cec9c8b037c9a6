/*
 * Makes an expandable city list keep at most one group open. When a group expands, every other
 * index in the group list is collapsed on the owner's city list view.
 */
package com.valroto.diandianrunning;

import android.widget.ExpandableListView;

import java.util.List;

class ExclusiveGroupExpandListener implements ExpandableListView.OnGroupExpandListener {
    final OfflineMapFragment owner;
    private final List groups;

    ExclusiveGroupExpandListener(OfflineMapFragment owner, List groups) {
        this.owner = owner;
        this.groups = groups;
    }

    @Override
    public void onGroupExpand(int groupPosition) {
        // The loop bound comes from the group list passed in, so that list must match the groups
        // the list view shows.
        for (int i = 0; i < groups.size(); i++) {
            if (groupPosition != i) {
                owner.cityListView.collapseGroup(i);
            }
        }
    }
}
