package com.valroto.diandianrunning.publish;

import android.widget.ImageView;
import android.widget.TextView;

/** The views of one folder row, kept as the row's tag. */
class ViewHolder {
	final BucketAdapter adapter;
	ImageView imageView;
	ImageView overlayView;
	TextView nameView;
	TextView countView;

	ViewHolder(BucketAdapter adapter) {
		this.adapter = adapter;
	}
}
