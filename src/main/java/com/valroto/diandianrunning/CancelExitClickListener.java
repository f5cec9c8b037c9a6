/*
 * Closes the exit dialog held by MainFragmentActivity when the view this listener is attached to
 * is clicked.
 */
package com.valroto.diandianrunning;

import android.view.View;

class CancelExitClickListener implements View.OnClickListener {

	CancelExitClickListener(MainFragmentActivity mainFragmentActivity) {
		this.fragmentActivity = mainFragmentActivity;
	}

    @Override
    public void onClick(View v) {

		fragmentActivity.exitDialog.dismiss();
	}

	final MainFragmentActivity fragmentActivity;
}
