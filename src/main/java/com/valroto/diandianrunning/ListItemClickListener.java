/*
 * Picks the target screen per tapped item and passes its title to either one.
 */
package com.valroto.diandianrunning;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import model2.ActionItem;

/**
 * Opens the tapped activity: its web page when it has one, else its detail screen (apply and pay).
 */
class ListItemClickListener implements AdapterView.OnItemClickListener {
	private final ActivityList activity;

	ListItemClickListener(ActivityList activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Reads the activity's own items list by position, not the parent's adapter, so both must
		// stay in the same order.
		ActionItem item = (ActionItem) activity.items.get(position);
		Intent intent;
		// A null or empty extra counts as no web page.
		if (item.getExtra() != null && !item.getExtra().isEmpty()) {
			intent = new Intent(activity.getActivity(), ActivityInfoWebView.class);
			intent.putExtra("action_url", item.getExtra());
		} else {
			intent = new Intent(activity.getActivity(), ActivityListDetail.class);
			intent.putExtra("action_id", item.actionId);
		}
		intent.putExtra("title_name", item.getTitle());
		activity.startActivity(intent);
	}
}
