/*
 * Reads the tapped row through the fragment that its handler holds, and sends the other user's id,
 * picture, name, birthday and sex to SportsPersonalMsg.
 */
package com.valroto.diandianrunning;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import model2.UserPrimsgAll;

/**
 * A tap on a conversation opens it, and marks the row to have its status read again once the
 * page resumes.
 */
class MessageItemClickListener implements AdapterView.OnItemClickListener {

	final MessageHandler handler;

	MessageItemClickListener(MessageHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		PrivateMsgFragment fragment = handler.fragment;
		// Taps are ignored while the fragment is loading, or when the position falls outside its
		// list, as with a missing list or a stale row.
		if (PrivateMsgFragment.loading || fragment.messages == null || position >= fragment.messages.size()) {
			return;
		}
		UserPrimsgAll item = ((model2.PrivateMsgStatus) parent.getItemAtPosition(position)).getUserPrimsgAll();
		fragment.selectedPosition = position;
		fragment.sendName = item.getName();
		// Set before the activity starts, so the values are in place when the fragment comes back.
		fragment.pendingRefresh = true;
		Intent intent = new Intent(fragment.getActivity(), SportsPersonalMsg.class);
		intent.putExtra("uid", item.getUid());
		intent.putExtra("senderIcon", item.getUimg());
		intent.putExtra("senderName", item.getName());
		intent.putExtra("birthday", item.getBirthday());
		intent.putExtra("sex", item.getSex());
		fragment.startActivity(intent);
	}
}
