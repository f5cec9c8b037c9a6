/*
 * Click listener whose only effect is closing the activity's confirmDialog; the clicked view is
 * ignored.
 */
package com.valroto.diandianrunning.map;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 关闭确认对话框
 *
 *
 */
class DismissClickListener implements OnClickListener {

    final SportTaskDetailActivity activity;

    DismissClickListener(SportTaskDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.confirmDialog.dismiss();
    }
}
