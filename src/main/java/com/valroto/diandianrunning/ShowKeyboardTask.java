package com.valroto.diandianrunning;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

/**
 * Posted to the comment box; runs on the UI thread when it fires and opens the soft keyboard.
 */
class ShowKeyboardTask extends TimerTask {
    final FindMeActivity activity;

    ShowKeyboardTask(FindMeActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        InputMethodManager manager = (InputMethodManager)activity.commentEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.showSoftInput(activity.commentEdit, 0);
    }
}
