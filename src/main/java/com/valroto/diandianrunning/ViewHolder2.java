/*
 * Plain holder for one row's icon, avatar, title, subtitle and container views, with no behaviour.
 */
package com.valroto.diandianrunning;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valroto.diandianrunning.util.RoundedImage;

class ViewHolder2 {
	ImageView icon;
	TextView subtitleView;
	RoundedImage avatar;
	TextView titleView;
	RelativeLayout container;
}
