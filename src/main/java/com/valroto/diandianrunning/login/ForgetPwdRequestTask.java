/*
 * Asks the server, through checkAccount with the phone number and the "forget" mode, to send a
 * verification code, then updates ForgetPwdActivity on the UI thread. On code 0 it records the
 * send, starts sendCodeTimer and locks the send button and phone field; on code -1 it shows the
 * server message. A server exception also sends message 18 to the activity's handler and ends in
 * the request-failed toast.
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
import com.valroto.diandianrunning.util.SmsRecordUtil;

class ForgetPwdRequestTask extends AsyncTask<Void, Void, ResponseData> {

    final ForgetPwdActivity activity;

    ForgetPwdRequestTask(ForgetPwdActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    protected ResponseData doInBackground(Void... params) {
        Log.e("ForgetPwdActivity", "doInBackground");
        ResponseData rd = null;
        try {
            rd = ApiJsonParser.checkAccount(activity.phoneNumber, "forget");
        } catch (ServerException e) {
            e.printStackTrace();
            Message.obtain(activity.handler, 18).sendToTarget();
        }
        return rd;
    }

    @Override
    protected void onPostExecute(ResponseData result) {
        if (activity.sendCodeDialog != null) {
            activity.sendCodeDialog.dismiss();
        }
        if (result == null) {
            Toast.makeText(activity,
                    activity.getResources().getString(R.string.request_failed),
                    Toast.LENGTH_SHORT).show();
        } else {
            Log.e("ForgetPwdActivity", String.valueOf(result.getCode()));
            Log.e("ForgetPwdActivity", result.getMessage());
            // The server message is stored as verifyCode for every non-null result, whatever its
            // code.
            activity.verifyCode = result.getMessage();
            if (result.getCode() == -1) {
                Toast.makeText(activity, activity.verifyCode,
                        Toast.LENGTH_SHORT).show();
            } else if (result.getCode() == 0) {
                // The record gets sendCount + 1 along with currentDate and the phone number;
                // sendCount is read here before the reset below.
                SmsRecordUtil.saveSendRecord(activity.currentDate,
                        activity.sendCount + 1, activity.phoneNumber);
                // 此处开启验证的倒计时
                this.activity.sendCodeTimer.start();
                // 验证码发送成功
                Toast.makeText(
                        activity,
                        activity.getResources().getString(
                                R.string.vcode_sending_success),
                        Toast.LENGTH_SHORT).show();
                // 设置按钮的更改，成解除click事件
                this.activity.sendCodeButton.setClickable(false);
                // The phone field stays non-editable; ForgetPwdCountDownTimer's finish restores
                // only the button.
                activity.phoneEdit.setFocusableInTouchMode(false);
            }
        }
        // sendCount is zeroed after every outcome, including null results.
        this.activity.sendCount = 0;
    }
}
