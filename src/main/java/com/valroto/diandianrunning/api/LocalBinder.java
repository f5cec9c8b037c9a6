package com.valroto.diandianrunning.api;

import android.os.Binder;

/**
 * Hands bound clients the WatchService object itself, so it works only within the same process.
 */
public class LocalBinder extends Binder {
	final WatchService service;
	
    public LocalBinder(final WatchService service) {
        this.service = service;
    }

    public WatchService getService() {
        // Return the service so clients can call its public methods
        return service;
    }
}
