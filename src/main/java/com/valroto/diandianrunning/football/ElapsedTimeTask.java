package com.valroto.diandianrunning.football;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.TimerTask;

class ElapsedTimeTask
  extends TimerTask
{
  final FootballDataFetcher fetcher;
  private final Handler mainHandler = new Handler(Looper.getMainLooper());
  
  ElapsedTimeTask(FootballDataFetcher fetcher)
  {
	this.fetcher = fetcher;
  }
  
  @Override
  public void run()
  {
    long currentTimeMillis = System.currentTimeMillis();
    // Milliseconds since start plus pausedDuration. This runs on the Timer thread, so the listener,
    // which sets views, is called on the UI thread.
    this.fetcher.totalTime = (currentTimeMillis - this.fetcher.startTime + this.fetcher.pausedDuration);
    if (null != this.fetcher.listener) {
        final Bundle time = this.fetcher.getTimeBundle();
        mainHandler.post(new Runnable() {
            public void run() {
                fetcher.listener.onTimeUpdate(time);
            }
        });
    }
  }
}
