/*
 * Confirms a delete by showing the activity's loading dialog, starting its background task and
 * then closing the confirmation dialog.
 */
package com.valroto.diandianrunning.map;

import android.view.View;

class ConfirmDeleteClickListener implements View.OnClickListener{
	
	final SportMediaFileDetailActivity activity;
	ConfirmDeleteClickListener(final SportMediaFileDetailActivity activity) { 
        this.activity=activity;
    }
	@Override
	public void onClick(View v) {
        activity.loadingDialog.show();
        activity.startBackgroundTask();
        activity.deleteDialog.dismiss();
	}

}
