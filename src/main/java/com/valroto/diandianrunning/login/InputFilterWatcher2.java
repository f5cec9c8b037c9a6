/*
 * Watches a password EditText in ForgetPwdActivity and, when
 * ForgetPwdActivity.stripNonAlphanumeric changes its text, replaces the text with that result and
 * shows the invalid-password hint.
 */
package com.valroto.diandianrunning.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.Toast;

import com.valroto.diandianrunning.R;

class InputFilterWatcher2 implements TextWatcher {

    final ForgetPwdActivity activity;
    private EditText editText;

    public InputFilterWatcher2(ForgetPwdActivity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String str = editText.getText().toString();
        String ns = ForgetPwdActivity.stripNonAlphanumeric(str.toString());
        if (!str.equals(ns)) {
            // setText calls this watcher again, and the recursion stops on the pass where the
            // filter returns the text unchanged; setSelection then puts the cursor at the end.
            editText.setText(ns);
            editText.setSelection(ns.length());
            Toast.makeText(
                    activity,
                    activity.getResources().getString(
                            R.string.com_invalid_password_hint),
                    Toast.LENGTH_SHORT).show();
        }
    }
}
