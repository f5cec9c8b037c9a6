/*
 * Passes the watched EditText through RegistActivity.filterInputChars on every change, and when
 * characters were removed it writes back the filtered text and shows the input_invalid toast.
 */
package com.valroto.diandianrunning.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.Toast;

import com.valroto.diandianrunning.R;

class InputFilterWatcher implements TextWatcher {
	private EditText editText;
	final RegistActivity activity;

	public InputFilterWatcher(RegistActivity registactivity, EditText edittext) {
		activity = registactivity;
		editText = edittext;
	}

	public void afterTextChanged(Editable editable) {
	}

	public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
	}

	public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
		String s = editText.getText().toString();
		String s1 = RegistActivity.filterInputChars(s.toString());
		if (!s.equals(s1)) {
			// setText fires onTextChanged again; the second pass stops only when filtering the
			// filtered text leaves it unchanged.
			editText.setText(s1);
			// The cursor moves to the end because the old position may lie past the shortened
			// text.
			editText.setSelection(s1.length());
			Toast.makeText(activity,
					activity.getResources().getString(R.string.input_invalid), Toast.LENGTH_SHORT).show();
		}
	}
}
