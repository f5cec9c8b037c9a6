/*
 * Calls the activity's getQqInfoSuccess and then startQqLoadThread, off the UI thread.
 */
package com.valroto.diandianrunning.map;

class WeiboBaseLoadThread extends Thread{
    final SWeiboBaseActivity activity;
    WeiboBaseLoadThread(final SWeiboBaseActivity activity){
        this.activity=activity;
    }

    @Override
    public void run() {
		 activity.getQqInfoSuccess();
		 activity.startQqLoadThread();
    }
}
