/*
 * Lets the user pick one time value (0, 3, 5 or 10) and a remind on/off switch, kept in the
 * private preferences file "save_djs" under "djs_time" and "djs_remind". initContent sets the
 * layout and then initChoiceViews looks up the views and checks the controls that match the stored
 * values. bindListeners then attaches the ok, back, radio-group and checkbox listeners, each given
 * this activity. Page resume and pause report the start and end of this page to StatisticsAgent.
 */
package com.valroto.diandianrunning;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.ingenic.indroidsync.SportsApp;
import analytics.StatisticsAgent;

public class DaoJiShiSetting extends AbstractBaseActivity {
	private RadioGroup timeGroup;
	private RadioButton zeroRadio;
	private RadioButton threeRadio;
	private RadioButton fiveRadio;
	private RadioButton tenRadio;
	private CheckBox remindCheck;
	SharedPreferences prefs;
	private ImageButton rightButton;//判定
	/**
	 * Mirrors the stored "djs_time" value; only 0, 3, 5 and 10 have a matching radio button.
	 */
	int savedTime = 0;
	boolean remind = true;
	private void initChoiceViews(){
		// The ok button is built in code rather than taken from the layout and handed to the base
		// class through showRightBtn.
		rightButton = new ImageButton(this);
		rightButton.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		rightButton.setBackgroundResource(R.drawable.oper_ok);
		showRightBtn(rightButton);
		// leftButton comes from the base class; 17 dip of right padding is converted to pixels for
		// this screen's density.
		leftButton.setPadding(0, 0, SportsApp.dip2px(17.0F), 0);
		
		timeGroup = (RadioGroup) findViewById(R.id.djs_radio_group);
		zeroRadio = (RadioButton) findViewById(R.id.djs_zero_radio);
		threeRadio = (RadioButton) findViewById(R.id.djs_three_radio);
		fiveRadio = (RadioButton) findViewById(R.id.djs_five_radio);
		tenRadio = (RadioButton) findViewById(R.id.djs_ten_radio);
		remindCheck = (CheckBox) findViewById(R.id.djs_remind_check);
		prefs = getSharedPreferences("save_djs", Context.MODE_PRIVATE);
		// A missing key gives 3, so the "3" radio starts checked; a stored value outside 0, 3, 5
		// and 10 falls to default and leaves no radio checked.
		savedTime = prefs.getInt("djs_time", 3);
		switch (savedTime) {
		case 0:
			zeroRadio.setChecked(true);
			break;
		case 3:
			threeRadio.setChecked(true);
			break;
		case 5:
			fiveRadio.setChecked(true);
			break;
		case 10:
			tenRadio.setChecked(true);
			break;

		default:
			break;
		}
		// A missing key gives true, so the checkbox starts ticked.
		remind = prefs.getBoolean("djs_remind", true);
		remindCheck.setChecked(remind);
	}
	@Override
	public void initContent() {
		setContentLayout(R.layout.daojishi_settings_layout);
		// The views are looked up only after this layout is set, so initChoiceViews must run after
		// setContentLayout.
		initChoiceViews();
	}
	@Override
	public void readIntent(Intent intent) {
		// Only the page title is set here; nothing is read from the intent.
		titleText = getResources().getString(R.string.press_setting);
	}
	@Override
	public void bindListeners() {
		// rightButton and the looked-up views are created in initChoiceViews, so this must run after
		// initContent.
		rightButton.setOnClickListener(new RightButtonClickListener(this));
		leftButton.setOnClickListener(new LeftButtonClickListener(this));
		timeGroup.setOnCheckedChangeListener(new TimeChoiceListener(this));
		remindCheck.setOnCheckedChangeListener(new RemindCheckListener(this));
	}
	@Override
	public void onPageResume() {
		StatisticsAgent.PageTracker.onPageStart("DaoJiShiSetting");
	}
	
	@Override
	public void onPagePause() {
		StatisticsAgent.PageTracker.onPageEnd("DaoJiShiSetting");
	}
	@Override
	public void onPageDestroy() {
		
	}
	
}
