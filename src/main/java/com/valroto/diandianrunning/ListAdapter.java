/*
 * Inflates a row only when no view is recycled, stores its three child views in an ItemViewHolder3
 * tag, and on reuse reads them back from the tag instead of searching again. Each row shows the
 * ActionItem's title and time and hands its URL and image view to the app's image worker.
 */
package com.valroto.diandianrunning;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ingenic.indroidsync.SportsApp;

import java.util.List;

import model2.ActionItem;

/** The activities: picture, title and date of each. */
class ListAdapter extends BaseAdapter {
	private final Context context;
	private final List items;

	ListAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemViewHolder3 holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.activity_list_item, parent, false);
			holder = new ItemViewHolder3(this);
			holder.imageView = (ImageView) convertView.findViewById(R.id.activity_item_thumb);
			holder.nameView = (TextView) convertView.findViewById(R.id.activity_item_title);
			holder.sizeView = (TextView) convertView.findViewById(R.id.activity_item_time);
			convertView.setTag(holder);
		} else {
			// A recycled view carries the holder set when it was first inflated.
			holder = (ItemViewHolder3) convertView.getTag();
		}
		// The caller's list must hold ActionItem objects, or this cast fails.
		ActionItem item = (ActionItem) items.get(position);
		holder.nameView.setText(item.getTitle());
		holder.sizeView.setText(item.getActionTime());
		SportsApp.getInstance().getImageWorker(context, 0, 0).loadImage(item.getUrl(), holder.imageView, null);
		return convertView;
	}
}
