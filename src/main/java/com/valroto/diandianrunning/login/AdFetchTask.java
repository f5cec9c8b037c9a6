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

  /**
   * Runs off the UI thread; a ServerException posts message 18 and yields null.
   */
  protected TextPair fetchAd(Void[] params)
  {
    try
    {
      TextPair adInfo = ApiJsonParser.getAdInfo();
      return adInfo;
    }
    catch (ServerException e)
    {
      e.printStackTrace();
      Message.obtain(this.activity.handler, 18).sendToTarget();
    }
    return null;
  }

  protected void onAdFetched(TextPair adInfo)
  {
    // A null result cancels the timer and posts message 18 again.
    if (adInfo == null)
    {
      if (this.activity.timer != null)
        this.activity.timer.cancel();
      Message.obtain(this.activity.handler, 18).sendToTarget();
      Log.e("sda", "获取广告失败");
      return;
    }
    if (this.activity.timer != null)
      this.activity.timer.cancel();
    // A missing or zero duration falls back to 5 seconds.
    if (adInfo.getSecond() != null)
    {
      this.activity.showSeconds = Integer.parseInt(adInfo.getSecond());
      if (this.activity.showSeconds == 0)
        this.activity.showSeconds = 5;
    }
    else
    {
      this.activity.showSeconds = 5;
    }
    this.activity.imageLoader.displayImage(adInfo.getFirst(), this.activity.adImage, null);
    // Counts down showSeconds in one-second ticks, for example 5 seconds gives 5000 ms.
    this.activity.countDownTimer = new AdCountDownTimer(this.activity, 1000 * this.activity.showSeconds, 1000L);
    this.activity.countDownTimer.start();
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
