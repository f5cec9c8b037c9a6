/*
 * Click handler that calls finish on its FirstLoginView, whichever view is clicked.
 */
package com.valroto.diandianrunning.login;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    
    final FirstLoginView view;
    
    FinishClickListener(FirstLoginView view) {
        this.view = view;
    }

	@Override
	public void onClick(View v) {
		view.finish();
	}

}
