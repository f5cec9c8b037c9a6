/*
 * Keeps one password field limited to what ModifyPwdActivity.filterPwd accepts. On every change it
 * filters the field's whole text; if anything was removed, it replaces the text, puts the cursor
 * at the end and warns with a toast.
 */
package com.valroto.diandianrunning.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.Toast;

class PwdInputWatcher implements TextWatcher {
	final ModifyPwdActivity activity;
	private EditText editText;

	public PwdInputWatcher(ModifyPwdActivity activity, EditText editText) {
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
		String input = editText.getText().toString();
		String fitler = ModifyPwdActivity.filterPwd(input.toString());
		// Equal strings mean every character passed the filter, so the text is left alone and no
		// toast is shown.
		if (!input.equals(fitler)) {
			editText.setText(fitler);
			editText.setSelection(fitler.length());// 光标移至文字末尾
			Toast.makeText(activity, "您输入的字符不符合要求，请重新输入!", Toast.LENGTH_SHORT)
					.show();
		}
	}
}
