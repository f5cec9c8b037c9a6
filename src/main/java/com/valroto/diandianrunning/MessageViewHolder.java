/*
 * Caches the views of one private-message row for PersonalMsgAdapter, together with the row's
 * content text and an expanded flag that starts true.
 */
package com.valroto.diandianrunning;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valroto.diandianrunning.util.RoundedImage;

class MessageViewHolder {
	public RoundedImage avatar;
	public ImageView avatarImage;
	public String content;
	public LinearLayout layout;
	public TextView nameView;
	public TextView timeView;
	final PersonalMsgAdapter outer;
	public boolean expanded = true;
	public ImageView imageView;
	public TextView titleView;
	MessageViewHolder(PersonalMsgAdapter adapter) {
		this.outer = adapter;
	}
}
