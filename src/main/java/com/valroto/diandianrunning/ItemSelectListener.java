/*
 * Marks a tapped list row selected, closes the comment box if it is open, and always hides the
 * keyboard.
 */
package com.valroto.diandianrunning;

import android.view.View;
import android.widget.AdapterView;

class ItemSelectListener implements AdapterView.OnItemClickListener {
    final FindMeActivity activity;

    ItemSelectListener(FindMeActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        view.setSelected(true);
        if(!activity.commentHidden) {
            activity.commentLayout.setVisibility(View.GONE);
            // Setting the flag lets the next item action reopen the box.
            activity.commentHidden = true;
        }
        activity.hideKeyboard();
    }
}
