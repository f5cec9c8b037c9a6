/*
 * A feedback screen with a close button. When an action bar is available it is used without its
 * icon or title; when it is not, the window's title bar is removed instead. Page tracking starts
 * in onResume and ends in onPause.
 */
package com.valroto.diandianrunning;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;

import analytics.PageTracker;

public class AdviceFeedback extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean useCompatStyle = CompatUtils.isActionBarAvailable();
        if(!useCompatStyle){
            // Window features must be requested before setContentView below, or the platform
            // throws.
            this.getWindow().setUiOptions(0);
            this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        }
        this.setContentView(R.layout.advice_feedback);
        findViewById(R.id.advice_close_btn).setOnClickListener(new FeedbackCloseListener(this));
        if(useCompatStyle){
            getActionBar().setDisplayShowHomeEnabled(false);
            getActionBar().setDisplayShowTitleEnabled(false);
            CompatUtils.setCustomEnabled(getActionBar(),true);
            CompatUtils.setHomeAsUpEnabled(getActionBar(),true);
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back finishes the activity explicitly, and then default handling still runs.
                finish();
                break;
            default:
                break;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        PageTracker.onPageEnd("AdviceFeedback");
        // Ends the page record before the pause record, the reverse of the order used in onResume.
        PageTracker.onPause(this);

    }

    @Override
    public void onResume() {
        super.onResume();
        PageTracker.onPageStart("AdviceFeedback");
        PageTracker.onResume(this);
    }
}
