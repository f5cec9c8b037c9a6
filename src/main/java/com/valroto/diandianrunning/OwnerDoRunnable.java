package com.valroto.diandianrunning;

// Used to call the outer class
class OwnerDoRunnable implements Runnable {

    final SyncController owner;

    // keeps a reference to enclosing class
    OwnerDoRunnable(SyncController sysController) {
        owner = sysController;
    }

    @Override
    public void run() {
        // run syncController
        owner.stopSync();
    }
}
