/*
 * Holds one grid cell's image view so recycled cells skip the view lookup.
 */
package com.valroto.diandianrunning;

import android.widget.ImageView;

public class ImageGridViewHolder {
    public ImageView imageView;
    final ImageGridAdapter adapter;

    public ImageGridViewHolder(ImageGridAdapter adapter) {
        this.adapter = adapter;
    }
}
