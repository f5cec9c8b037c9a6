/*
 * Dismisses the dialog that is passed to the click callback, whichever button was pressed, so any
 * button of that dialog closes it.
 */
package com.valroto.diandianrunning;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {

	DismissDialogListener(MainFragmentActivity mainFragmentActivity) {
		this.fragmentActivity = mainFragmentActivity;
	}

    @Override
    public void onClick(DialogInterface dialog, int which) {

		dialog.dismiss();
	}

	final MainFragmentActivity fragmentActivity;
}
