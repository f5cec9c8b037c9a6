/*
 * Applies list-load results and comment-box commands to FindMeActivity by message code, on the
 * thread that created the handler. Codes 1 and 4 create the list adapter from dataList if needed
 * and refresh it. Code 2 reports a failed load, code 3 only refreshes, and code 119 closes the
 * comment box. Codes 1, 2 and 4 also dismiss the loading dialog and end the pull-to-refresh state.
 * Both item-action listeners call checkItemVisible to keep a tapped row clear of the comment box.
 */
package com.valroto.diandianrunning;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

class FindMeHandler extends Handler {
    final FindMeActivity activity;

    FindMeHandler(FindMeActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * Takes the view one past the given position in listView and records its on-screen rect now.
     * CheckVisibleTask compares that rect with the comment box 500 ms later.
     */
    final void checkItemVisible(int position) {
        Rect itemRect = new Rect();
        this.activity.getViewByPosition(position + 1, this.activity.listView).getGlobalVisibleRect(itemRect);
        this.postDelayed(new CheckVisibleTask(this, itemRect), 500);
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch(message.what) {
            case 1: {
                // mImgTimes is 0 after a pull refresh, as set by LoadMoreListener. The adapter is
                // rebuilt from scratch, and the list is detached first so it drops the old one.
                if(this.activity.mImgTimes == 0) {
                    Log.d("FindMeFragment", "handleMessage mImgTimes == 0");
                    this.activity.listView.setAdapter(null);
                    this.activity.adapter = new FindMeAdapter(this.activity.context,
                            this.activity.dataList, this.activity.app,
                            this.activity.imageLoader, this.activity.displayOptions);
                    this.activity.listView.setAdapter(this.activity.adapter);
                    this.activity.adapter.setOnItemActionListener(new FindMeListenerImpl(this));
                    this.activity.refreshView.onRefreshComplete();
                }
                else {
                    // For later pages the existing adapter is kept and only told the data changed.
                    // An adapter is created here, with FindMeListenerImplAlt, only if none exists
                    // yet.
                    if(this.activity.adapter == null) {
                        this.activity.adapter = new FindMeAdapter(this.activity.context,
                                this.activity.dataList, this.activity.app,
                                this.activity.imageLoader, this.activity.displayOptions);
                        this.activity.adapter.setOnItemActionListener(new FindMeListenerImplAlt(this));
                        this.activity.listView.setAdapter(this.activity.adapter);
                    }

                    this.activity.adapter.notifyDataSetChanged();
                    this.activity.refreshView.onRefreshComplete();
                }

                if((this.activity.loadingDialog != null) && (this.activity.loadingDialog.isShowing())) {
                    this.activity.loadingDialog.dismiss();
                }
                break;
            }
            case 2: {
                // Without network the offline message replaces the load-failed one. The
                // load-failed toast is also skipped when the activity has no context.
                if(this.activity.app.isOpenNetwork()) {
                    if(this.activity.context != null) {
                        Toast.makeText(this.activity.getApplication(),
                                this.activity.getResources().getString(R.string.load_failed), Toast.LENGTH_SHORT).show();
                    }
                }
                else {
                    Toast.makeText(this.activity.getApplication(),
                            this.activity.getResources().getString(R.string.network_off), Toast.LENGTH_SHORT).show();
                }

                if((this.activity.loadingDialog != null) && (this.activity.loadingDialog.isShowing())) {
                    this.activity.loadingDialog.dismiss();
                }

                this.activity.refreshView.onRefreshComplete();
                break;
            }
            case 3: {
                // Precondition: adapter was already set by an earlier code 1 or 4 message.
                this.activity.adapter.notifyDataSetChanged();
                break;
            }
            case 4: {
                if(this.activity.context != null) {
                    // An empty dataList picks the no-posts message, and otherwise the
                    // no-more-posts one is shown.
                    if(this.activity.dataList.size() == 0) {
                        Toast.makeText(this.activity.getApplication(), this.activity.getResources().getString(R.string.no_my_posts),
                                Toast.LENGTH_SHORT).show();
                    }
                    else {
                        Toast.makeText(this.activity.getApplication(), this.activity.getResources().getString(R.string.no_more_posts),
                                Toast.LENGTH_SHORT).show();
                    }
                }

                if((this.activity.loadingDialog != null) && (this.activity.loadingDialog.isShowing())) {
                    this.activity.loadingDialog.dismiss();
                }

                // Code 4 still shows whatever dataList already holds, creating the adapter if none
                // exists yet.
                if(this.activity.adapter == null) {
                    this.activity.listView.setAdapter(null);
                    this.activity.adapter = new FindMeAdapter(this.activity.context,
                            this.activity.dataList, this.activity.app,
                            this.activity.imageLoader, this.activity.displayOptions);
                    this.activity.listView.setAdapter(this.activity.adapter);
                }

                this.activity.adapter.notifyDataSetChanged();
                this.activity.refreshView.onRefreshComplete();
                break;
            }
            case 119: {
                // Clearing the box and setting the flag means the next item action reopens it.
                this.activity.commentLayout.setVisibility(View.GONE);
                this.activity.commentHidden = true;
                this.activity.hideKeyboard();
                break;
            }
        }

    }
}
