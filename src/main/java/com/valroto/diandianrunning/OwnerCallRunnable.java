package com.valroto.diandianrunning;

// Used to call the outer class
class OwnerCallRunnable implements Runnable {

    final SyncController owner;

    // keeps a reference to enclosing class
    OwnerCallRunnable(SyncController sysController) {
        owner = sysController;
    }

    /**
     * Runs on whichever thread executes this task.
     */
    @Override
    public void run() {
        // run syncController
        owner.startSync();
    }
}
