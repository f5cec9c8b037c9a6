/*
 * Fetches the last sports task for activity.userId and posts it as a what-3 message to the
 * activity's messageHandler. A NetworkException instead sends what 1 to exceptionHandler through
 * the static SportsApp.eMsg and returns. A ServerException or a null result posts nothing, so the
 * displayed values stay as they were.
 */
package com.valroto.diandianrunning.pedometer;

import android.os.Message;

import cn.ingenic.indroidsync.SportsApp;

import com.valroto.diandianrunning.api.ApiJsonParser;
import com.valroto.diandianrunning.api.NetworkException;
import com.valroto.diandianrunning.api.ServerException;

class FetchDetailTask implements Runnable
{
  private final PedometerHandler handler;
  
  FetchDetailTask(PedometerHandler handler) {
    this.handler = handler;
  }

  @Override
  public void run()
  {
    SportTaskDetail detail = null;
    try
    {
      detail = ApiJsonParser.getLastSportsTask(
          ((SportsApp)this.handler.activity.getApplication()).getSessionId(), 
          this.handler.activity.userId);
    }
    catch (ServerException e)
    {
      e.printStackTrace();
    }
    catch (NetworkException e)
    {
      e.printStackTrace();
      SportsApp.eMsg = Message.obtain(this.handler.activity.exceptionHandler, 1);
      SportsApp.eMsg.sendToTarget();
      return;
    }
    if (detail != null)
    {
      Message msg = Message.obtain(this.handler.activity.messageHandler, 3, detail);
      msg.sendToTarget();
    }
  }
}
