/*
 * Reloads the chat. The background step calls the activity's loadMessages. The UI-thread step then
 * dismisses the progress dialog if it is showing, refreshes the adapter and scrolls to the last
 * row. The AsyncTask overrides only forward to these helpers.
 */
package com.valroto.diandianrunning;

import android.os.AsyncTask;

class RefreshTask extends AsyncTask<Object, Object, Object> {
	final SportsPersonalMsg activity;

	public RefreshTask(SportsPersonalMsg sportsPersonalMsg) {
		this.activity = sportsPersonalMsg;
	}

	protected Void refreshData(Void... unused) {
		this.activity.loadMessages();
		return null;
	}

	protected void finishRefresh(Void unused) {
		if (this.activity.progressDialog.isShowing()) {
			this.activity.progressDialog.dismiss();
		}
		this.activity.messageAdapter.notifyDataSetChanged();
		this.activity.messageListView.setSelection(this.activity.messageListView.getCount() - 1);
		super.onPostExecute(unused);
	}

	@Override
	protected Object doInBackground(Object... arg0) {
		return refreshData((Void[]) arg0);
	}

	@Override
	protected void onPostExecute(Object result) {
		finishRefresh((Void) result);
	}
}
