/*
 * Plain field holder with no logic; the adapter fills and reads its views.
 */
package com.valroto.diandianrunning;

import android.widget.Button;
import android.widget.TextView;

import com.valroto.diandianrunning.util.RoundedImage;

/** The views of one SearchResultAdapter row. */
class FriendViewHolder {
	/**
	 * Back reference to the owning adapter.
	 */
	final SearchResultAdapter adapter;
	TextView infoText;
	RoundedImage avatar;
	TextView nameText;
	Button actionButton;

	FriendViewHolder(SearchResultAdapter adapter) {
		this.adapter = adapter;
	}
}
