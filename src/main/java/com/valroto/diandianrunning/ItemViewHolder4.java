/*
 * Caches the title, icon and subtitle views of one chat_list_item row so ListItemAdapter can
 * rebind it without lookups.
 */
package com.valroto.diandianrunning;

import android.widget.ImageView;
import android.widget.TextView;

class ItemViewHolder4{

	TextView titleView;//标题
	ImageView iconView;//图标
	TextView subtitleView;//副标题
	
	final com.valroto.diandianrunning.ListItemAdapter adapter;
	ItemViewHolder4(ListItemAdapter adapter){
		this.adapter=adapter;
	}
}
