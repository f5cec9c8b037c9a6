/*
 * Holds a row's avatar, title, content and image views, plus the adapter passed at construction.
 */
package com.valroto.diandianrunning;

import android.widget.ImageView;
import android.widget.TextView;

import com.valroto.diandianrunning.util.RoundedImage;

public class RankViewHolder {
	RoundedImage avatar;
	TextView contentView;
	ImageView imageView;
	/**
	 * Only this field is set on construction; the view fields start null.
	 */
	final RankAdapter outer;
	TextView titleView;
	public RankViewHolder(RankAdapter adapter) {
		this.outer = adapter;
	}
}
