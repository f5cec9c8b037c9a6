/*
 * Countdown that closes an AdShowActivity when its time runs out; ticks do nothing, and the finish
 * first clears MainActivity's pause state.
 */
package com.valroto.diandianrunning.login;

import android.os.CountDownTimer;

import com.valroto.diandianrunning.MainActivity;

class AdCountDownTimer extends CountDownTimer {
    
    final AdShowActivity activity;
    
    public AdCountDownTimer(AdShowActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        // MainActivity.instance may be null, and then the reset is skipped.
        if (MainActivity.instance != null) {
            MainActivity.instance.resetPause();
        }
        activity.finish();
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

}
