/*
 * Watches the phone's call state and, when a call starts ringing, sends a SyncData of type
 * "incall" over the service's sync connection. Every other state is ignored.
 */
package com.valroto.diandianrunning.api;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import cn.ingenic.indroidsync.services.SyncData;
import cn.ingenic.indroidsync.services.SyncException;

class CallStateListener extends PhoneStateListener{

  CallStateListener(WatchService service){
    this.service = service;
  }

  public void onCallStateChanged(int state, String incomingNumber)
  {
    super.onCallStateChanged(state, incomingNumber);
    switch(state)
    {
      case TelephonyManager.CALL_STATE_RINGING:
        SyncData mSyncData = new SyncData();
        // If the sync connection has not started, a toast is shown and the method returns without
        // sending anything.
        if (!service.syncConnection.isStarted()) {
          Toast.makeText(service.app, "SyncService has not been started", Toast.LENGTH_SHORT).show();
          return;
        }
        try {
          mSyncData.putString("type", "incall");
          // A failed send is only printed, and no retry is made.
          service.syncConnection.send(mSyncData);
        } catch (SyncException e) {
          e.printStackTrace();
        }
        break;
      default:
        break;
    }
  }

  final WatchService service;
}
