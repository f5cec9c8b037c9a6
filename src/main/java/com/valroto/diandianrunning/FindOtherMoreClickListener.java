/*
 * Opens the image viewer for a tapped item. The listener keeps the image URL array and start
 * position given at construction, logs the count and each URL, then passes both in a Bundle to
 * SportsFoundImgActivity, started from the adapter's context.
 */
package com.valroto.diandianrunning;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

class FindOtherMoreClickListener implements View.OnClickListener{

	final FindOtherMoreAdapter adapter;
	private int index;
	private String []urls;
	public FindOtherMoreClickListener(FindOtherMoreAdapter adapter,int index,String []urls){
		this.adapter=adapter;
		this.urls=urls;
		this.index=index;
	}
	@Override
	public void onClick(View v) {
		Log.e("FindOtherMoreAdapter", "点击----"+urls.length+"张");
		for (int i=0;i<urls.length;i++) {
			Log.e("FindOtherMoreAdapter", "点击-----第--i---地址----"+urls[i]);
		}
		Intent intent=new Intent(adapter.context,SportsFoundImgActivity.class);
		Bundle bundle=new Bundle();
		// The receiving screen gets the array under "urlString" and the start position under
		// "index".
		bundle.putStringArray("urlString", urls);
		bundle.putInt("index", index);
		intent.putExtras(bundle);
		adapter.context.startActivity(intent);
	}

}
