/*
 * Handles a click that removes a whole record. The dialog is always dismissed first. With an open
 * network, a deleting progress message is shown and RemoveGroupTask runs with the item id and
 * position; without one, only an error toast appears.
 */
package com.valroto.diandianrunning;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

class RemoveGroupClickListener implements OnClickListener  {

	
	final FindOtherFragment adapter;
	private final String itemId;
	private final int position;

	RemoveGroupClickListener(FindOtherFragment findOtherFragment, String itemId2,
			int position2) {
		adapter = findOtherFragment;
		itemId = itemId2;
		position = position2;
	}

	public void onClick(View view) {
		adapter.dialog.dismiss();
		if (adapter.app.isOpenNetwork()) {
			adapter.showProgress(adapter.context.getResources().getString(R.string.progress_delete));
			new RemoveGroupTask(this,itemId,position).execute(new Void[0]);
		} else {
			Toast.makeText(
					adapter.context,
					adapter.context.getResources().getString(R.string.network_error),
					Toast.LENGTH_SHORT).show();
		}
	}

}
