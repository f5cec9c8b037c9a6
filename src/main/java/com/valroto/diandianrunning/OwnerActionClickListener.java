package com.valroto.diandianrunning;

import android.view.View;
import android.view.View.OnClickListener;

import cn.ingenic.indroidsync.SportsApp;

class OwnerActionClickListener implements OnClickListener {
	
	
	final FindOtherFragment adapter;
    private int groupPosition;
    private int childPosition;
    private String title;
    private String text;
    private String userId;
    public OwnerActionClickListener(FindOtherFragment findOtherFragment, int groupPosition2,
	    int childPosition2, String title2, String text2, String userId2) {
    	adapter = findOtherFragment;
	    groupPosition = groupPosition2;
	    childPosition = childPosition2;
	    title = title2;
	    text = text2;
	    userId = userId2;
	}

	public void onClick(View v) {
        // The account's name must not be null. Checks run in order: the author gets delete,
        // then an admin gets the admin menu, then anyone else gets the action listener with type
        // 2.
        if (adapter.account.getUname().equals(userId)) {
            adapter.deleteItem(groupPosition, childPosition, text);
        } else if (SportsApp.mIsAdmin) {
            FindOtherFragment.showAdminMenu(adapter, groupPosition, childPosition, text, title, userId);
        } else {
            adapter.itemActionListener.onItemAction(groupPosition, title, 2,
                    text, userId);
        }
    }
}
