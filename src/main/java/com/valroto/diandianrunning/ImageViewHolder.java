/*
 * Holds the ImageView of one emoticon grid cell, tied to its EmoticonGridAdapter.
 */
package com.valroto.diandianrunning;

import android.widget.ImageView;

class ImageViewHolder {
	ImageView imageView;
	final EmoticonGridAdapter outer;
	ImageViewHolder(EmoticonGridAdapter adapter) {
		this.outer = adapter;
	}
}
