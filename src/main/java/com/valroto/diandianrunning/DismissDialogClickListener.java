/*
 * Dismisses the adapter's shared confirmDialog when the bound view is clicked.
 */
package com.valroto.diandianrunning;

import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {

	final FindMeAdapter adapter;

	DismissDialogClickListener(FindMeAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		adapter.confirmDialog.dismiss();
	}

}
