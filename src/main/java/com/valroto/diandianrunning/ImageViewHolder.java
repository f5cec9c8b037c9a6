package com.valroto.diandianrunning;

import android.widget.ImageView;

class ImageViewHolder {
	ImageView imageView;
	final MessageAdapter2 outer;
	ImageViewHolder(MessageAdapter2 adapter) {
		this.outer = adapter;
	}
}
