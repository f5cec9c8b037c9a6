/*
 * Long-press handler for the message list. It opens the delete dialog for the pressed
 * conversation, reaching the fragment through the MessageHandler that installed it.
 */
package com.valroto.diandianrunning;

import android.view.View;
import android.widget.AdapterView;

import model2.PrivateMsgStatus;
import model2.UserPrimsgAll;

class ItemLongClickListener implements AdapterView.OnItemLongClickListener{

	final MessageHandler handler;

	ItemLongClickListener(MessageHandler handler) {
		this.handler = handler;
	}

	@Override
	public boolean onItemLongClick(AdapterView parent, View view,
			int position, long id) {
		
		// The press is ignored while a pull refresh is loading or when the position is past the
		// list. It still returns true, so the press counts as handled either way.
		if ((!PrivateMsgFragment.loading)
				&& (this.handler.fragment.messages != null)
						&& (position < this.handler.fragment.messages
								.size())) {
			final PrivateMsgStatus item = (PrivateMsgStatus) parent
					.getItemAtPosition(position);
			UserPrimsgAll userPrimsgAll = item.getUserPrimsgAll();
			this.handler.fragment.showDeleteDialog(this.handler.fragment.getActivity(), userPrimsgAll, position);
				}
		return true;
	}
}
