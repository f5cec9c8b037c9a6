/*
 * Click handler that finishes the JDAuthActivity it was built with, whichever view is clicked.
 */
package com.valroto.diandianrunning.login;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
	final JDAuthActivity activity;
	CloseClickListener(JDAuthActivity activity) {
		this.activity=activity;
	}
	@Override
	public void onClick(View v) {
		this.activity.finish();
	}

}
