/*
 * Drives ForgetPwdActivity's send-code button while a resend wait runs: each tick shows and stores
 * the whole seconds left, and the finish restores the button.
 */
package com.valroto.diandianrunning.login;

import android.os.CountDownTimer;

import com.valroto.diandianrunning.R;

class ForgetPwdCountDownTimer extends CountDownTimer {

    final ForgetPwdActivity activity;

    public ForgetPwdCountDownTimer(ForgetPwdActivity activity,
            long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        // Stores 0 in sportsApp, then restores the label and makes the button clickable again.
        this.activity.sportsApp.setForgetPwdTime(0);
        this.activity.sendCodeButton.setText(this.activity.getResources()
                .getString(R.string.send_vcode));
        this.activity.sendCodeButton.setFocusable(true);
        this.activity.sendCodeButton.setClickable(true);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Seconds are truncated, e.g. 59400 ms left gives 59, and the same number is kept in
        // sportsApp.
        this.activity.sportsApp
                .setForgetPwdTime((int) (millisUntilFinished / 1000));
        this.activity.sendCodeButton.setText(String
                .valueOf(millisUntilFinished / 1000));
        this.activity.sendCodeButton.setFocusable(false);
    }

}
