/*
 * Bundle of the two password inputs, the progress dialog and two result integers. Each value is
 * set once in the constructor, and there are no setters, so the holder never changes after
 * construction.
 */
package com.valroto.diandianrunning.login;

import android.app.Dialog;
import android.widget.EditText;

public class PwdFormHolder {
	private EditText currentPwdInput;
	private EditText newPwdInput;
	private Dialog progressDialog;
	/**
	 * These zero initialisers are always overwritten by the constructor.
	 */
	private int resultCode = 0;
	private int resultType = 0;

	public PwdFormHolder(EditText currentPwdInput, EditText newPwdInput,
			Dialog progressDialog, int resultCode, int resultType) {
		super();
		this.currentPwdInput = currentPwdInput;
		this.newPwdInput = newPwdInput;
		this.progressDialog = progressDialog;
		// The assignment order differs from the parameter order, but each argument still lands in
		// its matching field.
		this.resultType = resultType;
		this.resultCode = resultCode;
	}

	public int getResultCode() {
		return resultCode;
	}

	public int getResultType() {
		return resultType;
	}

	public Dialog getProgressDialog() {
		return progressDialog;
	}

	public EditText getCurrentPwdInput() {
		return currentPwdInput;
	}

	public EditText getNewPwdInput() {
		return newPwdInput;
	}

}
