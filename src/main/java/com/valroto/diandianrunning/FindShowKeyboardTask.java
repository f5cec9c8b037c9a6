/*
 * A TimerTask that asks the input method service to show the soft keyboard for the fragment's
 * input box, with no show flags.
 */
package com.valroto.diandianrunning;

import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

class FindShowKeyboardTask extends TimerTask {
    final FindFragment fragment;

    FindShowKeyboardTask(FindFragment findFragment) {
        super();
        fragment = findFragment;
    }

    public void run() {
        ((InputMethodManager) fragment.inputEditText.getContext().getSystemService("input_method")).showSoftInput(fragment.inputEditText, 0);
    }
}
