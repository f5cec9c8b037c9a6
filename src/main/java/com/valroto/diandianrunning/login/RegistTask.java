/*
 * Submits the registration form. The background step calls ApiJsonParser.register while the face
 * view carries a default face tag, and otherwise calls registerWithCode with
 * RegistActivity.faceImagePath; both send the account, password, name and "man" or "woman" from
 * the gender switch. The UI step handles the reply: a null reply or a null message shows an error
 * toast, a non-zero code shows the server's message, and code 0 broadcasts the session id and
 * admin flag and starts LoginAfterRegistTask. Each error path dismisses the progress dialog and
 * makes the name field editable again.
 */
package com.valroto.diandianrunning.login;

import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import cn.ingenic.indroidsync.SportsApp;

import com.valroto.diandianrunning.R;
import com.valroto.diandianrunning.api.ApiJsonParser;
import com.valroto.diandianrunning.api.ResponseData;
import com.valroto.diandianrunning.api.ServerException;

class RegistTask extends AsyncTask {

	private static final String TAG = "RegistActivity";
	final RegistActivity activity;

	RegistTask(RegistActivity registactivity) {
		activity = registactivity;
	}

	protected ResponseData runRegist(Void avoid[]) {
		Log.e(TAG, "doInBackground");
		ResponseData responseData = null;
		try {
			Log.e(TAG, "FACE_PATH:" + RegistActivity.faceImagePath);
			// The tag is an Integer drawable id, and both default faces count as having no chosen
			// photo.
			if (activity.faceImageView.getTag().equals(
					R.drawable.img_default_face_woman)
					|| activity.faceImageView.getTag().equals(
							R.drawable.img_default_face_man)) {
				responseData = ApiJsonParser.register(
						activity.accountEdit.getText().toString(),
						activity.passwordEdit.getText().toString(),
						activity.nameEdit.getText().toString(),
						(new StringBuilder(String.valueOf(
								activity.genderCheck.isChecked() ? "man"
										: "woman"))).toString(), 1);
			} else {
				responseData = ApiJsonParser.registerWithCode(activity.accountEdit
						.getText().toString(), activity.passwordEdit.getText()
						.toString(), activity.nameEdit.getText().toString(),
						RegistActivity.faceImagePath, (new StringBuilder(
								String.valueOf(activity.genderCheck.isChecked() ? "man"
										: "woman"))).toString(), 1);
				Log.e(TAG, "regist_back:" + responseData);
			}
		} catch (ServerException ex) {
			// A ServerException leaves responseData null, which the UI step reports with the
			// no_Net_Error toast.
			ex.printStackTrace();
		}
		return responseData;
	}

	protected void showRegistResult(ResponseData task) {
		if (task == null) {
			Toast.makeText(activity,
					activity.getResources().getString(R.string.no_Net_Error), Toast.LENGTH_LONG).show();
			if (activity.progressDialog != null) {
				activity.progressDialog.dismiss();
			}
			activity.nameEdit.setFocusableInTouchMode(true);
		} else {
			// A reply without a message is checked before the code, so the code toast below never
			// gets a null text.
			if (task.getMessage() == null) {
				Toast.makeText(activity,
						activity.getResources().getString(R.string.no_device_detail),
						Toast.LENGTH_LONG).show();
				if (activity.progressDialog != null) {
					activity.progressDialog.dismiss();
				}
				activity.nameEdit.setFocusableInTouchMode(true);
				return;
			}
			if (task.getCode() != 0) {
				Toast.makeText(activity, task.getMessage(), Toast.LENGTH_LONG).show();
				if (activity.progressDialog != null) {
					activity.progressDialog.dismiss();
				}
				activity.nameEdit.setFocusableInTouchMode(true);
			} else {
				Log.e(TAG, "message.isFlag():" + task.getCode());
				Log.e(TAG, task.getMessage());
				Intent intent = new Intent();
				// The broadcast carries the session id as it stands before LoginAfterRegistTask
				// logs in.
				intent.setAction("com.valroto.sport.getSession");
				intent.putExtra("session_id", RegistActivity.sportsSession.getSessionId());
				intent.putExtra("is_admin", SportsApp.mIsAdmin);
				activity.sendBroadcast(intent);
				// On success it shows login_regist_success and starts LoginAfterRegistTask with
				// this task, which reads the form fields and activity through it.
				if (task.getCode() == 0) {
					Toast.makeText(
							activity,
							activity.getResources().getString(
									R.string.login_regist_success),
							Toast.LENGTH_SHORT).show();

					(new LoginAfterRegistTask(this)).execute(new Integer[0]);

				} else {
					if (task.getMessage().equals("nameexist")
							|| task.getMessage().equals("centernameexist"))
						Toast.makeText(
								activity,
								activity.getResources().getString(
										R.string.login_regist_user_exist),
								Toast.LENGTH_SHORT).show();
					else if (task.getMessage().equals("emailexist"))
						Toast.makeText(
								activity,
								activity.getResources().getString(
										R.string.login_regist_email_exist),
								Toast.LENGTH_SHORT).show();
					else if (task.getMessage().equals("success"))
						Toast.makeText(
								activity,
								activity.getResources().getString(
										R.string.login_regist_success),
								Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	protected Object doInBackground(Object aobj[]) {
		return runRegist((Void[]) aobj);
	}

	protected void onPostExecute(Object obj) {
		showRegistResult((ResponseData) obj);
	}
}
