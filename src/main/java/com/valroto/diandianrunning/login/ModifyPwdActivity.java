/*
 * Checks the two password fields, then shows a loading dialog and starts a new ModifyPwdTask for
 * each valid tap. A PwdInputWatcher is attached to each field, and the dialog is dismissed when
 * the activity is destroyed.
 */
package com.valroto.diandianrunning.login;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.ingenic.indroidsync.SportsApp;

import com.valroto.diandianrunning.R;

/**
 * Changes the password of the signed-in user: the current one and a new one of at least six
 * letters or digits (ModifyPwdTask).
 */
public class ModifyPwdActivity extends Activity implements View.OnClickListener {

	SportsApp userStore;
	EditText currentPwdInput, newPwdInput;
	Dialog progressDialog;

	/** Keeps letters and digits. */
	static String filterPwd(String text) {
		// Drops everything outside ASCII letters and digits, Chinese characters included: "ab-1 2"
		// becomes "ab12".
		return text.replaceAll("[^a-zA-Z0-9]", "");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		userStore = SportsApp.getInstance();
		setContentView(R.layout.sports_pwd_edit);
		currentPwdInput = (EditText) findViewById(R.id.pwd_edit_current);
		newPwdInput = (EditText) findViewById(R.id.pwd_edit_new);
		currentPwdInput.addTextChangedListener(new PwdInputWatcher(this, currentPwdInput));
		newPwdInput.addTextChangedListener(new PwdInputWatcher(this, newPwdInput));
		findViewById(R.id.pwd_edit_submit).setOnClickListener(this);

		// Built once here and reused; each submit only shows it.
		progressDialog = new Dialog(this, R.style.DialogBackTransparent);
		View view = getLayoutInflater().inflate(R.layout.dialog_moveta_loading, null);
		((TextView) view.findViewById(R.id.moveta_loading_txt)).setText(R.string.changing_password);
		progressDialog.setContentView(view);
	}

	@Override
	public void onClick(View v) {
		// The current password is checked first, and only for being empty. The new one is checked
		// for length on its text as it stands, so "12345" is refused and "123456" passes.
		if ("".equals(currentPwdInput.getText().toString())) {
			Toast.makeText(this, R.string.please_input_current_psw, Toast.LENGTH_SHORT).show();
		} else if (newPwdInput.getText().length() < 6) {
			Toast.makeText(this, R.string.new_psw_longer_than_six, Toast.LENGTH_SHORT).show();
		} else {
			progressDialog.show();
			new ModifyPwdTask(this).execute();
		}
	}

	@Override
	protected void onDestroy() {
		// Dismissed here so the dialog doesn't outlive the activity's window.
		progressDialog.dismiss();
		super.onDestroy();
	}
}
