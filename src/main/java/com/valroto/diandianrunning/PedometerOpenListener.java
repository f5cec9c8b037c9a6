package com.valroto.diandianrunning;

import android.content.Intent;
import android.view.View;

import com.valroto.diandianrunning.pedometer.PedometerActivity;

/** A tap on a search or nearby row opens that user's page (the user is on the row's follow button). */
class PedometerOpenListener implements View.OnClickListener {
	final SearchResultAdapter adapter;

	PedometerOpenListener(SearchResultAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View row) {
		ButtonTag tag = (ButtonTag) ((FriendViewHolder) row.getTag()).actionButton.getTag();
		Intent intent = new Intent(adapter.context, PedometerActivity.class);
		intent.putExtra("ID", tag.uid);
		adapter.context.startActivity(intent);
	}
}
