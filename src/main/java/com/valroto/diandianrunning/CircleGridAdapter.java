/*
 * Fills a grid with one text cell for each entry of the sports_activity_type string array, which
 * is read once when the adapter is built; an item's id is its position.
 */
package com.valroto.diandianrunning;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/** The sports a new run circle can be for, one cell each. */
class CircleGridAdapter extends BaseAdapter {
	private final Context context;
	private final String[] sports;

	CircleGridAdapter(Context context) {
		this.context = context;
		sports = context.getResources().getStringArray(R.array.sports_activity_type);
	}

	@Override
	public int getCount() {
		return sports.length;
	}

	@Override
	public Object getItem(int position) {
		return sports[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is reused as it is and only gets new text; the root of the inflated
		// layout must be a TextView, or the cast fails.
		TextView cell = (TextView) convertView;
		if (cell == null) {
			cell = (TextView) LayoutInflater.from(context).inflate(R.layout.runcircle_image, parent, false);
		}
		cell.setText(sports[position]);
		return cell;
	}
}
