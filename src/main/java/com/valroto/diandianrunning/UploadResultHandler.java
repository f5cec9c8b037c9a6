/*
 * Handles the what codes 1 to 4 that UploadThread sends to activity.listener, turning upload
 * progress and results into UI changes on UploadActivity. Code 4 shows a progress dialog, and code
 * 1 closes it, returns the result to the caller and finishes the activity. Code 3 closes it and
 * reports a timeout or a network error, and code 2 opens MainActivity. The progressDialog field is
 * shared across messages: it is created on the first code 4 and reused afterwards.
 */
package com.valroto.diandianrunning;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.ingenic.indroidsync.SportsApp;

import com.valroto.diandianrunning.map.SportingMapActivity;

class UploadResultHandler extends Handler {
    final UploadActivity activity;

    UploadResultHandler(UploadActivity host) {
        super();
        this.activity = host;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                    activity.progressDialog.dismiss();
                }

                boolean isFinished = false;
                // UploadThread puts the server response code in arg1, and only 1 counts as
                // finished, so any other code, such as 0, reports false.
                if (msg.arg1 == 1) {
                    isFinished = true;
                } else {
                    isFinished = false;
                }
                Intent resultIntent = new Intent(activity,
                        SportingMapActivity.class);
                resultIntent.putExtra("isFinish", isFinished);
                // REQUEST_UPLOAD is passed as the result code, and the caller receives it together
                // with the isFinish extra.
                activity.setResult(SportingMapActivity.REQUEST_UPLOAD,
                        resultIntent);
                activity.finish();
                break;

            case 2:
                // This code is sent when there is no session id. The upload activity is not
                // finished here.
                Intent i1 = new Intent(activity.context, MainActivity.class);
                activity.startActivity(i1);
                break;
            case 3:
                if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                    activity.progressDialog.dismiss();
                }
                // arg1 1 comes from a ServerException and 2 from a NetworkException; only the
                // network case also opens MainActivity.
                if (msg.arg1 == 1) {
                    Toast.makeText(
                            activity.context,
                            activity.context.getResources().getString(
                                    R.string.common_submit_timeOut),
                            Toast.LENGTH_SHORT).show();
                } else if (msg.arg1 == 2) {
                    Toast.makeText(
                            activity.context,
                            activity.context.getResources().getString(
                                    R.string.common_err_network_unablelink),
                            Toast.LENGTH_SHORT).show();
                    activity.startActivity(new Intent(activity.context,
                            MainActivity.class));
                }
                break;
            case 4:
                // The dialog is built once and kept on the activity, so later code 4 messages only
                // show it again.
                if (activity.progressDialog == null) {
                    activity.progressDialog = new Dialog(activity.context,
                            R.style.common_progress_dialog);
                    View pView = activity.getLayoutInflater().inflate(
                            R.layout.progress, null);
                    TextView txt = (TextView) pView
                            .findViewById(R.id.progress_txt);
                    txt.setText(R.string.common_submiting);
                    // The content is 80% of SportsApp.ScreenWidth wide, for example 576 px on a
                    // 720 px screen.
                    pView.setMinimumWidth((int) (SportsApp.ScreenWidth * 0.8));
                    activity.progressDialog.setContentView(pView);
                    // Back can cancel the dialog, but touches outside it cannot.
                    activity.progressDialog.setCancelable(true);
                    activity.progressDialog.setCanceledOnTouchOutside(false);
                }
                if (activity.progressDialog != null
                        && !activity.progressDialog.isShowing()) {
                    activity.progressDialog.show();
                }
                break;
            default:

                break;
        }
    }

}
