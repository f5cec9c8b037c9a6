/*
 * Runs a password change off the UI thread and reports the outcome on it. doInBackground reads the
 * session id and both password fields from the activity and sends them through
 * ApiJsonParser.addCommentAndGetId; a server or network exception becomes a null result.
 * onPostExecute then dismisses the activity's progress dialog and picks a toast from the response
 * code. On success it also saves the new password locally and closes the activity. All state it
 * uses lives in the activity's fields.
 */
package com.valroto.diandianrunning.login;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.valroto.diandianrunning.R;
import com.valroto.diandianrunning.api.ApiJsonParser;
import com.valroto.diandianrunning.api.NetworkException;
import com.valroto.diandianrunning.api.ResponseData;
import com.valroto.diandianrunning.api.ServerException;

class ModifyPwdTask extends AsyncTask<Void, String, ResponseData> {
	final ModifyPwdActivity activity;

	ModifyPwdTask(ModifyPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	protected ResponseData doInBackground(Void... params) {
		return requestPasswordChange(params);
	}

	@Override
	protected void onPostExecute(ResponseData result) {
		showResult(result);
	}

	/**
	 * The empty strings fill the call's remaining parameters; only the session id and the two
	 * passwords are taken from the form.
	 */
	protected ResponseData requestPasswordChange(Void... params) {
		try {
			Log.e("ModifyPwdActivity", "modifying password");
			return ApiJsonParser
					.addCommentAndGetId(activity.userStore.getSessionId(),
					"", activity.currentPwdInput.getEditableText().toString(),
					activity.newPwdInput.getEditableText().toString(),
					"", "", "", "", "", "", "");
		} catch (ServerException e) {
			e.printStackTrace();

		} catch (NetworkException e) {
			e.printStackTrace();

		}
		// Null means a server or network exception was caught; showResult turns it into the
		// generic failure toast.
		return null;
	}

	protected void showResult(ResponseData responseData) {
		if (responseData != null) {
			Log.e("ModifyPwdActivity", responseData.getCode() + "555");
			Log.e("ModifyPwdActivity",responseData.getMessage()+"555");
			activity.progressDialog.dismiss();
			// Code 0 is success: the new password is written under "pwd" in the "user_login_info"
			// preferences so the stored copy matches it.
			if (responseData.getCode() == 0) {
				SharedPreferences setting = activity.getSharedPreferences(
						"user_login_info", 0);
				SharedPreferences.Editor editor = setting.edit();
				editor.putString("pwd", activity.newPwdInput.getEditableText()
						.toString());
				editor.commit();
				Toast.makeText(activity,
						activity.getString(R.string.modify_pwd_succeed),
						Toast.LENGTH_SHORT).show();
				activity.finish();
			}
			// Code -1 is failure. The message "error_current_pwd" selects the
			// wrong-current-password text, and any other message selects the generic one. Codes
			// other than 0 and -1 only dismiss the dialog, with no toast.
			if (responseData.getCode() == -1) {

				if (responseData.getMessage().equals("error_current_pwd")) {
					Toast.makeText(activity,
							activity.getString(R.string.modify_pwd_failed1),
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(activity,
							activity.getString(R.string.modify_pwd_failed2),
							Toast.LENGTH_SHORT).show();
				}
			}
		} else {
			activity.progressDialog.dismiss();
			Toast.makeText(activity,
					activity.getString(R.string.modify_pwd_failed2),
					Toast.LENGTH_SHORT).show();
		}
	}
}
