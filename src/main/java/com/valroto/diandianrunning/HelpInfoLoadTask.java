/*
 * Loads the help notices off the UI thread and then appends them to the owner's adapter on the UI
 * thread.
 */
package com.valroto.diandianrunning;

import android.os.AsyncTask;

import com.valroto.diandianrunning.api.ApiJsonParser;
import com.valroto.diandianrunning.api.ServerException;

import model2.HelpItem;

import java.util.List;

class HelpInfoLoadTask extends AsyncTask<Void,Void,List<HelpItem>>{
	HelpInfoLoadTask(SportsHelpInfo sports){
		owner=sports;
	}

	@Override
	protected List<HelpItem> doInBackground(Void... params) {
		return loadHelpInfo(params);
	}
	
	protected List<HelpItem> loadHelpInfo(Void... params) {
		try {
			// On ServerException the stack trace is printed and owner.items keeps its earlier
			// value, which is what gets returned.
			owner.items = ApiJsonParser.getNoticeList();
		} catch (ServerException e) {
			e.printStackTrace();
		}
		return owner.items;
	}
	
	@Override
	protected void onPostExecute(List<HelpItem> result) {
		onHelpInfoLoaded(result);
	}
	
	protected void onHelpInfoLoaded(List<HelpItem> result) {
		if(null != result) {
			for(HelpItem item:result) {
				owner.adapter.add(item);
			}
			// Runs after the adds so the flag array matches the new count, leaving every row
			// collapsed.
			owner.adapter.resetChecked();
			owner.adapter.notifyDataSetChanged();
		}
	}
	
	final SportsHelpInfo owner;
}
