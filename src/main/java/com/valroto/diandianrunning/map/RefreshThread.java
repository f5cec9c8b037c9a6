/*
 * Calls the activity's refreshOverlays on a new thread, reaching the activity through the
 * LocationHandler it holds.
 */
package com.valroto.diandianrunning.map;

class RefreshThread extends Thread {
    final LocationHandler holder;

    RefreshThread(LocationHandler actProxy) {
        this.holder = actProxy;
    }

    @Override
    public void run() {
        holder.activity.refreshOverlays();
    }
}
