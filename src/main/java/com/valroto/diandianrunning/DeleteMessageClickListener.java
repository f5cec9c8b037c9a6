/*
 * Runs when the delete dialog's confirm button is pressed. It removes one conversation from both
 * local tables, drops it from the fragment's shown list and closes the dialog.
 */
package com.valroto.diandianrunning;

import android.content.ContentValues;
import android.view.View;

import model2.UserPrimsgAll;

class DeleteMessageClickListener implements View.OnClickListener {

	final PrivateMsgFragment fragment;
	private final UserPrimsgAll item;
	private final int position;
	
	DeleteMessageClickListener(PrivateMsgFragment fragment,
                            UserPrimsgAll userPrimsgAllStatus,
			 		  		int position) {
		this.fragment = fragment;
		this.item = userPrimsgAllStatus;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		this.fragment.app
				.getSportsDAO()
				.deleteRows("tb_privatemessageAll", this.item.getUid());
		this.fragment.app
				.getSportsDAO()
				.deletePrivateMessages("tb_private_msg",
						this.fragment.app.getSportUser().getUid(),
						this.item.getUid());

		// The position was captured when the dialog opened, so it must still index the same entry
		// in messages.
		this.fragment.messages.remove(this.position);
		this.fragment.adapter.notifyDataSetChanged();

		this.fragment.deleteDialog.dismiss();

		// The name is queued in the pending-delete store only when the watch service is bound and
		// its deleteMessage returns true.
		if (this.fragment.watchService != null
				&& this.fragment.watchService.deleteMessage(this.item
						.getName())) {
			ContentValues values = new ContentValues();
			values.put("name", this.item.getName());
			this.fragment.pendingDeleteDb.insert(values);
		}

	}
}
