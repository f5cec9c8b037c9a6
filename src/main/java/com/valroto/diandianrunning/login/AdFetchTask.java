/*
 * Fetches an ad image URL and a display time in seconds in the background, then on the UI thread
 * shows the image and starts a skip countdown of that length. A server error posts message 18 to
 * the activity's handler from the worker thread. The task reads and writes the activity's timers,
 * adStatus and image view directly, so these fields are state it shares with the activity.
 */
package com.valroto.diandianrunning.login;

import android.os.AsyncTask;
import android.os.Message;
import android.util.Log;

import com.valroto.diandianrunning.api.ApiJsonParser;
import com.valroto.diandianrunning.api.ServerException;
import model2.TextPair;

class AdFetchTask extends AsyncTask<Void, Void, TextPair>
{
  final AdShowActivity activity;

  AdFetchTask(AdShowActivity activity)
  {
    this.activity = activity;
  }

  protected TextPair fetchAd(Void[] params)
  {
    try
    {
      return ApiJsonParser.getThumbInfo();
    }
    catch (ServerException e)
    {
      e.printStackTrace();
      // The method then returns null, so onAdFetched also runs its failure branch.
      Message.obtain(this.activity.handler, 18).sendToTarget();
    }
    return null;
  }

  protected void onAdFetched(TextPair adInfo)
  {
    if (adInfo == null)
    {
      if (this.activity.countdownTimer != null)
        this.activity.countdownTimer.cancel();
      Message.obtain(this.activity.handler, 18).sendToTarget();
      Log.e("sda", "获取广告失败");
      return;
    }
    if (this.activity.countdownTimer != null)
      this.activity.countdownTimer.cancel();
    // The second value is read as whole seconds, and zero or a missing value falls back to 5
    // seconds; text that is not a number would throw NumberFormatException on the UI thread.
    if (adInfo.getSecond() != null)
    {
      this.activity.adStatus = Integer.parseInt(adInfo.getSecond());
      if (this.activity.adStatus == 0)
        this.activity.adStatus = 5;
    }
    else
    {
      this.activity.adStatus = 5;
    }
    this.activity.adHelper.displayImage(adInfo.getFirst(), this.activity.adImageView, null);
    // Counts down adStatus seconds in one-second ticks, for example 5 seconds gives 5000 ms.
    if (this.activity.skipTimer != null)
      this.activity.skipTimer.cancel();
    // The earlier skipTimer is cancelled first, so only this countdown ticks.
    this.activity.skipTimer = new AdCountDownTimer(this.activity, 1000 * this.activity.adStatus, 1000L);
    this.activity.skipTimer.start();
  }

  @Override
  protected TextPair doInBackground(Void... params)
  {
    return fetchAd(params);
  }

  @Override
  protected void onPostExecute(TextPair adInfo)
  {
    onAdFetched(adInfo);
  }
}
