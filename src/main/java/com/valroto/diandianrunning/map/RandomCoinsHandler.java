/*
 * Handles the result of a random-coins upload: code 0 shows the awarded amount, while a null
 * result or any other code adds the amount to the local randomCoins total.
 */
package com.valroto.diandianrunning.map;

import android.os.Handler;
import android.os.Message;

import com.valroto.diandianrunning.R;
import com.valroto.diandianrunning.api.ResponseData;
import com.valroto.diandianrunning.util.SportUtils;

class RandomCoinsHandler extends Handler {
	final SportingMapActivityGaode activity;
	RandomCoinsHandler(SportingMapActivityGaode sportingmapactivitygaode) {
		super();
		this.activity = sportingmapactivitygaode;
	}
	public void handleMessage(Message msg) {
	  ResponseData status = (ResponseData) msg.obj;
	  // Example: with 5 coins stored and randomCoinsAmount 3, a failed upload stores 8.
	  if(status != null && status.getCode() == 0){
	      SportUtils.showMessage(activity, activity.getString(R.string.toast_random_coins, activity.randomCoinsAmount));
	  } else {
	      //上传金币失败就累加在本地
	      activity.prefs.edit().putInt("randomCoins", activity.prefs.getInt("randomCoins", 0)+activity.randomCoinsAmount ).commit();
      }
	}
}
