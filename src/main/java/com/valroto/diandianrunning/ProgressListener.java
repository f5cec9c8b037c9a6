/*
 * Forwards each view change to FindFragment.onViewChanged with the same index, adapting the
 * fragment to OnViewChangeListener.
 */
package com.valroto.diandianrunning;

import com.valroto.diandianrunning.util.OnViewChangeListener;

class ProgressListener implements OnViewChangeListener {
    final FindFragment fragment;

    ProgressListener(FindFragment findFragment) {
        fragment = findFragment;
    }

    public void onViewChanged(int i) {
        fragment.onViewChanged(i);
    }
}
