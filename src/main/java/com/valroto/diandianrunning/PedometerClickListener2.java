/*
 * Click handler in a message row that opens PedometerActivity for the row's user, passing its uid
 * as the ID extra.
 */
package com.valroto.diandianrunning;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import model2.UserPrimsgAll;
import com.valroto.diandianrunning.pedometer.PedometerActivity;

class PedometerClickListener2 implements View.OnClickListener {

	final MessageAdapter adapter;
	private final int position;
	private final UserPrimsgAll item;

	PedometerClickListener2(MessageAdapter messageAdapter, int position,
			UserPrimsgAll item) {
		adapter = messageAdapter;
		this.position = position;
		this.item = item;
	}

	@Override
	public void onClick(View v) {

		// Clicks are ignored when the row's position is past the adapter's list, for example after
		// a refresh cleared it.
		if (this.adapter.messages == null
				|| this.position >= this.adapter.messages.size()) {
			return;
		}
		// Without a network it only shows a toast.
		if (!adapter.networkUtil.isOpenNetwork()) {
			Toast.makeText(adapter.context, "网络未连接，请检查网络！", Toast.LENGTH_LONG)
					.show();
		} else {
			Intent inte = new Intent(adapter.context, PedometerActivity.class);
			inte.putExtra("ID", item.getUid());
			adapter.context.startActivity(inte);// 跳转至计步interface
		}
	}
}
