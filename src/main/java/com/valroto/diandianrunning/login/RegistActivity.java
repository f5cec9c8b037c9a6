package com.valroto.diandianrunning.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.ingenic.indroidsync.SportsApp;

import com.valroto.diandianrunning.R;
import com.valroto.diandianrunning.api.ApiJsonParser;
import com.valroto.diandianrunning.api.ResponseData;
import com.valroto.diandianrunning.api.ServerException;

import java.io.File;

/**
 * Sign-up: account (phone number), password, nickname, gender and an avatar from the camera or the
 * gallery (else the default face of the gender). RegistTask creates the account, then
 * LoginAfterRegistTask signs in and opens UserEditActivity.
 */
public class RegistActivity extends Activity implements View.OnClickListener {

	static SportsApp sportsSession;
	/** The picked avatar, uploaded with the sign-up. */
	static String faceImagePath;

	EditText accountEdit, passwordEdit, nameEdit;
	CompoundButton genderCheck;
	ImageView faceImageView;
	/** 0 while the face is the gender's default one. */
	int faceMode;
	Dialog progressDialog;
	Handler handler;

	/** Keeps letters, digits, '_' and Chinese characters. */
	static String filterNameChars(String text) {
		return text.replaceAll("[^a-zA-Z0-9_\u4e00-\u9fa5]", "");
	}

	/** Keeps letters and digits. */
	static String filterInputChars(String text) {
		return text.replaceAll("[^a-zA-Z0-9]", "");
	}

	/** Signs in with the new account and keeps its session; false when refused. */
	static boolean loginAccount(String account, String pwd, RegistActivity activity) {
		try {
			ResponseData rd = ApiJsonParser.login(account, pwd, 1);
			if ((rd.getCode() != 0 && rd.getCode() != 1) || rd.getMessage() == null) {
				return false;
			}
			SportsApp.mIsAdmin = rd.getCode() == 1;
			sportsSession.setSessionId(rd.getMessage().substring(7));
			sportsSession.setLogin(true);
			return true;
		} catch (ServerException e) {
			e.printStackTrace();
			return false;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sportsSession = SportsApp.getInstance();
		handler = sportsSession.getmExceptionHandler();
		setContentView(R.layout.sports_regist);
		accountEdit = (EditText) findViewById(R.id.regist_account);
		passwordEdit = (EditText) findViewById(R.id.regist_password);
		nameEdit = (EditText) findViewById(R.id.regist_name);
		genderCheck = (CompoundButton) findViewById(R.id.regist_gender);
		faceImageView = (ImageView) findViewById(R.id.regist_face);
		faceImageView.setImageResource(R.drawable.img_default_face_man);
		faceImageView.setTag(R.drawable.img_default_face_man);

		accountEdit.addTextChangedListener(new NameLengthWatcher(this));
		passwordEdit.addTextChangedListener(new InputFilterWatcher(this, passwordEdit));
		genderCheck.setOnCheckedChangeListener(new GenderCheckListener(this));
		faceImageView.setOnClickListener(this);
		findViewById(R.id.regist_button).setOnClickListener(this);

		progressDialog = new Dialog(this, R.style.DialogBackTransparent);
		View view = getLayoutInflater().inflate(R.layout.dialog_moveta_loading, null);
		((TextView) view.findViewById(R.id.moveta_loading_txt)).setText(R.string.regist_waiting);
		progressDialog.setContentView(view);
	}

	@Override
	public void onClick(View v) {
		if (v == faceImageView) {
			new AlertDialog.Builder(this).setItems(R.array.photo_source, new PhotoSourceListener(this))
					.show();
			return;
		}
		if ("".equals(accountEdit.getText().toString()) || "".equals(passwordEdit.getText().toString())
				|| "".equals(nameEdit.getText().toString())) {
			Toast.makeText(this, R.string.regist_input_empty, Toast.LENGTH_SHORT).show();
			return;
		}
		progressDialog.show();
		nameEdit.setFocusableInTouchMode(false);
		new RegistTask(this).execute(new Void[0]);
	}

	/** The camera (request 1) or gallery (request 0) picture becomes the avatar. */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK) {
			return;
		}
		Bitmap face = ImageFileUtil.pickedFace(this, requestCode, data);
		faceImagePath = new File(getFilesDir(), "regist_face.jpg").getPath();
		if (face != null && ImageFileUtil.saveBitmap(faceImagePath, face)) {
			faceImageView.setImageBitmap(face);
			faceImageView.setTag(0);
			faceMode = 1;
		}
	}

	/** Tells the session receivers the session of the new account. */
	void prepareSession() {
		Intent intent = new Intent("com.valroto.sport.getSession");
		intent.putExtra("session_id", sportsSession.getSessionId());
		intent.putExtra("is_admin", SportsApp.mIsAdmin);
		sendBroadcast(intent);
	}

	@Override
	protected void onDestroy() {
		progressDialog.dismiss();
		super.onDestroy();
	}
}
