/*
 * Closes the fragment's search panel whenever a watched view's focus changes, whether it gains or
 * loses focus, and clears searchVisible to match.
 */
package com.valroto.diandianrunning;

import android.view.View;

class FindFocusChangeListener implements View.OnFocusChangeListener {
    final FindFragment fragment;

    FindFocusChangeListener(FindFragment findFragment) {
        fragment = findFragment;
    }

    public void onFocusChange(View view, boolean flag) {
        if (fragment.searchVisible) {
            fragment.searchVisible = false;
            fragment.searchPanel.setVisibility(View.GONE);
        }
    }
}
