/*
 * Reads activity.items directly, so each change to that list needs notifyDataSetChanged before the
 * ListView redraws. getItemId is just the position. Visit times are in seconds and are multiplied
 * by 1000 for DateFormat, e.g. 60 becomes 60000 ms.
 */
package com.valroto.diandianrunning;

import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import model2.UserNearby;

/** One row per visitor of VisitorMyActivity: avatar, name and when they came. */
class VisitorListAdapter extends BaseAdapter {
	final VisitorMyActivity activity;
	private final ImageLoader imageLoader;

	VisitorListAdapter(VisitorMyActivity activity) {
		this.activity = activity;
		imageLoader = new ImageLoader(activity);
	}

	@Override
	public int getCount() {
		return activity.items.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A row handed back by the ListView is reused; only when there is none is the layout
		// inflated.
		View row = convertView != null ? convertView
				: activity.getLayoutInflater().inflate(R.layout.visitor_item, parent, false);
		UserNearby visitor = (UserNearby) activity.items.get(position);
		ImageView avatar = (ImageView) row.findViewById(R.id.visitor_avatar);
		// A reused row may still hold the last visitor's avatar, so it is cleared first. Any sex
		// other than "man", null included, gets the woman background while imageLoader fetches the
		// picture.
		avatar.setImageDrawable(null);
		avatar.setBackgroundResource("man".equals(visitor.getSex()) ? R.drawable.man_bg : R.drawable.woman_bg);
		imageLoader.loadImage(visitor.getImg(), avatar, null);
		((TextView) row.findViewById(R.id.visitor_name)).setText(visitor.getName());
		((TextView) row.findViewById(R.id.visitor_time)).setText(
				DateFormat.format("yyyy-MM-dd HH:mm", visitor.getTime() * 1000L));
		return row;
	}
}
