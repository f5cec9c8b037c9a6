/*
 * Opens the task detail screen for a tapped followed-user entry, but only when the app reports an
 * open network; otherwise it shows a long toast and starts nothing.
 */
package com.valroto.diandianrunning;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.valroto.diandianrunning.map.SportTaskDetailActivity;
import com.valroto.diandianrunning.map.SportTaskDetailActivityGaode;
import model2.UserFollowMsg;

class FocusItemClickListener implements AdapterView.OnItemClickListener{

	FocusItemClickListener(FoxSportsFocus focus) {
		this.focus = focus;
	}
	final FoxSportsFocus focus;
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int index,
			long id) {
		if (!focus.sportsApp.isOpenNetwork()) {
			Toast.makeText(focus.context, focus.getResources().getString(R.string.record_needs_network), Toast.LENGTH_LONG).show();
		} else {
			Intent intent;
	        // mCurMapType 0 selects the Gaode-based detail screen and any other value the default
	        // one, the same rule TypeStartClickListener uses.
	        if (focus.sportsApp.mCurMapType == 0) {
	        	intent = new Intent(focus.context, SportTaskDetailActivityGaode.class);
	        } else {
	        	intent = new Intent(focus.context, SportTaskDetailActivity.class);
	        }
	            // index must lie within taskList.
	            intent.putExtra("uid",
	    				((UserFollowMsg) focus.taskList.get(index)).getUserId());
	    		// Both extras come from the same list entry cast to UserFollowMsg, so any other
	    		// element type in taskList throws ClassCastException.
	    		intent.putExtra("taskid", ((UserFollowMsg) focus.taskList.get(index)).getPageNumber());
	    		focus.context.startActivity(intent);
		}
	}
}
