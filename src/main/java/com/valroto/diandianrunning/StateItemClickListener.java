/*
 * Maps a tapped row of the state list to one FoxSportsState callback, positions 0 through 4 to
 * first through fifth. Any other position does nothing.
 */
package com.valroto.diandianrunning;

import android.view.View;
import android.widget.AdapterView;

class StateItemClickListener implements AdapterView.OnItemClickListener {
	
	StateItemClickListener(FoxSportsState state) {
		this.state = state;
	}
	final FoxSportsState state;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int index,
			long id) {
		if (index == 0) {
			state.onFirstItemClick();
		} else if (index == 1) {
			state.onSecondItemClick();
		} else if (index == 2) {
			state.onThirdItemClick();
		} else if (index == 4) {
			state.onFifthItemClick();
		} else if (index == 3) {
			state.onFourthItemClick();
		}
	}

}
