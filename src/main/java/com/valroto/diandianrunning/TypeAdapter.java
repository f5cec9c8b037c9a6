/*
 * Feeds the sport type grid from FoxSportsType's typeNames and iconIds arrays. The entry equal to
 * the activity's sportType gets its selected icon and blue text, and every other entry gets its
 * normal icon.
 */
package com.valroto.diandianrunning;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

class TypeAdapter extends BaseAdapter {

	private Context context;

	public TypeAdapter(FoxSportsType activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	final FoxSportsType activity;

	@Override
	public int getCount() {
		// The count follows typeNames, so iconIds needs at least as many entries.
		return activity.typeNames.length;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A fresh view is inflated on each call and convertView is ignored. This means the blue
		// text of a previously selected row cannot carry over, since the other branch never resets
		// the color.
		View view = LayoutInflater.from(context).inflate(
				R.layout.type_item_view, null);
		ImageView icon = (ImageView) view.findViewById(R.id.photo);
		TextView name = (TextView) view.findViewById(R.id.name);
		name.setText(activity.typeNames[position]);
		if (activity.sportType == position) {
			icon.setBackgroundDrawable(context.getResources().getDrawable(
					NetworkUtils.getSelectedTypeIcon(activity.sportType)));
			name.setTextColor(context.getResources().getColor(R.color.text_color_blue));
		} else {
			icon.setBackgroundDrawable(context.getResources().getDrawable(
					activity.iconIds[position]));
		}
		return view;
	}

}
