/*
 * Runs on the handler's thread. On what 1 it passes the message to activity.onUserMessage and
 * starts FetchDetailTask on a new thread. On what 3 it puts the SportTaskDetail distance and
 * calorie into their text views.
 */
package com.valroto.diandianrunning.pedometer;

import android.os.Handler;
import android.os.Message;

import com.valroto.diandianrunning.util.SportUtils;

class PedometerHandler extends Handler
{
 final PedometerActivity activity;
 
 PedometerHandler(PedometerActivity activity) {
     this.activity = activity;
 }

 @Override
 public void handleMessage(Message msg)
 {
   super.handleMessage(msg);
   switch (msg.what) {
     case 1:
       activity.onUserMessage(msg);
       // Each user-info message therefore triggers a fresh fetch of the task detail.
       new Thread(new FetchDetailTask(this)).start();
       break;
     case 3: {
       SportTaskDetail detail = (SportTaskDetail) msg.obj;
       activity.distanceText.setText(SportUtils.formatDistance(detail.getDistance()) + "");
       activity.caloriesText.setText(detail.getCalorie() + "");
       break;
     }
     default:
       break;
   }
 }
}
