/*
 * Handles a click on a private-message row whose text starts with a dollar-sign prefix. For text
 * with four dollar signs, the second space-separated token is read as an int id and passed, with
 * the adapter's owning activity, to a BuffFetchThread. Text with six dollar signs is only logged.
 */
package com.valroto.diandianrunning;

import android.util.Log;
import android.view.View;

import model2.UserPrimsgOne;

class BuffClickListener implements View.OnClickListener {
	private final UserPrimsgOne comment;
	final PersonalMsgAdapter holder;

	BuffClickListener(PersonalMsgAdapter privatemsgView, UserPrimsgOne comment) {
		this.holder = privatemsgView;
		this.comment = comment;
	}

	@Override
	public void onClick(View v) {
		Log.e("SportsPersonalMsg", "msg.getCommentText():" + this.comment.getCommentText());
		// The six-sign test has to run first, because such text also starts with four signs. For
		// example, "$$$$ 42" starts a fetch for id 42.
		if (this.comment.getCommentText().startsWith("$$$$$$")) {
			String s = this.comment.getCommentText().split(" ")[1];
			Log.e("SportsPersonalMsg", "buff:" + s);
			try {
				int id = Integer.parseInt(s);
				Log.e("SportsPersonalMsg", "id" + id);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		} else if (this.comment.getCommentText().startsWith("$$$$")) {
			String s = this.comment.getCommentText().split(" ")[1];
			Log.e("SportsPersonalMsg", "buff:" + s);
			try {
				int id = Integer.parseInt(s);
				BuffFetchThread buffFetch = new BuffFetchThread(
						this.holder.owner, id);
				buffFetch.start();
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}

	}
}
