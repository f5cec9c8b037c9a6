/*
 * Closes the activity's delete confirmation dialog when its cancel button is tapped, and changes
 * no other state.
 */
package com.valroto.diandianrunning.map;

import android.view.View;

class CancelDeleteClickListener implements View.OnClickListener{
	
	final SportMediaFileDetailActivity activity;
	CancelDeleteClickListener(final SportMediaFileDetailActivity activity) { 
        this.activity=activity;
    }
	
	@Override
	public void onClick(View v) {
		activity.deleteDialog.dismiss(); 
	}

}
