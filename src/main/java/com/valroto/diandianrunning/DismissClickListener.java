/*
 * Click handler that only dismisses the fragment's shared dialog and leaves all other state as it
 * is.
 */
package com.valroto.diandianrunning;

import android.view.View;
import android.view.View.OnClickListener;

class DismissClickListener implements OnClickListener {
	
	final FindOtherFragment adapter;

	DismissClickListener(FindOtherFragment findOtherFragment) {
		adapter = findOtherFragment;
	}

	public void onClick(View view) {
		adapter.dialog.dismiss();
	}
}
