/*
 * Receives messages for the DataFetchThread that WXEntryActivity starts after a share: what 256
 * shows the award text through SportUtils, what 768 shows a failure toast, and other codes are
 * ignored. It is built in onResp, so handleMessage runs on the main looper.
 */
package com.valroto.diandianrunning.wxapi;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.valroto.diandianrunning.R;
import com.valroto.diandianrunning.util.SportUtils;

class WXShareHandler extends Handler {
	final WXEntryActivity activity;

	WXShareHandler(WXEntryActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg){
		switch (msg.what) {
		case 256:
			SportUtils.showMessage(activity, activity.getString(R.string.award_grent_30));
			break;

		case 768:
			Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.record_share_failed), Toast.LENGTH_SHORT).show();
			break;

		default:
			break;
		}
	}
}
