/*
 * Two tappable labels side by side act as one toggle, where checked means the first label is
 * picked. A tap goes through onClick, which changes the state, repaints both labels through
 * showState and tells the listener; setChecked repaints without telling anyone.
 */
package com.valroto.diandianrunning.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valroto.diandianrunning.R;

/**
 * Two side-by-side choices, list (checked, the start state) and map. Tapping the other choice
 * switches and tells the listener the new state.
 */
public class SwitchView extends LinearLayout implements View.OnClickListener {
	private final TextView first;
	private final TextView second;
	/**
	 * True picks the first choice, and a new view starts that way.
	 */
	private boolean checked = true;
	private OnSwitchChangedListener listener;

	public SwitchView(Context context) {
		this(context, null, R.string.switch_list, R.string.switch_map);
	}

	SwitchView(Context context, AttributeSet attrs, int firstLabel, int secondLabel) {
		super(context, attrs);
		first = addChoice(context, firstLabel);
		second = addChoice(context, secondLabel);
		showState();
	}

	private TextView addChoice(Context context, int label) {
		TextView choice = new TextView(context);
		choice.setText(label);
		choice.setGravity(Gravity.CENTER);
		// This is 8 dp in pixels, used as the vertical padding; the horizontal padding is twice
		// that.
		int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
		choice.setPadding(2 * pad, pad, 2 * pad, pad);
		choice.setOnClickListener(this);
		addView(choice);
		return choice;
	}

	private void showState() {
		first.setBackgroundColor(checked ? 0xFF1E88E5 : 0xFFE0E0E0);
		first.setTextColor(checked ? Color.WHITE : Color.BLACK);
		second.setBackgroundColor(checked ? 0xFFE0E0E0 : 0xFF1E88E5);
		second.setTextColor(checked ? Color.BLACK : Color.WHITE);
	}

	/**
	 * This is a silent change, used by MoffMapSwitchView.select: the listener is not called.
	 */
	void setChecked(boolean now) {
		checked = now;
		showState();
	}

	public void setOnCheckedChangeListener(OnSwitchChangedListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		boolean now = v == first;
		// Tapping the choice that is already picked changes nothing and fires no callback.
		if (now != checked) {
			checked = now;
			showState();
			if (listener != null) {
				listener.onSwitchChanged(checked);
			}
		}
	}
}
