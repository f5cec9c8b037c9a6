/*
 * Receives numbered status messages from NearbyLoader and MarkerRefreshThread on the thread that
 * created it, and applies them to the fragment's list, adapter, pull-to-refresh state and loading
 * dialog. 1 means a page arrived, 2 a failed request, 3 a progress text change, 4 a location
 * timeout, 5 a list refresh when needRefresh is set, and 6 the end of marker drawing.
 */
package com.valroto.diandianrunning;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

class NearbyHandler extends Handler {
    NearbyHandler(NearbyFragment paramAroundActivity) {
        super();
        owner = paramAroundActivity;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // Page 0 gets a fresh adapter over nearbyUsers, since the loader just replaced its
                // contents. Later pages keep the adapter and only notify it of appended rows,
                // creating one if none exists yet.
                if (owner.pageIndex == 0) {
                    Log.d("NearbyActivityGaode", "handleMessage mImgTimes == 0");
                    owner.listView.setAdapter(null);
                    owner.adapter = new SearchResultAdapter(owner.getActivity(),
                            owner.nearbyUsers, owner.sportsApp);
                    owner.listView.setAdapter(owner.adapter);
                    owner.refreshListView.onRefreshComplete();
                } else {
                    if (owner.adapter == null) {
                        owner.adapter = new SearchResultAdapter(owner.getActivity(),
                                owner.nearbyUsers, owner.sportsApp);
                        owner.listView.setAdapter(owner.adapter);
                    }
                    owner.adapter.notifyDataSetChanged();
                    owner.refreshListView.onRefreshComplete();
                }
                // Checked because the dialog may already be closed, for example by buildMarkers.
                if (owner.loadingDialog3 != null
                        && owner.loadingDialog3.isShowing()) {
                    owner.loadingDialog3.dismiss();
                }
                break;
            case 2:
                if (owner.loadingDialog3 != null
                        && owner.loadingDialog3.isShowing()) {
                    owner.loadingDialog3.dismiss();
                }
                // getActivity is null once the fragment is detached, and the toast is skipped
                // then.
                if (owner.getActivity() != null) {
                    Toast.makeText(owner.getActivity(), R.string.get_data_error, Toast.LENGTH_SHORT)
                            .show();
                }
                break;
            case 3:
                // Sent once the location is known, before the server calls, to change the dialog's
                // wording.
                owner.loadingText.setText(R.string.loading_progress_text);
                break;
            case 4:
                if (owner.loadingDialog3 != null
                        && owner.loadingDialog3.isShowing()) {
                    owner.loadingDialog3.dismiss();
                }
                if (owner.getActivity() != null) {
                    Toast.makeText(owner.getActivity(), R.string.location_fail,
                            Toast.LENGTH_SHORT).show();
                }
                break;
            case 5:
                //刷新页面
                if (owner.needRefresh) {
                    // These logs call currentUser.getUid, so currentUser must be non-null whenever
                    // message 5 arrives.
                    Log.d("NearbyActivityGaode", "*******11更新适配器检测times********" + owner.pageIndex + "***edti:" + owner.keyword + "****Uid:" + owner.currentUser.getUid());
                    Log.d("NearbyActivityGaode", "*******检发送message11 ********");
                    if (owner.adapter == null) {
                        owner.adapter = new SearchResultAdapter(owner.getActivity(), owner.nearbyUsers, owner.sportsApp);
                        owner.listView.setAdapter(owner.adapter);
                    }
                    owner.adapter.notifyDataSetChanged();
                    owner.refreshListView.onRefreshComplete();
                    owner.needRefresh = false;
                }
                Log.d("NearbyActivityGaode", "*******检发进入 FRESH_LIST_NEW********");
                Log.d("NearbyActivityGaode", "*******检发进入 FRESH_LIST_NEW*的mList有误值*******" + owner.nearbyUsers.size());
                if (owner.adapter == null) {
                    Log.d("NearbyActivityGaode", "*******22放入适配器检测times********" + owner.pageIndex + "***edti:" + owner.keyword + "****Uid:" + owner.currentUser.getUid());
                    owner.adapter = new SearchResultAdapter(owner.getActivity(), owner.nearbyUsers, owner.sportsApp);
                    owner.listView.setAdapter(owner.adapter);
                }
                if (owner.loadingDialog3 != null && owner.loadingDialog3.isShowing()) {
                    owner.loadingDialog3.dismiss();
                }
                break;
            case 6:
                // No null check here: loadingDialog3 is created in initViews before any thread can
                // send 6.
                owner.loadingDialog3.dismiss();
                break;
            default:
                break;
        }
    }

    final NearbyFragment owner;
}
