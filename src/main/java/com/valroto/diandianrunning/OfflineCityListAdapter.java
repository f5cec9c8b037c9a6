/*
 * Builds the rows of the offline city list from two lists of strings. The group list holds one
 * label per group, and the child list holds, at the same index, that group's list of city labels.
 * Every row is freshly inflated from the same layout. The text after the first "-" is tinted, and
 * the arrow icon shows either the download mark or the group's expanded state.
 */
package com.valroto.diandianrunning;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

class OfflineCityListAdapter extends BaseExpandableListAdapter {
    final OfflineMapFragment owner;
    private LayoutInflater inflater;
    /**
     * Indexed by group position. Each element is the List of child labels for that group.
     */
    private List childList;
    private List groupList;
    private Context context;

    public OfflineCityListAdapter(OfflineMapFragment owner, Context context, List childList,
                                  List groupList) {
        super();
        this.owner = owner;
        // "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE.
        inflater = (LayoutInflater) context.getSystemService("layout_inflater");
        this.childList = childList;
        this.groupList = groupList;
        this.context = context;
    }

    public Object getChild(int groupPosition, int childPosition) {
        return ((List) childList.get(groupPosition)).get(childPosition);
    }

    public long getChildId(int groupPosition, int childPosition) {
        // Otherwise the id is the child position, which is unique only within its group.
        if (childList.equals("") || childList == null) {
            return 0;
        } else
            return childPosition;
    }

    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        // The recycled view is ignored, so each call inflates a new row.
        convertView = inflater.inflate(R.layout.expand_item, null);
        ((LinearLayout) convertView).setOrientation(LinearLayout.HORIZONTAL);
        TextView text = (TextView) ((LinearLayout) convertView)
                .findViewById(R.id.offline_group_name);
        String value = (String) ((List) childList.get(groupPosition)).get(childPosition);
        // Only part 0 is used, to find where the tinted suffix starts.
        String name[] = value.split("-");
        // Colour the part after the city name (the data size) differently
        SpannableStringBuilder builder = new SpannableStringBuilder(value);
        int color = context.getResources().getColor(R.color.text_moffmap);
        ForegroundColorSpan span = new ForegroundColorSpan(color);
        // For "CityA-12M", part 0 "CityA" has length 5, so characters 5 to 9 ("-12M") are tinted.
        // A label with no "-" gets an empty span and no visible colour change.
        builder.setSpan(span, name[0].length(), value.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setText(builder);
        ImageView img = (ImageView) ((LinearLayout) convertView)
                .findViewById(R.id.offline_group_arrow);
        img.setImageResource(R.drawable.moffline_download);
        return convertView;

    }

    public int getChildrenCount(int groupPosition) {
        if (childList.equals("") || childList == null) {
            return 0;
        } else
            return ((List) childList.get(groupPosition)).size();
    }

    public Object getGroup(int groupPosition) {
        return groupList.get(groupPosition);
    }

    public int getGroupCount() {
        return groupList.size();
    }

    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                             ViewGroup parent) {
        convertView = inflater.inflate(R.layout.expand_item, null);
        ((LinearLayout) convertView).setOrientation(LinearLayout.HORIZONTAL);
        TextView text = (TextView) ((LinearLayout) convertView)
                .findViewById(R.id.offline_group_name);
        // Group labels use the same "name-rest" split but a different tint colour.
        String value = (String) groupList.get(groupPosition);
        String[] name = value.split("-");
        SpannableStringBuilder builder = new SpannableStringBuilder(value);
        int color = context.getResources().getColor(R.color.text_step);
        ForegroundColorSpan span = new ForegroundColorSpan(color);
        builder.setSpan(span, name[0].length(), value.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setText(builder);
        ImageView img = (ImageView) ((LinearLayout) convertView)
                .findViewById(R.id.offline_group_arrow);
        // The arrow icon is recomputed on every call, so it follows expand and collapse.
        if (isExpanded) {
            img.setImageResource(R.drawable.moff_down_arrow);
        } else {
            img.setImageResource(R.drawable.moff_top_arrow);
        }
        return convertView;

    }

    /**
     * Ids equal positions, so they stay stable only while the lists are not reordered.
     */
    public boolean hasStableIds() {
        return true;
    }

    public boolean isChildSelectable(int arg0, int arg1) {
        return true;
    }

    @Override
    public void onGroupCollapsed(int groupPosition) {
        super.onGroupCollapsed(groupPosition);
        String versionName = (String) groupList.get(groupPosition);
    }

    @Override
    public void onGroupExpanded(int groupPosition) {
        super.onGroupExpanded(groupPosition);
    }
}
