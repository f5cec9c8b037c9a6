/*
 * Dismisses the adapter's shared confirmDialog when the bound view is clicked.
 */
package com.valroto.diandianrunning;

import android.view.View;

class CloseDialogClickListener implements View.OnClickListener {

	final FindMeAdapter adapter;

	CloseDialogClickListener(FindMeAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		adapter.confirmDialog.dismiss();
	}

}
