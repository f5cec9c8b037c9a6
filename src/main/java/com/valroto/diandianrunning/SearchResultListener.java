/*
 * Handles item actions for adapters built for later pages, with the same rules as
 * FirstSearchResultListener. It stores the item's position, key, kind, title and name on the
 * fragment, then uses the ready flag to toggle the comment panel between opening and closing.
 */
package com.valroto.diandianrunning;

import android.util.Log;
import android.view.View;

class SearchResultListener implements ItemActionListener {
    final FindHandler handler;

    SearchResultListener(FindHandler findHandler) {
        handler = findHandler;
    }

    public void onItemAction(int position, String key, int kind, String title, String name) {
        handler.fragment.actionId = position;
        handler.fragment.actionKey = key;
        handler.fragment.actionKind = kind;
        handler.fragment.actionTitle = title;
        handler.fragment.actionName = name;
        // ready true means no panel is open for an item. It is cleared here so the next action on
        // any item closes the panel.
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
                if (handler.fragment.panelState == 0) {
                    handler.fragment.panelAnimator.show(handler.fragment.panelView);
                    handler.fragment.panelState = 1;
                }
            }
            if (kind == 2) {
                // With reply hint H and name x, the hint becomes H  :x, with two spaces before the
                // colon.
                handler.fragment.inputEditText.setHint((new StringBuilder(String.valueOf(handler.fragment.getActivity().getResources().getString(R.string.reply_hint)))).append("  :").append(name).toString());
                handler.fragment.panelView.setVisibility(View.VISIBLE);
                if (handler.fragment.panelState == 0) {
                    handler.fragment.panelAnimator.show(handler.fragment.panelView);
                    handler.fragment.panelState = 1;
                }
            }
            // Scrolling happens for every kind, including kinds that open no panel.
            handler.scrollToItem(position);
        } else {
            // Here panels refresh and ready resets before the hide animation runs. The end state
            // is the same: the panel is closed and panelState is 0.
            handler.fragment.panelView.setVisibility(View.GONE);
            handler.fragment.refreshPanels();
            handler.fragment.ready = true;
            if (handler.fragment.panelState == 1) {
                handler.fragment.panelAnimator.hide(handler.fragment.panelView);
                handler.fragment.panelState = 0;
            }
        }
    }
}
