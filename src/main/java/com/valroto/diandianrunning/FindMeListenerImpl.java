/*
 * Toggles the comment box for an item action in the find-me list. It first saves the tapped
 * position, nickname, flag and reply fields on the activity. When opening, flag 1 shows the
 * comment hint and flag 2 a reply hint naming replyName, and the row is then scrolled clear of the
 * box. An action while the box is open closes it and hides the keyboard.
 */
package com.valroto.diandianrunning;

import android.view.View;
import android.util.Log;

class FindMeListenerImpl implements OnItemActionListener {
    final FindMeHandler handler;

    FindMeListenerImpl(FindMeHandler handler) {
        super();
        this.handler = handler;
    }

    @Override
    public void onItemAction(int position, String nickName, int flag, String replyId, String replyName) {
        handler.activity.selectedPosition = position;
        handler.activity.selectedNickName = nickName;
        handler.activity.commentFlag = flag;
        handler.activity.replyId = replyId;
        handler.activity.replyName = replyName;
        if(handler.activity.commentHidden) {
            // The hidden flag is cleared for any flag value, but only flags 1 and 2 make the box
            // visible.
            handler.activity.commentHidden = false;
            int visibility = handler.activity.bottomView.getVisibility();
            Log.e("FindMeFragment", "ss------------" + visibility);
            // 0 is View.VISIBLE, so the bottom bar is hidden only while it shows.
            if(visibility == 0) {
                handler.activity.hideBottomView();
            }

            if(flag == 1) {
                handler.activity.commentEdit.setHint(handler.activity.getResources().getString(R.string.comment_hint));
                handler.activity.commentLayout.setVisibility(View.VISIBLE);
            }

            if(flag == 2) {
                // The hint is the reply_hint string, two spaces, a colon, then replyName.
                handler.activity.commentEdit.setHint(new StringBuilder(String.valueOf(handler.activity.getResources().getString(R.string.reply_hint)))
                        .append("  :").append(replyName).toString());
                handler.activity.commentLayout.setVisibility(View.VISIBLE);
            }

            handler.checkItemVisible(position);
        }
        else {
            handler.activity.commentLayout.setVisibility(View.GONE);
            handler.activity.commentHidden = true;
            handler.activity.hideKeyboard();
        }

    }
}
