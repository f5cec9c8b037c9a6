/*
 * Opens PedometerActivity for the user of one ranking entry, passing that user's id as the ID
 * extra; when SportsApp reports the network as not open it shows a long toast instead and starts
 * nothing.
 */
package com.valroto.diandianrunning;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import cn.ingenic.indroidsync.SportsApp;

import com.valroto.diandianrunning.pedometer.PedometerActivity;

import model2.UserRank;

class RecordClickListener implements View.OnClickListener {

	final FriendInfoLoader adapter;
	/**
	 * The ranking entry bound to this row's listener; only its user id is read.
	 */
	private final UserRank info;

	RecordClickListener(FriendInfoLoader adapter, UserRank info) {
		this.adapter = adapter;
		this.info = info;
	}

	@Override
	public void onClick(View view) {
		if(!SportsApp.getInstance().isOpenNetwork()){
			Toast.makeText(this.adapter.context, "网络未连接，请检查网络！", Toast.LENGTH_LONG).show();
		}else{
			Intent intent = new Intent(this.adapter.context, PedometerActivity.class);
			intent.putExtra("ID", this.info.getUserId());
			this.adapter.context.startActivity(intent);
		}
	}
}
