/*
 * Calls followUser for activity.userId, then loads that user's UserDetail, and posts the result to
 * the activity's messageHandler as a what-1 message.
 */
package com.valroto.diandianrunning.pedometer;

import android.os.Message;

import cn.ingenic.indroidsync.SportsApp;

import com.valroto.diandianrunning.api.ApiJsonParser;
import com.valroto.diandianrunning.api.NetworkException;
import com.valroto.diandianrunning.api.ServerException;

import model2.UserDetail;

class LoadDataThread extends Thread
{
  private final PedometerActivity activity;
  
  LoadDataThread(PedometerActivity activity) {
      this.activity = activity;
  }

  public void run()
  {
    UserDetail userDetail = null;
    try
    {
      // If followUser throws, getUserInfoById is skipped and userDetail stays null.
      ApiJsonParser.followUser(
          ((SportsApp)this.activity.getApplication()).getSessionId(), this.activity.userId);
      userDetail = ApiJsonParser.getUserInfoById(
          ((SportsApp)this.activity.getApplication()).getSessionId(), this.activity.userId);
    }
    catch (ServerException e)
    {
      e.printStackTrace();
    }
    catch (NetworkException e)
    {
      e.printStackTrace();
    }
    // The message is sent even after an exception, and in that case obj is null.
    Message msg = this.activity.messageHandler.obtainMessage();
    msg.what = 1;
    msg.obj = userDetail;
    this.activity.messageHandler.sendMessage(msg);
  }
}
