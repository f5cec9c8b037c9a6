/*
 * Keeps the chat list scrolled to its last message by selecting the final position whenever the
 * adapter reports a change.
 */
package com.valroto.diandianrunning;

import android.database.DataSetObserver;

class ScrollToBottomObserver extends DataSetObserver{
	ScrollToBottomObserver(SportsPersonalMsg msg){
		owner=msg;
	}

	@Override
	public void onChanged() {
	    super.onChanged();
	    owner.listView.setSelection(owner.adapter.getCount()-1);
	}
	
	final SportsPersonalMsg owner;
}
