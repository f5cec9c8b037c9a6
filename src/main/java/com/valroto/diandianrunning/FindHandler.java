/*
 * Runs on the thread that creates it and turns message codes into updates of the fragment's list,
 * refresh view, dialogs and panels. Codes 111 and 114 show loaded results. 112 reports a failed
 * load, 113 only redraws the list, 115 clears and reloads, 116 applies a user edit, and 119 hides
 * the panel. LoadListThread sends 111, 112 and 114 after posting its record changes, so those
 * changes run before the message. scrollToItem is called by the item action listeners to line a
 * tapped row up with the input panel.
 */
package com.valroto.diandianrunning;

import android.view.View;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

class FindHandler extends Handler {
    final FindFragment fragment;

    FindHandler(FindFragment findFragment) {
        super();
        fragment = findFragment;
    }

    /**
     * Takes the on-screen bounds of the row at i + 1. The 500 ms delay lets
     * ScrollToPositionRunnable read the panel's bounds after the panel the caller just made
     * visible is laid out.
     */
    final void scrollToItem(int i) {
        Rect rect = new Rect();
        fragment.getItemView(i + 1, fragment.listView).getGlobalVisibleRect(rect);
        postDelayed(new ScrollToPositionRunnable(this, rect), 500L);
    }

    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 111:
                // Page 0 detaches the old adapter, builds a new one and wires
                // FirstSearchResultListener. Later pages reuse the adapter and only notify it,
                // creating one with SearchResultListener if none exists yet.
                if (fragment.page == 0) {
                    Log.d("FindFragment", "handleMessage mImgTimes == 0");
                    fragment.listView.setAdapter(null);
                    fragment.listAdapter = new FindOtherFragment(fragment.getActivity(), fragment.records, fragment.app, fragment.listType);
                    fragment.listView.setAdapter(fragment.listAdapter);
                    fragment.listAdapter.setOnItemActionListener(new FirstSearchResultListener(this));
                    fragment.refreshView.onRefreshComplete();
                } else {
                    if (fragment.listAdapter == null) {
                        fragment.listAdapter = new FindOtherFragment(fragment.getActivity(), fragment.records, fragment.app, fragment.listType);
                        fragment.listView.setAdapter(fragment.listAdapter);
                        fragment.listAdapter.setOnItemActionListener(new SearchResultListener(this));
                    }
                    fragment.listAdapter.notifyDataSetChanged();
                    fragment.refreshView.onRefreshComplete();
                }
                if(fragment.progressDialog != null && fragment.progressDialog.isShowing())
                    fragment.progressDialog.dismiss();
                break;

            case 112:
                // Without network the toast says so. Otherwise the load-failed toast appears only
                // while the fragment is still attached to an activity.
                if (!fragment.app.isOpenNetwork())
                    Toast.makeText(fragment.getActivity(), fragment.getResources().getString(R.string.network_off), Toast.LENGTH_SHORT).show();
                else
                if (fragment.getActivity() != null)
                    Toast.makeText(fragment.getActivity(), fragment.getActivity().getResources().getString(R.string.load_failed), Toast.LENGTH_SHORT).show();
                if(fragment.progressDialog != null && fragment.progressDialog.isShowing())
                    fragment.progressDialog.dismiss();
                fragment.refreshView.onRefreshComplete();
                break;

            case 113:
                if (fragment.listAdapter != null)
                    fragment.listAdapter.notifyDataSetChanged();
                break;

            case 114:
                if (fragment.getActivity() != null) {
                    // An empty records list means not even one post was loaded. Otherwise earlier
                    // pages stay visible and only the end of the list is reported.
                    if (fragment.records.size() != 0)
                        Toast.makeText(fragment.getActivity(), fragment.getActivity().getResources().getString(R.string.no_more_posts), Toast.LENGTH_SHORT).show();
                    else
                        Toast.makeText(fragment.getActivity(), fragment.getActivity().getResources().getString(R.string.no_posts), Toast.LENGTH_SHORT).show();
                }
                if(fragment.progressDialog != null && fragment.progressDialog.isShowing())
                    fragment.progressDialog.dismiss();
                // When no adapter exists, one is still created so the empty list gets attached to
                // the view. No item listener is set on this path.
                if (fragment.listAdapter == null) {
                    fragment.listView.setAdapter(null);
                    fragment.listAdapter = new FindOtherFragment(fragment.getActivity(), fragment.records, fragment.app, fragment.listType);
                    fragment.listView.setAdapter(fragment.listAdapter);
                }
                fragment.listAdapter.notifyDataSetChanged();
                fragment.refreshView.onRefreshComplete();
                break;

            case 115:
                // Records are cleared before the thread starts. LoadListThread fetches
                // fragment.page as it stands, because this branch does not reset the page.
                fragment.resetList();
                LoadListThread loadlistthread = new LoadListThread(fragment);
                if (fragment.app.isOpenNetwork()) {
                    loadlistthread.start();
                } else {
                    Toast.makeText(fragment.getActivity(), fragment.getResources().getString(R.string.network_off), Toast.LENGTH_SHORT).show();
                    fragment.refreshView.onRefreshComplete();
                    if(fragment.progressDialog != null && fragment.progressDialog.isShowing())
                        fragment.progressDialog.dismiss();
                }
                break;

            case 116:
                // message.obj must be an Intent carrying a useredit bundle with isfacechanged and
                // username. The avatar reloads only when the flag is set, but the name is always
                // written.
                Bundle bundle = ((Intent)message.obj).getBundleExtra("useredit");
                boolean flag = bundle.getBoolean("isfacechanged");
                String s = bundle.getString("username");
                if (flag)
                    fragment.reloadAvatar();
                fragment.nameTextView.setText(s);
                break;

            case 119:
                fragment.panelView.setVisibility(View.GONE);
                // Setting ready back to true lets the next item action open the panel again.
                fragment.ready = true;
                fragment.refreshPanels();
                break;

            default:
                break;
        }
    }
}
