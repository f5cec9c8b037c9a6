/*
 * Feeds OfflineMapHost's provinces and cities into an expandable list, with one group per
 * provinceList entry and children taken from the cityList entry looked up by the group position.
 * Group rows show the province name and an arrow for the expanded state. Child rows show the city
 * name, its size in megabytes and a download icon. ChildClickListener handles taps on children and
 * reads the same host lists by the same positions.
 */
package com.valroto.diandianrunning;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.offlinemap.OfflineMapCity;
import com.amap.api.maps.offlinemap.OfflineMapProvince;

import java.util.List;

class OfflineMapExpandableAdapter extends BaseExpandableListAdapter {

    final OfflineMapHost host;

    OfflineMapExpandableAdapter(OfflineMapHost offlineMapHost) {
        host = offlineMapHost;
    }

    /**
     * Returns the city name string, not the OfflineMapCity object.
     */
    public Object getChild(int groupPosition, int childPosition) {
        return (((OfflineMapCity) ((List) host.cityList
                .get(Integer.valueOf(groupPosition))).get(childPosition))
                .getCity());
    }

    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * Reuses convertView when one is given, but still builds a new ChildViewHolder on each call to
     * look up the views.
     */
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = (RelativeLayout) RelativeLayout
                    .inflate(host.getActivity(), R.layout.offlinemap_gaode_child, null);
        }

        ChildViewHolder holder = new ChildViewHolder(this, convertView);

        // The name gets a trailing dash separator. For the size, 5,767,168 bytes gives 576,716,800
        // / 1,048,576 = 550 after the int cast, then 550 / 100.0 = 5.5, which shows as "5.5MB".
        holder.nameView
                .setText((new StringBuilder(String.valueOf(
                                ((OfflineMapCity) ((List) host.cityList
                                        .get(Integer.valueOf(groupPosition)))
                                        .get(childPosition))
                                        .getCity()))).append(" — ").toString());

        // size in MB, truncated to two decimals
        holder.sizeView.setText((new StringBuilder(String.valueOf((int) (((OfflineMapCity) ((List) host.cityList
                .get(Integer.valueOf(groupPosition)))
                .get(childPosition)).getSize() * 100L / 1048576F) / 100.0))).append("MB")
                .toString());
        holder.iconView.setImageResource(R.drawable.moffline_download);

        return convertView;
    }

    public int getChildrenCount(int groupPosition) {
        return ((List) host.cityList
                .get(Integer.valueOf(groupPosition))).size();
    }

    public Object getGroup(int groupPosition) {
        return ((OfflineMapProvince) host.provinceList
                .get(Integer.valueOf(groupPosition)))
                .getProvinceName();
    }

    public int getGroupCount() {
        return host.provinceList.size();
    }

    /**
     * Group and child ids are plain positions, so an id follows the position, not the province or
     * city, if the host lists are reordered.
     */
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = (RelativeLayout) RelativeLayout.inflate(
                    host.getActivity(), R.layout.offlinemap_gaode_group, null);
        }
        TextView group_tv = (TextView) convertView.findViewById(R.id.header_hint_text);

        ImageView imageind = (ImageView) convertView
                .findViewById(R.id.header_arrow);

        group_tv.setText(((OfflineMapProvince) host.provinceList
                .get(Integer.valueOf(groupPosition)))
                .getProvinceName());

        // Expanded groups show moff_down_arrow, and collapsed ones show moff_top_arrow.
        if (isExpanded)
            imageind.setImageDrawable(host.getResources().getDrawable(
                    R.drawable.moff_down_arrow));
        else
            imageind.setImageDrawable(host.getResources().getDrawable(
                    R.drawable.moff_top_arrow));

        return convertView;
    }

    public boolean hasStableIds() {
        return true;
    }

    /**
     * Every child is selectable, so ChildClickListener receives the taps.
     */
    public boolean isChildSelectable(int i, int j) {
        return true;
    }

}
