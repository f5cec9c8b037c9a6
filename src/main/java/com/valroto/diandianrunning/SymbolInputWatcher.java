/*
 * Strips characters that SportsPersonalMsg.filterInput rejects from the message box as the user
 * types. When anything was removed, it puts the cursor at the end and shows a toast.
 */
package com.valroto.diandianrunning;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

class SymbolInputWatcher implements TextWatcher{
	SymbolInputWatcher(SportsPersonalMsg sports){
		owner=sports;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		String editable = owner.inputEdit.getText().toString();
		String str = SportsPersonalMsg.filterInput(editable.toString());
		if(!editable.equals(str)) {
			// setText fires this callback again; that pass changes nothing as long as filterInput
			// leaves the filtered text unchanged.
			owner.inputEdit.setText(str);
			owner.inputEdit.setSelection(str.length());
			Toast.makeText(owner, "暂不支持此类符号输入!", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
	
	final SportsPersonalMsg owner;
}
