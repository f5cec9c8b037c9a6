/*
 * Click handler that opens one item by passing its stored id and list position to the fragment's
 * openItem; it holds no other state.
 */
package com.valroto.diandianrunning;

import android.view.View;
import android.view.View.OnClickListener;

class ItemClickListener implements OnClickListener {
	
	final FindOtherFragment adapter;
    private String itemId;
    private int position;

    public ItemClickListener(FindOtherFragment findOtherFragment, String itemId2, int position2) {
    	adapter = findOtherFragment;
        itemId = itemId2;
        position = position2;
	}

	public void onClick(View v) {
        adapter.openItem(itemId, position);
    }
}
