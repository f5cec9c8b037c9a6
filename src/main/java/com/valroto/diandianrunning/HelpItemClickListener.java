/*
 * Toggles the tapped help row's expanded state through the owner's adapter, which then redraws the
 * list.
 */
package com.valroto.diandianrunning;

import android.view.View;
import android.widget.AdapterView;

class HelpItemClickListener implements AdapterView.OnItemClickListener{
	HelpItemClickListener(SportsHelpInfo helpInfo){
		owner=helpInfo;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		owner.adapter.toggleChecked(position);
	}
	
	final SportsHelpInfo owner;
}
