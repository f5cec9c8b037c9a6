/*
 * Handles confirming a delete. It closes confirmDialog, then either starts DeleteItemTask behind a
 * progress dialog or, without a network, shows a toast.
 */
package com.valroto.diandianrunning;

import android.view.View;
import android.widget.Toast;

class DeleteItemClickListener implements View.OnClickListener {

	final FindMeAdapter adapter;
	private final String itemId;
	private final int position;

	DeleteItemClickListener(FindMeAdapter adapter, String itemId, int position) {
		this.adapter = adapter;
		this.itemId = itemId;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.confirmDialog.dismiss();
        if(adapter.app.isOpenNetwork()){
			// DeleteItemTask dismisses this progress dialog whether the delete succeeds or fails.
			adapter.showProgressDialog(adapter.context.getResources().getString(R.string.toast_manager_del));
			new DeleteItemTask(this, itemId, position).execute();
		}else{
			Toast.makeText(adapter.context, adapter.context.getResources().getString(R.string.toast_nonetwork), Toast.LENGTH_SHORT).show();
		}	
	}
}
