/*
 * Opens the history entry at a tapped position by storing it in selectedPosition and calling
 * bundHistoryData.
 */
package com.valroto.diandianrunning;

import android.view.View;
import android.widget.AdapterView;

class HistoryItemClickListener implements AdapterView.OnItemClickListener{
	final HistoryAllActivity activity;

	HistoryItemClickListener(HistoryAllActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos,
			long id) {
		// Taps are ignored from the moment a pull sets refreshing until HistoryHandler clears it.
		if (!activity.refreshing) {
			activity.selectedPosition = pos;
			activity.bundHistoryData(pos);
		}
	}
}
