/*
 * Caches one emoji cell's icon view so recycled grid cells skip findViewById.
 */
package com.valroto.diandianrunning;

import android.widget.ImageView;

class EmojiGridViewHolder {
    ImageView icon;
    final EmojiGridAdapter adapter;

    EmojiGridViewHolder(EmojiGridAdapter adapter) {
        super();
        this.adapter = adapter;
    }
}
