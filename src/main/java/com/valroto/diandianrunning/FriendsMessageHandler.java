/*
 * Updates the private-message badge of SportsFriendsFragment: what 2 shows arg1 as the count, and
 * what 8 hides the badge and resets the stored count to 0.
 */
package com.valroto.diandianrunning;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.view.View;

class FriendsMessageHandler extends Handler {
	final SportsFriendsFragment owner;
	FriendsMessageHandler(SportsFriendsFragment friends) {
        super();
        owner = friends;
    }
	public void handleMessage(Message msg) {
        switch (msg.what) {
        case 2:
			int msgCount = msg.arg1;
			if (owner.msgBadge != null) {
				owner.msgBadge.setVisibility(View.VISIBLE);
				// Counts above 99 read "99+", e.g. 150 shows "99+" and 42 shows "42".
				owner.msgBadge.setText(msgCount > 99 ? "99+" : msgCount + "");
			}
			break;
        case 8:
			if (owner.msgBadge != null) {
				owner.msgBadge.setVisibility(View.GONE);
			}
			// The per-user preferences file is "sports" plus the uid; the fragment must be
			// attached, since getActivity() opens it, and commit writes synchronously.
			SharedPreferences share = owner.getActivity().getSharedPreferences("sports" + owner.app.getSportUser().getUid(), Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = share.edit();
			editor.putInt("primsgcount", 0);
			editor.commit();
			break;
        }
        
	}

}
