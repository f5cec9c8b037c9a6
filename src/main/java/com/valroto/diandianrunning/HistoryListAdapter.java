/*
 * Keeps one flag per row marking the first record of each day, where a day is the first ten
 * characters of the start time. The list is shared with the activity, so after rows are added
 * reset must run before the view refreshes, or the new rows show no date.
 */
package com.valroto.diandianrunning;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valroto.diandianrunning.pedometer.SportTaskDetail;
import com.valroto.diandianrunning.util.SportUtils;

import java.util.List;

/**
 * Rows of HistoryAllActivity: the date above the first record of each day, then the record's
 * sport, start time, distance and duration.
 */
class HistoryListAdapter extends BaseAdapter {
	private final List<SportTaskDetail> items;
	private final HistoryAllActivity activity;
	private boolean[] firstOfDay = new boolean[0];

	HistoryListAdapter(List<SportTaskDetail> items, HistoryAllActivity activity) {
		this.items = items;
		this.activity = activity;
		reset();
	}

	/** Works out again which rows start a day, after rows were added. */
	void reset() {
		firstOfDay = new boolean[items.size()];
		// Start times whose first ten characters read A, A, B give the flags true, false, true.
		for (int i = 0; i < items.size(); i++)
			firstOfDay[i] = i == 0 || !day(i).equals(day(i - 1));
	}

	private String day(int position) {
		String start = items.get(position).getStartTime();
		// Null or short start times all map to the empty string, so neighbouring ones count as one
		// day.
		return start == null || start.length() < 10 ? "" : start.substring(0, 10);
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
		View row = convertView != null ? convertView
				: activity.getLayoutInflater().inflate(R.layout.sports_history_adpter_item, parent, false);
		SportTaskDetail task = items.get(position);
		TextView date = (TextView) row.findViewById(R.id.history_date);
		date.setText(day(position));
		// Rows past the array, added since the last reset, get their date hidden.
		date.setVisibility(position < firstOfDay.length && firstOfDay[position] ? View.VISIBLE : View.GONE);
		((ImageView) row.findViewById(R.id.history_icon)).setImageResource(
				NetworkUtils.getSportIcon(task.getSportsType(), task.getScore()));
		// Characters 11 to 15 follow the sport name, or nothing when the start time is shorter
		// than 16.
		String start = task.getStartTime();
		((TextView) row.findViewById(R.id.history_type)).setText(activity.getString(
				SportUtils.getSportNameRes(task.getSportsType(), task.getScore()))
				+ "  " + (start != null && start.length() >= 16 ? start.substring(11, 16) : ""));
		((TextView) row.findViewById(R.id.history_distance)).setText(
				activity.getString(R.string.history_distance, SportUtils.formatDecimal(task.getDistance())));
		((TextView) row.findViewById(R.id.history_time)).setText(
				SportUtils.formatTime(seconds(task.getSportTime())));
		return row;
	}

	private static long seconds(String text) {
		try {
			// Parses as a double and truncates: "125.7" gives 125; null or non-numeric text throws
			// a runtime exception and gives 0.
			return (long) Double.parseDouble(text);
		} catch (RuntimeException e) {
			return 0;
		}
	}
}
