/*
 * Starts a LoadListThread when a mode item is selected: 1 reloads from page 0 and 2 moves to the
 * next page. Other values do nothing. Offline, a toast is shown and the refresh view and progress
 * dialog are closed.
 */
package com.valroto.diandianrunning;

import android.widget.Toast;

import com.valroto.diandianrunning.view.ItemSelectListener;

class ModeSwitchListener implements ItemSelectListener {
    final FindFragment fragment;

    ModeSwitchListener(FindFragment findFragment) {
        fragment = findFragment;
    }

    public void onItemSelected(int i) {
        if (fragment.app.isOpenNetwork()) {
            switch (i) {
                case 1:
                    fragment.page = 0;
                    (new LoadListThread(fragment)).start();
                    break;
                case 2:
                    // The page is raised before the load. LoadListThread lowers it again if the
                    // fetch fails, so a retry asks for the same page.
                    fragment.page = fragment.page + 1;
                    (new LoadListThread(fragment)).start();
                    break;
            }
        } else {
            Toast.makeText(fragment.getActivity(), fragment.getResources().getString(R.string.network_off), Toast.LENGTH_SHORT).show();
            fragment.refreshView.onRefreshComplete();
            if(fragment.progressDialog != null && fragment.progressDialog.isShowing())
                fragment.progressDialog.dismiss();
        }
    }
}
