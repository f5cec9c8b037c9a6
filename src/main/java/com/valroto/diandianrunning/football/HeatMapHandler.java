/*
 * Does the once-per-tick UI work for the heat map screen on the handler's thread, driven by
 * messages whose what is 1. While running, it recomputes the elapsed seconds and shows them in the
 * status text. While paused with a resume pending, it swaps the resume button image between two
 * drawables on each tick, and ready records which image is shown. Other message codes only reach
 * the base handler.
 */
package com.valroto.diandianrunning.football;

import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import com.valroto.diandianrunning.R;

class HeatMapHandler extends Handler {

	final FootballHeatMapActivity activity;

	HeatMapHandler(FootballHeatMapActivity activity) {
		this.activity = activity;
	}
        
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                    if (! activity.paused) {
                    	// pausedElapsed plus whole seconds since pauseStartTime: 30 plus 12 400 ms
                    	// gives 30 + 12 = 42.
                    	activity.elapsedTime = (int) (activity.pausedElapsed + (System.currentTimeMillis() - activity.pauseStartTime) / 1000);
                    	activity.statusText.setText(activity.formatElapsed(activity.elapsedTime));
                    } else if (activity.resumePending) {
                        if (activity.ready) {
                            activity.resources = activity.getResources();
                            activity.overlayBitmap = BitmapFactory.decodeResource(activity.resources, R.drawable.btn_control_resume);
                            activity.resumeConfirmButton.setImageBitmap(activity.overlayBitmap);
                            activity.ready = false;
                        } else {
                            activity.resources = activity.getResources();
                            activity.overlayBitmap = BitmapFactory.decodeResource(activity.resources, R.drawable.btn_control_confirm);
                            activity.resumeConfirmButton.setImageBitmap(activity.overlayBitmap);
                            activity.ready = true;
                        }
                    }
                    break;
        }
        
        super.handleMessage(msg);
    }
}
