/*
 * Calls the list view's trackMotionScroll by reflection through fragment.invokeMethod, passing the
 * negated offset as both int arguments. An offset of 40 passes -40 twice.
 */
package com.valroto.diandianrunning;

class TrackMotionRunnable implements Runnable {
    final FindFragment fragment;
    private final int offset;

    TrackMotionRunnable(FindFragment findFragment, int offset) {
        fragment = findFragment;
        this.offset = offset;
    }

    public void run() {
        fragment.invokeMethod(fragment.listView, "trackMotionScroll", new Object[] {
            Integer.valueOf(-offset), Integer.valueOf(-offset)
        }, new Class[] {
            Integer.TYPE, Integer.TYPE
        });
    }
}
