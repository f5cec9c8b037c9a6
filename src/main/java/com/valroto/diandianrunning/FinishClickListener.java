/*
 * Closes the activity it was built with whenever the view it listens to is clicked.
 */
package com.valroto.diandianrunning;

import android.view.View;

//点击监听事件
class FinishClickListener implements View.OnClickListener {
	final AbstractBaseActivity activity;
	
	FinishClickListener(AbstractBaseActivity activityObj) {
		this.activity = activityObj;
	}
	
	//	结束当前Activity
				@Override
				public void onClick(View v) {
					activity.finish();
				}
}
