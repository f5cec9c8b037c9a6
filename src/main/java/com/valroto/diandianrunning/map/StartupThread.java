/*
 * Thread that runs initialize on the host's activity, off the thread that starts it.
 */
package com.valroto.diandianrunning.map;

class StartupThread extends Thread {
    final SportTaskHost host;
    StartupThread(SportTaskHost host) {
    	super();
    	this.host = host;
    }
    public void run() {
         host.activity.initialize();
    }
}
