/*
 * Scrolls the activity's list by a fixed offset when run.
 */
package com.valroto.diandianrunning;

class TrackScrollTask implements Runnable {
    final FindMeActivity activity;
    private final int offset;

    TrackScrollTask(FindMeActivity activity, int offset) {
        super();
        this.activity = activity;
        this.offset = offset;
    }

    @Override
    public void run() {
        // Scrolls the list through the hidden AbsListView.trackMotionScroll via reflection
        activity.invokeMethod(activity.listView, "trackMotionScroll", new Object[]{Integer.valueOf(-this.offset),
                Integer.valueOf(-this.offset)}, new Class[]{Integer.TYPE, Integer.TYPE});
    }
}
