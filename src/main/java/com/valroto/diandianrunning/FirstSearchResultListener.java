/*
 * Reacts to an action on a list item by storing its position, key, kind, title and name on the
 * fragment, then toggling the comment panel through the fragment's ready flag. When ready is true,
 * kind 1 opens the panel with the comment hint and kind 2 with the reply hint followed by the
 * name. The list then scrolls the item next to the panel. When ready is false, the same action
 * closes the panel and sets ready again, so taps alternate between opening and closing.
 */
package com.valroto.diandianrunning;

import android.util.Log;
import android.view.View;

class FirstSearchResultListener implements ItemActionListener {
    final FindHandler handler;

    FirstSearchResultListener(FindHandler findHandler) {
        handler = findHandler;
    }

    public void onItemAction(int position, String key, int kind, String title, String name) {
        // The fields are stored even when this tap closes the panel, so the send paths in
        // VoiceRecordListener use the most recently tapped item.
        handler.fragment.actionId = position;
        handler.fragment.actionKey = key;
        handler.fragment.actionKind = kind;
        handler.fragment.actionTitle = title;
        handler.fragment.actionName = name;
        if (handler.fragment.ready) {
            handler.fragment.ready = false;
            int visibility = handler.fragment.textInputArea.getVisibility();
            Log.e("FindFragment", "ss------------" + visibility);
            if (visibility == View.VISIBLE) {
                handler.fragment.hideHint();
            }
            if (kind == 1) {
                handler.fragment.inputEditText.setHint(handler.fragment.getActivity().getResources().getString(R.string.comment_hint));
                handler.fragment.panelView.setVisibility(View.VISIBLE);
                // panelState 0 means the panel is hidden. Checking it keeps the show animation
                // from playing again on a panel that is already up.
                if (handler.fragment.panelState == 0) {
                    handler.fragment.panelAnimator.show(handler.fragment.panelView);
                    handler.fragment.panelState = 1;
                }
            }
            if (kind == 2) {
                handler.fragment.inputEditText.setHint((new StringBuilder(String.valueOf(handler.fragment.getActivity().getResources().getString(R.string.reply_hint)))).append("  :").append(name).toString());
                handler.fragment.panelView.setVisibility(View.VISIBLE);
                if (handler.fragment.panelState == 0) {
                    handler.fragment.panelAnimator.show(handler.fragment.panelView);
                    handler.fragment.panelState = 1;
                }
            }
            // Runs for any kind, so a kind other than 1 or 2 still scrolls without opening the
            // panel.
            handler.scrollToItem(position);
        } else {
            handler.fragment.panelView.setVisibility(View.GONE);
            if (handler.fragment.panelState == 1) {
                handler.fragment.panelAnimator.hide(handler.fragment.panelView);
                handler.fragment.panelState = 0;
            }
            handler.fragment.refreshPanels();
            handler.fragment.ready = true;
        }
    }
}
