/*
 * When clicked, sends message 119 to the app's find handler if there is one. It then shows the
 * fragment's popup anchored at the clicked view for this row, with the record's start place and a
 * label chosen by the record's isFinished flag.
 */
package com.valroto.diandianrunning;

import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;

import model2.RunRecord;

class PopupClickListener implements OnClickListener {
	
	final FindOtherFragment adapter;
	private final int position;

	PopupClickListener(FindOtherFragment findOtherFragment, int position2) {
		adapter = findOtherFragment;

		position = position2;
	}

	public void onClick(View view) {
		Handler handler = adapter.app.getFindHandler();
		// A null handler only skips the notification; the popup is still shown.
		if (handler != null)
		    handler.sendMessage(handler.obtainMessage(119));
		
		adapter.popupWindow.setAnimationStyle(R.style.AnimationPreview);
		
		adapter.popupWindow.show(
				view,
				position,
				((RunRecord) adapter.records.get(position)).getStartPlace(),
				((RunRecord) adapter.records.get(position)).isFinished() ? adapter.context.getResources().getString(
						R.string.record_popalert_finish) : adapter.context.getResources().getString(
						R.string.record_popalert_sc));
	}
}
