/*
 * Holds the icon view of an inflated grid cell and is stored as that view's tag.
 */
package com.valroto.diandianrunning;

import android.widget.ImageView;

class ViewHolder {
    final ImageAdapter adapter;
    ImageView icon;

    ViewHolder(ImageAdapter imageadapter) {
        adapter = imageadapter;
    }
}
