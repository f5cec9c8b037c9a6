/*
 * Handles a click that deletes one child entry. With an open network it closes the dialog, shows
 * the deleting progress message and runs DeleteChildTask with the stored item id and positions.
 * Otherwise it only shows a network-error toast.
 */
package com.valroto.diandianrunning;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

class DeleteChildClickListener implements OnClickListener {

	final FindOtherFragment adapter;
	private final String itemId;
	private final int groupPosition;
	private final int childPosition;

	DeleteChildClickListener(FindOtherFragment findOtherFragment, String itemId2,
			int groupPosition2, int childPosition2) {
		adapter = findOtherFragment;
		itemId = itemId2;
		groupPosition = groupPosition2;
		childPosition = childPosition2;
	}

	public void onClick(View view) {
		if (adapter.app.isOpenNetwork()) {
			// The progress dialog shown next is dismissed by DeleteChildTask in both its success
			// and failure branches.
			adapter.dialog.dismiss();
			adapter.showProgress(adapter.context.getResources().getString(R.string.progress_delete));
			new DeleteChildTask(this,itemId,groupPosition,childPosition).execute(new Void[0]);
		} else {
			Toast.makeText(
					adapter.context,
					adapter.context.getResources().getString(R.string.network_error),
					Toast.LENGTH_SHORT).show();
		}
	}
}
