/*
 * Holds the name, size and icon views of one child row of the offline-map expandable list, looked
 * up once in the constructor; the adapter builds a new holder each time it binds a child view.
 */
package com.valroto.diandianrunning;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class ChildViewHolder {

    final OfflineMapExpandableAdapter adapter;
    TextView nameView;
    TextView sizeView;
    ImageView iconView;

    public ChildViewHolder(OfflineMapExpandableAdapter offlineMapExpandableAdapter, View view) {
        adapter = offlineMapExpandableAdapter;
        nameView = (TextView) view.findViewById(R.id.map_child_name);
        sizeView = (TextView) view.findViewById(R.id.map_child_size);
        iconView = (ImageView) view.findViewById(R.id.map_child_icon);
    }
}
