/*
 * Marks the tapped panel item as selected. If an item action left the comment panel open, it
 * closes the panel with its hide animation and sets ready again. Panels are refreshed on every
 * tap.
 */
package com.valroto.diandianrunning;

import android.view.View;
import android.widget.AdapterView;

class PanelItemClickListener implements AdapterView.OnItemClickListener {
    final FindFragment fragment;

    PanelItemClickListener(FindFragment findFragment) {
        fragment = findFragment;
    }

    public void onItemClick(AdapterView adapterview, View view, int i, long l) {
        view.setSelected(true);
        if (!fragment.ready) {
            fragment.panelView.setVisibility(View.GONE);
            fragment.ready = true;
            if (fragment.panelState == 1) {
                fragment.panelAnimator.hide(fragment.panelView);
                fragment.panelState = 0;
            }
        }
        fragment.refreshPanels();
    }
}
