/*
 * Starts a new SportsFocusLoadThread when the focus list asks for data. Mode 1 flags a refresh and
 * resets pageIndex to 0, mode 2 loads further without resetting, and other modes do nothing.
 */
package com.valroto.diandianrunning;

import com.valroto.diandianrunning.view.ItemSelectListener;

class FocusTabListener implements ItemSelectListener{

	FocusTabListener(FoxSportsFocus focus) {
		this.focus = focus;
	}
	final FoxSportsFocus focus;

	@Override
	public void onItemSelected(int index) {
		switch (index) {
		case 1:
			focus.isRefresh = true;
			focus.pageIndex = 0;
			new SportsFocusLoadThread(focus, focus.loadParam).start();
			break;
		case 2:
			focus.isRefresh = false;
			new SportsFocusLoadThread(focus, focus.loadParam).start();
			break;
		default:
			break;
		}
	}

}
