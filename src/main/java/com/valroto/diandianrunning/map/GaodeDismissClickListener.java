/*
 * Cancel handler for the confirm dialog: it only dismisses confirmDialog and starts no action.
 */
package com.valroto.diandianrunning.map;

import android.view.View;

class GaodeDismissClickListener implements View.OnClickListener{

    final SportTaskDetailActivityGaode activity;

    GaodeDismissClickListener(SportTaskDetailActivityGaode activity){
        this.activity = activity;
    }
    public void onClick(View v) {
        activity.confirmDialog.dismiss();
    }

}
