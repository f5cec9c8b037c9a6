/*
 * Caps an EditText at maxLength characters. After each change it cuts the text to its first
 * maxLength characters and puts the cursor back where it was, or at the new end. It then shows a
 * "too long" toast through the host UploadActivity, reusing the activity's single toast field so
 * repeated overflows replace the message instead of stacking toasts.
 */
package com.valroto.diandianrunning;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.Toast;

public class MaxLengthTextWatcher implements TextWatcher {
    final UploadActivity activity;
    private int maxLength;
    private EditText editText;

    public MaxLengthTextWatcher(UploadActivity host, int maxLength,
            EditText editText) {
        this.activity = host;
        this.maxLength = maxLength;
        this.editText = editText;
    }

    public void afterTextChanged(Editable editable) {
    }

    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
            int arg3) {
    }

    public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
        Editable editable = editText.getText();
        int len = editable.length();

        if (len > maxLength) {
            int selEndIndex = Selection.getSelectionEnd(editable);
            String str = editable.toString();
            // 截取新字符串
            String newStr = str.substring(0, maxLength);
            // setText fires this watcher again, but the new length equals maxLength, so the nested
            // call does nothing. editable is read again because setText installs a new Editable.
            editText.setText(newStr);
            editable = editText.getText();

            // 新字符串的长度
            int newLen = editable.length();
            // 旧光标位置超过字符串长度
            if (selEndIndex > newLen) {
                selEndIndex = editable.length();
            }
            // 设置新光标所在的位置
            Selection.setSelection(editable, selEndIndex);

            if (activity.toast == null) {
                activity.toast = Toast.makeText(activity.context, "输入字符过长",
                        Toast.LENGTH_SHORT);
            } else {
                activity.toast.cancel();
                activity.toast.setText("输入字符过长");
            }
            activity.toast.show();
        }
    }
}
