package com.valroto.diandianrunning.view;

import android.content.Context;
import android.util.AttributeSet;

import com.valroto.diandianrunning.R;

/**
 * The switch between the two offline-map pages; true picks the first page.
 */
public class MoffMapSwitchView extends SwitchView {

	public MoffMapSwitchView(Context context, AttributeSet attrs) {
		super(context, attrs, R.string.switch_offline_first, R.string.switch_offline_second);
	}

	public void setOnCheckedChangeListener(final PageChoiceCallback callback) {
		setOnCheckedChangeListener((OnSwitchChangedListener) callback::onChoiceChanged);
	}

	/** Shows choice 1 (the first) or 2 as picked, without telling the listener. */
	public void select(int choice) {
		setChecked(choice == 1);
	}
}
