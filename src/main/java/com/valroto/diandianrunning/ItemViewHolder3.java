/*
 * Holds the name, size, image and percent views of one ListAdapter row; the constructor stores
 * only the adapter and leaves the views null.
 */
package com.valroto.diandianrunning;

import android.widget.ImageView;
import android.widget.TextView;

public class ItemViewHolder3 {

    final ListAdapter adapter;

    TextView nameView;

    TextView sizeView;

    ImageView imageView;

    TextView percentView;

    public ItemViewHolder3(ListAdapter listAdapter) {
        adapter = listAdapter;
    }
}
