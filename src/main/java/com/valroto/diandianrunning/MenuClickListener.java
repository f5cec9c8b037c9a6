/*
 * Dispatches clicks by view id. Ids 117 and 118 toggle the activity's ResideMenu, 66 closes the
 * comment panel and resets search, 99 and 88 start other activities, and 77 reloads the first
 * page. Any other id does nothing. The menu branch needs the host activity to be a
 * MainFragmentActivity for its cast.
 */
package com.valroto.diandianrunning;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

class MenuClickListener implements android.view.View.OnClickListener {
    final FindFragment fragment;

    MenuClickListener(FindFragment findFragment) {
        fragment = findFragment;
    }

    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            default:
                return;

            case 117: 
            case 118: 
                // The panel is closed before the menu toggles. panelState is reset only when the
                // hide animation actually runs.
                fragment.panelView.setVisibility(View.GONE);
                if (fragment.panelState == 1) {
                    fragment.panelAnimator.hide(fragment.panelView);
                    fragment.panelState = 0;
                }
                fragment.refreshPanels();
                ResideMenu resideMenu = ((MainFragmentActivity)fragment.getActivity()).getResideMenu();
                if (resideMenu.isOpened()) {
                    resideMenu.close();
                } else {
                    resideMenu.open();
                }
                return;

            case 66:
                fragment.panelView.setVisibility(View.GONE);
                if (fragment.panelState == 1) {
                    fragment.panelAnimator.hide(fragment.panelView);
                    fragment.panelState = 0;
                }
                fragment.refreshPanels();
                fragment.ready = true;
                fragment.resetSearch();
                return;

            case 99:
                intent = new Intent(fragment.getActivity(), FindFriendsSendMsg.class);
                fragment.getActivity().startActivity(intent);
                return;

            case 88:
                intent = new Intent(fragment.getActivity(), FindMeActivity.class);
                fragment.getActivity().startActivity(intent);
                return;

            case 77:
                // With page 0, LoadListThread clears the records once its fetch returns a result.
                // With network but an empty or null session id nothing loads, and the refresh view
                // and progress dialog are left as they are.
                fragment.page = 0;
                if (fragment.app.isOpenNetwork()) {
                    if (fragment.app.getSessionId() != null && !fragment.app.getSessionId().equals("")) {
                    	(new LoadListThread(fragment)).start();
                    }
                }
                else{
                    Toast.makeText(fragment.getActivity(), fragment.getResources().getString(R.string.network_off), Toast.LENGTH_SHORT).show();
                    // Offline, the list jumps to its top and the loading UI is ended so the pull
                    // does not stay open.
                    fragment.listView.setSelectionFromTop(0, 0);
                    fragment.refreshView.onRefreshComplete();
                    if(fragment.progressDialog != null && fragment.progressDialog.isShowing())
                    	fragment.progressDialog.dismiss();
                }
                break;
        }
    }
}
