/*
 * Activity shown as a popup that puts the intent's "message" extra into the title view. It closes
 * when the confirm button is pressed or when any touch event reaches the activity.
 */
package com.valroto.diandianrunning.api;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.TextView;

import com.valroto.diandianrunning.R;

public class ShowCoinsDialog extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pop_coins_hint);
		TextView msg = (TextView)findViewById(R.id.tv_title);
		if (this.getIntent() != null) {
			msg.setText(this.getIntent().getStringExtra("message"));
		}
		findViewById(R.id.btn_confirm).setOnClickListener(new DialogCloseListener(this));
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		finish();
		return super.onTouchEvent(event);
	}
}
