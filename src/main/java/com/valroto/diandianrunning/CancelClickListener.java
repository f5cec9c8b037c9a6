/*
 * Click handler that only dismisses the fragment's shared dialog and changes nothing else.
 */
package com.valroto.diandianrunning;

import android.view.View;
import android.view.View.OnClickListener;

class CancelClickListener implements OnClickListener {

	final FindOtherFragment adapter;

	CancelClickListener(FindOtherFragment findOtherFragment) {
		adapter = findOtherFragment;
	}

	public void onClick(View view) {				
		adapter.dialog.dismiss();
	}
}
