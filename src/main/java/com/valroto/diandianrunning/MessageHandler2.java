/*
 * Runs on the Looper of the thread that created it and turns the codes posted by worker threads
 * into UI changes on SportsPersonalMsg. Code 4 builds and shows the sending dialog, and 1 and 3
 * dismiss it with a success or error toast. Code 5 refreshes the message adapter, 14 shows the
 * no-buff toast, and 2 does nothing.
 */
package com.valroto.diandianrunning;

import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.ingenic.indroidsync.SportsApp;

class MessageHandler2 extends Handler {
	final SportsPersonalMsg activity;

	MessageHandler2(SportsPersonalMsg activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {
		case 4:
			this.activity.loadingDialog = new Dialog(this.activity, R.style.LoadingDialog);
			LayoutInflater factory = this.activity.getLayoutInflater();
			View customView = factory.inflate(R.layout.loading, null);

			TextView loadingItem = (TextView) customView
					.findViewById(R.id.load_text);
			loadingItem.setText(this.activity.getString(R.string.is_Sending));
			// The content view is 80 percent of SportsApp.ScreenWidth; a 1080 pixel screen gives
			// 864.
			customView.setMinimumWidth((int) (SportsApp.ScreenWidth * 0.8));
			this.activity.loadingDialog.setContentView(customView);
			this.activity.loadingDialog.setCancelable(true);
			this.activity.loadingDialog.setCanceledOnTouchOutside(false);
			this.activity.loadingDialog.show();
			break;
		case 1:
			// SendMessageThread posts 4 before it can post 1 or 3, and one handler processes its
			// messages in order, so loadingDialog exists by the time these cases run.
			this.activity.loadingDialog.dismiss();
			Toast.makeText(this.activity, this.activity.getString(R.string.privatemail_success),
					Toast.LENGTH_LONG).show();
			// Selecting the last position scrolls the list to the newest message.
			this.activity.messageListView.setSelection(this.activity.messageListView.getCount() - 1);
			break;
		case 2:
			break;
		case 3:
			this.activity.loadingDialog.dismiss();
			Toast.makeText(this.activity, msg.obj.toString(), Toast.LENGTH_SHORT)
					.show();
			break;
		case 5:
			this.activity.messageAdapter.notifyDataSetChanged();
			break;
		case 14:
			Toast.makeText(this.activity.mContext, R.string.no_buff, Toast.LENGTH_SHORT)
					.show();
			break;
		}
	}
}
