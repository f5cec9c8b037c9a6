/*
 * Handles a coins request result, with a ResponseData in message.obj. Code 0 shows a tip naming
 * activity.randomCoins; a null or any other response banks those coins into the "randomCoins"
 * preference instead.
 */
package com.valroto.diandianrunning.map;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import com.valroto.diandianrunning.R;
import com.valroto.diandianrunning.api.ResponseData;
import com.valroto.diandianrunning.util.SportUtils;

class CoinsResultHandler extends Handler {

    final SportingMapActivity activity;

    CoinsResultHandler(SportingMapActivity mapActivity) {
        this.activity = mapActivity;

    }

    @Override
    public void handleMessage(Message message) {
        ResponseData response = (ResponseData) message.obj;
        if (response != null && response.getCode() == 0) {
            SportUtils.showTip(activity, activity.getString(R.string.coins_increase_result,
                    activity.randomCoins));
        } else {
            // The coins are added to the stored total rather than replacing it, e.g. stored 3 plus
            // randomCoins 2 writes 5; commit writes synchronously.
            SharedPreferences earnedCoinsPrefs = activity.userPrefs;
            earnedCoinsPrefs
                    .edit()
                    .putInt(
                            "randomCoins",
                            earnedCoinsPrefs.getInt("randomCoins", 0)
                                    + activity.randomCoins).commit();
        }
    }
}
