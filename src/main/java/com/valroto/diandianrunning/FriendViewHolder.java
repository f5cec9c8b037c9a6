package com.valroto.diandianrunning;

import android.widget.Button;
import android.widget.TextView;

import com.valroto.diandianrunning.util.RoundedImage;

/** The views of one SearchResultAdapter2 row. */
class FriendViewHolder {
	final SearchResultAdapter2 adapter;
	TextView infoText;
	RoundedImage avatar;
	TextView nameText;
	Button actionButton;

	FriendViewHolder(SearchResultAdapter2 adapter) {
		this.adapter = adapter;
	}
}
