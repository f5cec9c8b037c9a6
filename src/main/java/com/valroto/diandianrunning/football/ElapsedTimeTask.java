package com.valroto.diandianrunning.football;

import java.util.TimerTask;

class ElapsedTimeTask
  extends TimerTask
{
  final FootballDataFetcher fetcher;
  
  ElapsedTimeTask(FootballDataFetcher fetcher)
  {
	this.fetcher = fetcher;
  }
  
  @Override
  public void run()
  {
    long currentTimeMillis = System.currentTimeMillis();
    // Milliseconds since start plus pausedDuration. This runs on the Timer thread, so the listener
    // is called off the UI thread.
    this.fetcher.totalTime = (currentTimeMillis - this.fetcher.startTime + this.fetcher.pausedDuration);
    if (null != this.fetcher.listener) {
        this.fetcher.listener.onTimeUpdate(this.fetcher.getTimeBundle());
    }
  }
}
