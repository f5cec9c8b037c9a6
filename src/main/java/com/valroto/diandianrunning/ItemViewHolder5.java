package com.valroto.diandianrunning;

import android.widget.ImageView;
import android.widget.TextView;

import com.valroto.diandianrunning.util.RoundedImage;

public class ItemViewHolder5 {
	RoundedImage avatar;
	TextView contentView;
	ImageView imageView;
	final RankAdapter outer;
	TextView titleView;
	public ItemViewHolder5(RankAdapter adapter) {
		this.outer = adapter;
	}
}
