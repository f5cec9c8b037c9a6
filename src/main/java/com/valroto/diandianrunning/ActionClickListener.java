/*
 * Click handler that forwards a fixed key and index to FindMeAdapter.handleAction on each click.
 */
package com.valroto.diandianrunning;

import android.view.View;

class ActionClickListener implements View.OnClickListener {
    final FindMeAdapter host;
    private String key;
    private int index;

    /**
     * Values are fixed at construction; no setter changes them later.
     */
    public ActionClickListener(FindMeAdapter findMeAdapter, String key, int index) {
        host = findMeAdapter;
        this.key = key;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        host.handleAction(key, index);
    }
}
