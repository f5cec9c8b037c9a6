/*
 * Closes the fragment's shared dialog when clicked, then hands the stored position, name, value
 * and extra to the fragment's item action listener with a fixed type of 2.
 */
package com.valroto.diandianrunning;

import android.view.View;
import android.view.View.OnClickListener;

class ActionClickListener2 implements OnClickListener {
	
	final FindOtherFragment adapter;
	private final int position;
	private final String name;
	private final String value;
	private final String extra;

	/**
	 * The three string arguments become name, value and extra in the order they are passed,
	 * whatever their parameter names say.
	 */
	ActionClickListener2(FindOtherFragment findOtherFragment, int position2,
			String type, String extra2, String itemId) {
		adapter = findOtherFragment;
		position = position2;
		name = type;
		value = extra2;
		extra = itemId;
	}

	public void onClick(View view) {
		adapter.dialog.dismiss();
		adapter.itemActionListener.onItemAction(position, name,
				2, value, extra);
	}
}
