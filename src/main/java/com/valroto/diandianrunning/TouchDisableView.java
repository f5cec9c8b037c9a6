package com.valroto.diandianrunning;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Holds the activity's content inside a ResideMenu, which scales this view to reveal the menu.
 */
class TouchDisableView extends FrameLayout {

	TouchDisableView(Context context) {
		super(context);
	}

	void setContent(View content) {
		removeAllViews();
		addView(content);
	}
}
