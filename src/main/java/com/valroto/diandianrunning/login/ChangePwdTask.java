/*
 * Background request that sends the verification code, phone number and new password typed into
 * ForgetPwdActivity, then reports the server's answer on the UI thread. A server exception is
 * signalled twice: message 18 goes to the activity's handler at once, and the null result then
 * makes onPostExecute show the save-failed toast.
 */
package com.valroto.diandianrunning.login;

import android.os.AsyncTask;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.valroto.diandianrunning.R;
import com.valroto.diandianrunning.api.ApiJsonParser;
import com.valroto.diandianrunning.api.ResponseData;
import com.valroto.diandianrunning.api.ServerException;

class ChangePwdTask extends AsyncTask<Void, Void, ResponseData> {

    final ForgetPwdActivity activity;

    ChangePwdTask(ForgetPwdActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    protected ResponseData doInBackground(Void... params) {
        Log.e("ForgetPwdActivity", "doInBackground");
        ResponseData rd = null;
        try {
            rd = ApiJsonParser.changePassword(
                    this.activity.codeEdit.getText().toString(),
                    this.activity.phoneEdit.getText().toString(),
                    this.activity.newPwdEdit.getText().toString());
        } catch (ServerException e) {
            e.printStackTrace();
            // ForgetPwdHandler reacts to 18 by dismissing the open dialogs and showing the
            // service-unavailable toast; rd stays null.
            Message.obtain(activity.handler, 18).sendToTarget();
        }
        return rd;
    }

    @Override
    protected void onPostExecute(ResponseData result) {
        if (activity.resetDialog != null) {
            activity.resetDialog.dismiss();
        }
        if (result == null) {
            Toast.makeText(activity,
                    activity.getResources().getString(R.string.save_failed),
                    Toast.LENGTH_SHORT).show();
        } else {
            Log.e("ForgetPwdActivity", String.valueOf(result.getCode()));
            Log.e("ForgetPwdActivity", result.getMessage());
            // Code -1 shows the server message and leaves the activity open; 0 shows it and
            // finishes the activity; any other code is only logged.
            if (result.getCode() == -1) {
                Toast.makeText(activity, result.getMessage(),
                        Toast.LENGTH_SHORT).show();
            } else if (result.getCode() == 0) {
                Toast.makeText(activity, result.getMessage(),
                        Toast.LENGTH_SHORT).show();
                activity.finish();
            }
        }
    }
}
