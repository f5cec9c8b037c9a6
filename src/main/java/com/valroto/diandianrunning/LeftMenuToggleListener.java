/*
 * Opens the reside menu if it is closed and closes it if it is open.
 */
package com.valroto.diandianrunning;

import android.view.View;

class LeftMenuToggleListener implements View.OnClickListener {
    final BaseFragment fragment;

    LeftMenuToggleListener(BaseFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Precondition: the fragment is attached to a MainFragmentActivity, or this cast fails.
        ResideMenu menu = ((MainFragmentActivity)this.fragment.getActivity()).getResideMenu();
        if(menu.isOpened()) {
            menu.close();
        }
        else {
            menu.open();
        }
    }
}
