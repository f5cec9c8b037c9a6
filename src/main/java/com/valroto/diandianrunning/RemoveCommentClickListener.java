/*
 * Handles confirming a comment removal. With a network it closes confirmDialog, shows a progress
 * dialog and starts RemoveCommentTask with the entry and comment positions.
 */
package com.valroto.diandianrunning;

import android.view.View;
import android.widget.Toast;

class RemoveCommentClickListener implements View.OnClickListener {
	final FindMeAdapter adapter;
	private final String itemId;
	private final int groupPosition;
	private final int commentPosition;

	RemoveCommentClickListener(FindMeAdapter adapter, String itemId, int groupPosition, int commentPosition) {
		this.adapter = adapter;
		this.itemId = itemId;
		this.groupPosition = groupPosition;
		this.commentPosition = commentPosition;
	}

	@Override
	public void onClick(View v) {
		// Without a network only a toast is shown and confirmDialog stays open, unlike
		// DeleteItemClickListener, which closes it first.
		if(adapter.app.isOpenNetwork()){
			adapter.confirmDialog.dismiss();
			adapter.showProgressDialog(adapter.context.getResources().getString(R.string.toast_manager_del));
			new RemoveCommentTask(this, itemId, groupPosition, commentPosition).execute();
		}else{
			Toast.makeText(adapter.context, adapter.context.getResources().getString(R.string.toast_nonetwork), Toast.LENGTH_SHORT).show();
		}

	}

}
