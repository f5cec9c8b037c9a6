/*
 * Discards the running workout. It stops the tick timer, deletes the local record and marks the
 * session stopped. It reports to the server only for a task that already has a remote id, then
 * logs save as no and closes the screen.
 */
package com.valroto.diandianrunning.map;

import android.view.View;

import db.SportDatabase;
import analytics.PageTracker;

class GaodeDiscardSportClickListener implements View.OnClickListener {

	final SportingMapActivityGaode activity;
	
	GaodeDiscardSportClickListener(SportingMapActivityGaode gaode) {
		this.activity = gaode;
	}
	
	@Override
	public void onClick(View v) {
		if (activity.tickTimer != null) {
			activity.tickTimer.cancel();
		}
		activity.sportDb = SportDatabase.getInstance(activity.context.getApplicationContext());				    
		// A failed delete is only printed; the database is still closed in finally and the discard
		// goes on.
		try{
    		activity.sportDb.deleteSport(activity.userId,activity.sportKey);
    	}catch(Exception e){
    		e.printStackTrace();
    	}finally{
    		activity.sportDb.close() ;
    	}
    	
		activity.recording = false;
		
		activity.app.isStartY = false;
		
		if(activity.pauseDialog.isShowing()) {
			activity.pauseDialog.dismiss();
		}
		// 结束这次运动
		activity.stopped = true;
		// 向服务器提交了运动数据

		try {
			// submitSportData runs only with a positive remoteTaskId and an open network; anything
			// it throws is printed and the screen still closes.
			if(activity.remoteTaskId>0){
				if(activity.app.isOpenNetwork()){
					activity.submitSportData();
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		activity.taskState.remove("save");
		activity.taskState.put("save", "no");
		PageTracker.trackEvent(activity, "uploadtask", activity.taskState.toString());
		// 我们直接退出
		activity.finish();
	}

}
