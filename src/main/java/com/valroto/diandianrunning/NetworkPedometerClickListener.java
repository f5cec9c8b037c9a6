/*
 * Opens PedometerActivity with the id given at construction as the "ID" extra when the app reports
 * an open network. Without network it shows a long toast and starts nothing.
 */
package com.valroto.diandianrunning;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.valroto.diandianrunning.pedometer.PedometerActivity;

class NetworkPedometerClickListener implements View.OnClickListener{

	final FindOtherMoreAdapter adapter;
	private int id;
	public NetworkPedometerClickListener(FindOtherMoreAdapter adapter,int id){
		this.adapter=adapter;
		this.id=id;
	}
	@Override
	public void onClick(View v) {
		if (!adapter.sportsApp.isOpenNetwork()) {
			Toast.makeText(adapter.context, "网络未连接，请检查网络！", Toast.LENGTH_LONG).show();
		}else{
			Intent intent=new Intent(adapter.context,PedometerActivity.class);
			intent.putExtra("ID", id);
			adapter.context.startActivity(intent);
		}
	}
}
