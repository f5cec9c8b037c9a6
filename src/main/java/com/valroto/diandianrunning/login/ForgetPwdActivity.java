/*
 * Resets a forgotten password through an SMS verification code. The send-code button checks the
 * phone format, an app-wide resend cooldown and a per-phone daily count read from a stored
 * "date#count" record. If the count allows it, requestSmsCode shows a loading dialog and starts
 * ForgetPwdRequestTask. The submit button checks the phone, compares the entered code with
 * verifyCode, then checks the new and confirm passwords before requestPasswordReset starts
 * ChangePwdTask behind its own dialog. Both request paths check the network first and fall back to
 * a toast when offline. Phone number, code, send count, date, timer, dialogs and handler are
 * package-visible fields.
 */
package com.valroto.diandianrunning.login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ingenic.indroidsync.SportsApp;

import com.valroto.diandianrunning.CompatUtils;
import com.valroto.diandianrunning.R;
import com.valroto.diandianrunning.util.SmsRecordUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import analytics.StatisticsAgent;

public class ForgetPwdActivity extends Activity implements View.OnClickListener {

	EditText phoneEdit, codeEdit;
	Button sendCodeButton;
	ForgetPwdCountDownTimer sendCodeTimer;

	SportsApp sportsApp;
	private ProgressDialog progressDialog = null;

	String phoneNumber = null;
	/**
	 * Starts empty. An empty code entry is rejected before the comparison in onClick, so submit
	 * cannot reach the reset until this holds a non-empty value.
	 */
	String verifyCode = "";
	
	Dialog sendCodeDialog, resetDialog;
	
	/**
	 * Today's number of sends for phoneNumber, parsed from the stored record. Set only when the
	 * send-code button passes its format and cooldown checks.
	 */
	int sendCount;
	String currentDate;

	private TextView tipView;
	private RelativeLayout titleLayout;
	
	EditText newPwdEdit;
	private EditText confirmPwdEdit;
	private String newPassword = "";
	private String confirmPassword = "";
	
	String sentSmsAction = "SENT_SMS_ACTION";
	String deliveredSmsAction = "DELIVERED_SMS_ACTION";

	Handler handler = new ForgetPwdHandler(this);
	
	/**
	 * Removes every character outside ASCII letters and digits. For example, "a-1 b_2" becomes
	 * "a1b2". A null input makes matcher throw a NullPointerException.
	 */
	public static String stripNonAlphanumeric(String input) {
		Pattern pattern = Pattern.compile("[^a-zA-Z0-9]");
		Matcher matcher = pattern.matcher(input);
		return matcher.replaceAll("").trim();
	}

	/**
	 * The dialog is shown before the network check. The offline branch dismisses it again, while
	 * the online branch leaves it showing once the task starts.
	 */
	private void requestSmsCode() {
		if (sendCodeDialog != null) {
			Log.e("ForgetPwdActivity", "---------" + sendCodeDialog);
			sendCodeDialog.show();
		}
		
		if (ImageFileUtil.isNetworkAvailable(this)) {
			ForgetPwdRequestTask forgetPwdRequestTask = new ForgetPwdRequestTask(this);
			forgetPwdRequestTask.execute();
		} else {
			if (sendCodeDialog != null) {
				sendCodeDialog.dismiss();
			}
			Toast.makeText(this, getResources().getString(R.string.has_net_err), Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Same shape as requestSmsCode, but with resetDialog and ChangePwdTask.
	 */
	private void requestPasswordReset() {
		if (resetDialog != null) {
			Log.e("ForgetPwdActivity", "---------" + resetDialog);
			resetDialog.show();
		}
		
		if (ImageFileUtil.isNetworkAvailable(this)) {
			ChangePwdTask changePwdTask = new ChangePwdTask(this);
			changePwdTask.execute();
		} else {
			if (resetDialog != null) {
				resetDialog.dismiss();
			}
			Toast.makeText(this, getResources().getString(R.string.has_net_err), Toast.LENGTH_SHORT).show();
		}
	}
	
	@SuppressLint("NewApi")
	private void createSendCodeDialog() {
		sendCodeDialog = new Dialog(this, R.style.DialogBackTransparent);
		
		View view = getLayoutInflater().inflate(R.layout.dialog_moveta_loading, null);
		TextView tipView = (TextView) view.findViewById(R.id.moveta_loading_txt);
		tipView.setText(R.string.send_code_null);
		view.setMinimumWidth((int) (0.8 * SportsApp.ScreenWidth));
		sendCodeDialog.setContentView(view);
		sendCodeDialog.setCancelable(true);
		sendCodeDialog.setCanceledOnTouchOutside(false);
	}

	@SuppressLint("NewApi")
	private void createResetDialog() {
		resetDialog = new Dialog(this, R.style.DialogBackTransparent);
		
		View view = getLayoutInflater().inflate(R.layout.dialog_moveta_loading, null);
		TextView tipView = (TextView) view.findViewById(R.id.moveta_loading_txt);
		tipView.setText(R.string.changing_password);
		view.setMinimumWidth((int) (0.8 * SportsApp.ScreenWidth));
		resetDialog.setContentView(view);
		resetDialog.setCancelable(true);
		resetDialog.setCanceledOnTouchOutside(false);
	}
	
	public void initViews() {
		phoneEdit = (EditText) findViewById(R.id.phoneEdit);
		codeEdit = (EditText) findViewById(R.id.codeEdit);
		sendCodeButton = (Button) findViewById(R.id.sendCodeButton);
		tipView = (TextView)findViewById(R.id.tip_txt);
		titleLayout = (RelativeLayout)findViewById(R.id.title);
		newPwdEdit = (EditText) findViewById(R.id.newPwdEdit);
		confirmPwdEdit = (EditText) findViewById(R.id.confirmPwdEdit);
		newPwdEdit.addTextChangedListener(new InputFilterWatcher2(ForgetPwdActivity.this, newPwdEdit));
		confirmPwdEdit.addTextChangedListener(new InputFilterWatcher2(ForgetPwdActivity.this, confirmPwdEdit));
		
		// These first reads only set defaults; onClick reads both fields again at submit time.
		newPassword = newPwdEdit.getText().toString();
		confirmPassword = confirmPwdEdit.getText().toString();
		
		// UNSPECIFIED measuring before layout gives the natural widths that the phone field's
		// width is computed from below.
		int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		titleLayout.measure(spec, spec);
		tipView.measure(spec, spec);
		sendCodeButton.measure(spec, spec);

		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) phoneEdit.getLayoutParams();
		// The phone field gets the width left over from the other views. With ScreenWidth 1080,
		// dip2px(77) at 231, a 150 px tip and a 250 px button, the width is 1080 - 231 - 150 - 250
		// = 449. A narrow screen can push this result to zero or below.
		lp.width = SportsApp.ScreenWidth - SportsApp.dip2px(77) - tipView.getMeasuredWidth() - sendCodeButton.getMeasuredWidth();
		phoneEdit.setLayoutParams(lp);
		
		// The 60 * 1000 and 1000 arguments only build the timer here; nothing in this class starts
		// it.
		sendCodeTimer = new ForgetPwdCountDownTimer(this, 60 * 1000, 1000);
		
		createSendCodeDialog();
		createResetDialog();
	}

	public void setListeners() {
		findViewById(R.id.submitButton).setOnClickListener(this);
		sendCodeButton.setOnClickListener(this);
		findViewById(R.id.common_text_back).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_text_back:
			finish();
			break;
		case R.id.submitButton:

			newPassword = newPwdEdit.getText().toString();
			confirmPassword = confirmPwdEdit.getText().toString();
			
			// A phone is accepted if it has 11 digits starting 13, 15, 17 or 18 (e.g.
			// "13812345678"), or if it is "0033" followed by exactly 9 digits. The same two
			// patterns gate the send-code button.
			if ("".equals(phoneEdit.getText().toString())) {
				Toast.makeText(this, getResources().getString(R.string.input_phone), Toast.LENGTH_SHORT).show();
			} else if (phoneEdit.getText().toString().matches("^(1(3|5|7|8)[0-9])\\d{8}$")
					|| phoneEdit.getText().toString().matches("^(0033)\\d{9}$")) {

				if ("".equals(codeEdit.getText().toString())) {
					Toast.makeText(this, getResources().getString(R.string.please_input_code), Toast.LENGTH_SHORT).show();
				} else {
					// An exact string match; case and surrounding spaces count.
					if (verifyCode.equals(codeEdit.getText().toString())) {
						
						if (newPassword.equals("")) {
							Toast.makeText(this, getResources().getString(R.string.please_input_new_psw), Toast.LENGTH_SHORT).show();
							return;
						} else if (newPassword.length() < 6) {
							Toast.makeText(this, getResources().getString(R.string.new_psw_longer_than_six),
									Toast.LENGTH_SHORT).show();
							return;
						}
						// newPassword's length already passed above, so only an empty confirmation
						// is caught here. Any other confirmation must then equal newPassword
						// exactly.
						if (confirmPassword.equals("") || newPassword.length() < 6) {
							Toast.makeText(this, getResources().getString(R.string.please_input_confirm_psw), Toast.LENGTH_SHORT)
									.show();
							return;
						} else if (!newPassword.equals(confirmPassword)) {
							Toast.makeText(this, getResources().getString(R.string.two_psw_is_not_same), Toast.LENGTH_SHORT).show();
							return;
						}
						requestPasswordReset();
						
					} else {
						// A wrong code makes the send button clickable again and lets the phone
						// field take focus in touch mode, so the user can request a new code.
						sendCodeButton.setClickable(true);
						phoneEdit.setFocusableInTouchMode(true);
						Toast.makeText(this, getResources().getString(R.string.incorrect_verification_code), Toast.LENGTH_SHORT)
								.show();
					}
				}

			} else {
				Toast.makeText(this, getResources().getString(R.string.input_phone_err), Toast.LENGTH_SHORT).show();
			}

			break;
		case R.id.sendCodeButton:

			if ("".equals(phoneEdit.getText().toString())) {
				Toast.makeText(this, getResources().getString(R.string.input_phone), Toast.LENGTH_SHORT).show();
			} else if (phoneEdit.getText().toString().matches("^(1(3|5|7|8)[0-9])\\d{8}$")
					|| phoneEdit.getText().toString().matches("^(0033)\\d{9}$")) {

				// 发短信

				if(sportsApp.getForgetPwdTime() > 0){
					// The app-wide cooldown is checked before the per-phone record, so a pending
					// cooldown blocks sending even if today's count is low.
					Toast.makeText(this, getResources().getString(R.string.send_time_too_quick), Toast.LENGTH_SHORT).show();
				} else {
					phoneNumber = phoneEdit.getText().toString();
					currentDate = sportsApp.getCurrentDate();
					// stored record has the form "date#count"
					String smsRecord = SmsRecordUtil.getSendRecord(phoneNumber);
					Log.e("ForgetPwdActivity", "------------" + smsRecord);
					// A missing or empty record counts as zero. A record such as "D#2" gives
					// sendCount 2 only when D equals currentDate; any other date resets the count
					// to 0. The part after '#' must parse as an integer.
					if (TextUtils.isEmpty(smsRecord)) {
						sendCount = 0;
					} else {
						String[] items = smsRecord.split("#");
						if (items[0].equals(currentDate)) {
							sendCount = Integer.parseInt(items[1]);
						} else {
							sendCount = 0;
						}
					}
					
					Log.e("ForgetPwdActivity", "----------" + sendCount);
					
					// Counts 0, 1 and 2 let the request go ahead; from 3 on, sending is refused
					// for that phone on that date.
					if (sendCount >= 3) {
						Toast.makeText(this, getResources().getString(R.string.send_sms_up_to_four), Toast.LENGTH_SHORT).show();
					} else {
						requestSmsCode();
					}
				}
				
			} else {
				Toast.makeText(this, getResources().getString(R.string.input_phone_err), Toast.LENGTH_SHORT).show();
			}

			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		boolean isCompat = CompatUtils.isCompat();
        if (!isCompat) {
            getWindow().setUiOptions(0);
            getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
		setContentView(R.layout.forget_pwd);
		
		// On the compat path the action bar is kept but shows neither home icon nor title before
		// CompatUtils restyles it.
		if (isCompat) {
			getActionBar().setDisplayShowHomeEnabled(false);
			getActionBar().setDisplayShowTitleEnabled(false);
			CompatUtils.applyActionBarStyle(getActionBar(), true);
			CompatUtils.applyActionBarLayout(getActionBar(), true);
		}
		
		sportsApp = SportsApp.getInstance();

		initViews();
		setListeners();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Back closes the screen and returns true, so the key is consumed rather than passed
			// to the default handling.
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		
		StatisticsAgent.PageTracker.onPageEnd("ForgetPwdActivity");
		StatisticsAgent.PageTracker.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		StatisticsAgent.PageTracker.onPageStart("ForgetPwdActivity");
		StatisticsAgent.PageTracker.onResume(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

}
