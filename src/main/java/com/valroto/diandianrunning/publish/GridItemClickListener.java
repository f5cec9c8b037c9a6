package com.valroto.diandianrunning.publish;

import android.view.View;
import android.widget.AdapterView;

/** A tap on a picture chooses it or takes the choice back. */
class GridItemClickListener implements AdapterView.OnItemClickListener {
	final ImageGridActivity activity;

	GridItemClickListener(ImageGridActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.adapter.toggle(position);
	}
}
