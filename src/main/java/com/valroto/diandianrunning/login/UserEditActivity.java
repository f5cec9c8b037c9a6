/*
 * Fills the profile form from the intent's extras, or from the signed-in user's UserDetail when an
 * extra is absent. A birthday that can't be parsed becomes 1 January 1990. onCreate also wires the
 * listeners, binds WatchService in config 1, and downloads the avatar when there is a network and
 * an avatar URL. Taps are dispatched by view id: save records what changed and runs
 * SaveProfileTask, skip runs UpdateUserInfoTask, and the birthday opens a popup of year, month and
 * day wheels. A picked avatar is written to facePath. onDestroy unbinds the service and dismisses
 * the dialogs and popup.
 */
package com.valroto.diandianrunning.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.ingenic.indroidsync.SportsApp;

import com.valroto.diandianrunning.MainActivity;
import com.valroto.diandianrunning.R;
import com.valroto.diandianrunning.api.MessageListener;
import com.valroto.diandianrunning.api.WatchService;
import com.valroto.diandianrunning.widght.NumericWheelAdapter;
import com.valroto.diandianrunning.widght.WheelView;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import model2.UserDetail;

/**
 * The profile: nickname, sex, birthday (wheel date picker), height, weight and avatar. Save sends
 * the changes (SaveProfileTask); right after a sign-up, skip sends only what is known
 * (UpdateUserInfoTask). Opened with the extras nickname, face, sex, birthday and phone, or else
 * filled from the signed-in user.
 */
public class UserEditActivity extends Activity implements View.OnClickListener {

	/**
	 * Static, so they can be read without an instance; onCreate sets both under the app's internal
	 * files folder.
	 */
	static String facePath, qqFacePath;

	SportsApp sportsApp;
	Handler handler;
	Dialog saveDialog, updateDialog;
	WatchService userService;
	MessageListener messageListener;
	private ProfileServiceConnection serviceConnection;

	EditText nameEdit, heightEdit, weightEdit;
	TextView birthdayText;
	ImageView faceImage;
	RadioButton womanRadio, manRadio;
	View popupMask;
	PopupWindow datePopup;
	WheelView yearWheel, monthWheel, dayWheel;
	/**
	 * The date the wheels open at; showBirthday formats it.
	 */
	Calendar birthdayCalendar = Calendar.getInstance();

	String selectedYear, selectedMonth, selectedDay;
	/**
	 * userName and birthday keep the values as loaded, which updateInput compares against;
	 * qqFaceName starts as "qqface".
	 */
	String userName, birthday, extraInfo, sex, faceUrl, weiboType, qqFaceName = "qqface";
	/**
	 * height and weight are the loaded values that validateInput puts back. currentYear and
	 * currentMonth cap the wheels. faceLoaded becomes 1 once a new avatar is saved.
	 */
	int height, weight, currentYear, currentMonth, faceLoaded;
	boolean isFaceChanged, isNameChanged, isBirthdayChanged;

	/** Keeps letters, digits, '_' and Chinese characters. */
	static String filterName(String text) {
		// "Tom-李 1" becomes "Tom李1".
		return text.replaceAll("[^a-zA-Z0-9_\u4e00-\u9fa5]", "");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sportsApp = SportsApp.getInstance();
		handler = sportsApp.getmExceptionHandler();
		facePath = new File(getFilesDir(), "face.jpg").getPath();
		qqFacePath = new File(getFilesDir(), "qqface.jpg").getPath();
		setContentView(R.layout.sports_user_edit);
		nameEdit = (EditText) findViewById(R.id.user_edit_name);
		heightEdit = (EditText) findViewById(R.id.user_edit_height);
		weightEdit = (EditText) findViewById(R.id.user_edit_weight);
		birthdayText = (TextView) findViewById(R.id.user_edit_birthday);
		faceImage = (ImageView) findViewById(R.id.user_edit_face);
		womanRadio = (RadioButton) findViewById(R.id.radio_female);
		manRadio = (RadioButton) findViewById(R.id.radio_male);
		popupMask = findViewById(R.id.user_edit_mask);

		UserDetail user = sportsApp.getSportUser();
		// Each value takes the extra first and then the user's field, and an absent field gives
		// "".
		userName = extra("nickname", user.getUname());
		faceUrl = extra("face", user.getUimg());
		sex = extra("sex", user.getSex());
		birthday = extra("birthday", user.getBirthday());
		extraInfo = extra("phone", user.getPhoneNo());
		height = user.getHeight();
		weight = user.getWeight();
		// Mode 0 is MODE_PRIVATE; the value is "" when no login type was stored.
		weiboType = getSharedPreferences("user_login_info", 0).getString("weibotype", "");
		Calendar now = Calendar.getInstance();
		currentYear = now.get(Calendar.YEAR);
		// Calendar.MONTH counts from 0, so this is 1 to 12.
		currentMonth = now.get(Calendar.MONTH) + 1;
		try {
			// An empty or malformed birthday falls back to 1990-01-01, while the text field still
			// shows the string as given. Parsing is lenient, so "1990-13-01" reads as 1991-01-01.
			birthdayCalendar.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(birthday));
		} catch (ParseException e) {
			birthdayCalendar.set(1990, 0, 1);
		}

		nameEdit.setText(userName);
		birthdayText.setText(birthday);
		heightEdit.setText(String.valueOf(height));
		weightEdit.setText(String.valueOf(weight));
		// Only "woman" picks the female portrait and radio; any other value, "" included, gets the
		// male ones.
		faceImage.setImageResource("woman".equals(sex) ? R.drawable.sports_user_edit_portrait
				: R.drawable.sports_user_edit_portrait_male);
		(("woman".equals(sex)) ? womanRadio : manRadio).setChecked(true);

		nameEdit.addTextChangedListener(new NicknameTextWatcher(this));
		nameEdit.setOnFocusChangeListener(new FocusUpdateListener(this));
		heightEdit.setOnFocusChangeListener(new FocusValidateListener(this));
		weightEdit.setOnFocusChangeListener(new FocusValidateListener(this));
		((RadioGroup) findViewById(R.id.user_edit_sex)).setOnCheckedChangeListener(
				new GenderCheckedListener(this));
		View skip = findViewById(R.id.user_edit_skip);
		// Skip is offered only right after a new sign-in.
		skip.setVisibility(MainActivity.isNewLogin ? View.VISIBLE : View.GONE);
		// The five clickable views share onClick, which tells them apart by id.
		for (View v : new View[] { faceImage, birthdayText, skip, findViewById(R.id.user_edit_save),
				findViewById(R.id.user_edit_password) }) {
			v.setOnClickListener(this);
		}
		saveDialog = loadingDialog(R.string.profile_saving);
		updateDialog = loadingDialog(R.string.profile_saving);

		// The service is bound only in config 1. serviceConnection otherwise stays null, which
		// onDestroy checks before unbinding.
		if (sportsApp.config == 1) {
			messageListener = new ProfileApiListener(this);
			serviceConnection = new ProfileServiceConnection(this);
			bindService(new Intent(this, WatchService.class), serviceConnection, BIND_AUTO_CREATE);
		}
		if (ImageFileUtil.isNetworkAvailable(this) && faceUrl != null && !"".equals(faceUrl)) {
			new AvatarLoadTask(this).execute();
		}
	}

	private String extra(String key, String fallback) {
		String value = getIntent().getStringExtra(key);
		// An extra wins even when it is empty; only a missing extra falls back.
		return value != null ? value : fallback == null ? "" : fallback;
	}

	private Dialog loadingDialog(int text) {
		Dialog dialog = new Dialog(this, R.style.DialogBackTransparent);
		View view = getLayoutInflater().inflate(R.layout.dialog_moveta_loading, null);
		((TextView) view.findViewById(R.id.moveta_loading_txt)).setText(text);
		dialog.setContentView(view);
		return dialog;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.user_edit_face:
			new AlertDialog.Builder(this).setItems(R.array.photo_source,
					new AvatarSourceDialogListener(this)).show();
			break;
		case R.id.user_edit_birthday:
			showDatePopup();
			break;
		case R.id.user_edit_save:
			// updateInput runs first, so the change flags match the fields at the moment of the
			// tap.
			updateInput();
			// An empty nickname stops the save with a toast before the dialog is shown.
			if ("".equals(nameEdit.getText().toString())) {
				Toast.makeText(this, R.string.nickname_empty, Toast.LENGTH_SHORT).show();
				return;
			}
			saveDialog.show();
			new SaveProfileTask(this).execute();
			break;
		case R.id.user_edit_skip:
			updateDialog.show();
			new UpdateUserInfoTask(this).execute();
			break;
		case R.id.user_edit_password:
			startActivity(new Intent(this, ModifyPwdActivity.class));
			break;
		}
	}

	/** Notes whether the nickname and the birthday differ from the stored ones. */
	void updateInput() {
		// Compared with the values loaded in onCreate.
		isNameChanged = !nameEdit.getText().toString().equals(userName);
		isBirthdayChanged = !birthdayText.getText().toString().equals(birthday);
	}

	/** Puts back the stored height or weight when the one typed is above 250 cm or 200 kg. */
	void validateInput() {
		if (tooLarge(heightEdit, 250)) {
			heightEdit.setText(String.valueOf(height));
		}
		if (tooLarge(weightEdit, 200)) {
			weightEdit.setText(String.valueOf(weight));
		}
	}

	private boolean tooLarge(EditText edit, int max) {
		String text = edit.getText().toString();
		// An empty field passes. More than four characters counts as too large without parsing.
		// Otherwise the number is compared: "180" passes a limit of 250, "300" fails it and the
		// stored value is put back.
		if (text.length() == 0 || text.length() <= 4 && Integer.parseInt(text) <= max) {
			return false;
		}
		Toast.makeText(this, R.string.height_weight_limit, Toast.LENGTH_SHORT).show();
		return true;
	}

	void showBirthday() {
		// For example, 1990-01-01.
		birthdayText.setText(new SimpleDateFormat("yyyy-MM-dd").format(birthdayCalendar.getTime()));
	}

	private void showDatePopup() {
		View view = getLayoutInflater().inflate(R.layout.datepicker_dialog, null);
		yearWheel = (WheelView) view.findViewById(R.id.date_year);
		monthWheel = (WheelView) view.findViewById(R.id.date_month);
		dayWheel = (WheelView) view.findViewById(R.id.date_day);
		int year = birthdayCalendar.get(Calendar.YEAR);
		int month = birthdayCalendar.get(Calendar.MONTH) + 1;
		// Years 1920 to this year, so item index is year − 1920: 1990 is item 70.
		yearWheel.setAdapter(new NumericWheelAdapter(1920, currentYear, "%d"));
		yearWheel.setCurrentItem(year - 1920);
		// When the birthday is in the current year, the month wheel ends at the current month, so
		// no later month is offered.
		monthWheel.setAdapter(new NumericWheelAdapter(1, year == currentYear ? currentMonth : 12, "%02d"));
		monthWheel.setCurrentItem(month - 1);
		updateDayWheel(year, month);
		// Days are offered from 1, so day d is item d − 1.
		dayWheel.setCurrentItem(birthdayCalendar.get(Calendar.DAY_OF_MONTH) - 1);
		// One listener serves both the year and the month wheels.
		WheelScrollListener scrollListener = new WheelScrollListener(this);
		yearWheel.addScrollingListener(scrollListener);
		monthWheel.addScrollingListener(scrollListener);
		view.findViewById(R.id.date_confirm).setOnClickListener(new DatePickerConfirmListener(this));
		view.findViewById(R.id.date_cancel).setOnClickListener(new DatePickerCancelListener(this));

		// A focusable popup, so it takes touches and the back key while shown.
		datePopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		datePopup.setOnDismissListener(new DatePickerDismissListener(this));
		// The mask is shown behind the popup, which sits at the bottom of the screen.
		popupMask.setVisibility(View.VISIBLE);
		datePopup.showAtLocation(popupMask, Gravity.BOTTOM, 0, 0);
	}

	/** The day wheel offers the days of that month. */
	void updateDayWheel(int year, int month) {
		Calendar calendar = Calendar.getInstance();
		// Day 1 of that month, so the day count is right: February 2000 gives 29 and February 2023
		// gives 28.
		calendar.set(year, month - 1, 1);
		dayWheel.setAdapter(new NumericWheelAdapter(1, calendar.getActualMaximum(Calendar.DAY_OF_MONTH),
				"%02d"));
	}

	/** The camera (request 1) or gallery (request 0) picture becomes the new avatar. */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK) {
			return;
		}
		Bitmap face = ImageFileUtil.pickedFace(this, requestCode, data);
		// The flags change only when the picture was decoded and written to facePath; otherwise
		// the old avatar stays.
		if (face != null && ImageFileUtil.saveBitmap(facePath, face)) {
			faceImage.setImageBitmap(face);
			isFaceChanged = true;
			faceLoaded = 1;
		}
	}

	@Override
	protected void onDestroy() {
		if (serviceConnection != null) {
			unbindService(serviceConnection);
		}
		saveDialog.dismiss();
		updateDialog.dismiss();
		// datePopup stays null until the birthday has been tapped once.
		if (datePopup != null) {
			datePopup.dismiss();
		}
		super.onDestroy();
	}
}
