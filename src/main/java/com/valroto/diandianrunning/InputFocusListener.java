/*
 * On any focus change of the input, gained or lost, closes the owner's extra panel if it is open
 * and clears the shown flag.
 */
package com.valroto.diandianrunning;

import android.view.View;

class InputFocusListener implements View.OnFocusChangeListener{
	InputFocusListener(SportsPersonalMsg sports){
		owner=sports;
	}
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (owner.isPanelShown) {
			owner.isPanelShown = false;
			owner.extraPanel.setVisibility(View.GONE);
		}
	}
	
	
	final SportsPersonalMsg owner;
}
