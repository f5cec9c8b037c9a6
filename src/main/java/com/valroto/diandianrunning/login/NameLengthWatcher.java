/*
 * Guards the account field during registration. onTextChanged strips characters that
 * RegistActivity.filterNameChars rejects and records the new text, then afterTextChanged cuts
 * input beyond 30 characters. The two callbacks share lastText, so afterTextChanged relies on
 * onTextChanged having run first for the same edit.
 */
package com.valroto.diandianrunning.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import com.valroto.diandianrunning.R;

class NameLengthWatcher implements TextWatcher {
	private int selectionStart;
	private int selectionEnd;
	private CharSequence lastText;
	final RegistActivity activity;

	NameLengthWatcher(RegistActivity registactivity) {
		activity = registactivity;
	}

	public void afterTextChanged(Editable editable) {
		this.selectionStart = activity.accountEdit.getSelectionStart();
		this.selectionEnd = activity.accountEdit.getSelectionEnd();
		// the account may hold at most 30 characters
		if (this.lastText.length() > 30) {
			Toast.makeText(activity,
					activity.getResources().getString(R.string.login_numberlimit), Toast.LENGTH_SHORT)
					.show();
			// Deletes from one before the cursor to the selection end; e.g. typing a 31st
			// character with the cursor at 31 removes index 30 only.
			editable.delete(this.selectionStart - 1, this.selectionEnd);
			int tempSelection = this.selectionStart;
			activity.accountEdit.setText(editable);
			activity.accountEdit.setSelection(tempSelection);

		}
	}

	public void beforeTextChanged(CharSequence charsequence, int start, int i1,
			int j) {
	}

	public void onTextChanged(CharSequence charSequence, int start, int before,
			int count) {
		this.lastText = charSequence;
		String editable = activity.accountEdit.getText().toString();
		String str = RegistActivity.filterNameChars(editable.toString());
		if (!editable.equals(str)) {
			// Setting the filtered text fires this watcher again with the shorter text.
			activity.accountEdit.setText(str);

			// 设置新的光标所在位置
			activity.accountEdit.setSelection(str.length());
			Toast.makeText(activity,
					activity.getResources().getString(R.string.login_regist_user_ALLchar), Toast.LENGTH_SHORT)
					.show();
		}
	}
}
