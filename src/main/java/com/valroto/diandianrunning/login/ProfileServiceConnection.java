package com.valroto.diandianrunning.login;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.valroto.diandianrunning.api.LocalBinder;

class ProfileServiceConnection
  implements ServiceConnection
{
  final UserEditActivity activity;

  ProfileServiceConnection(UserEditActivity activity)
  {
    this.activity = activity;
  }

  /**
   * The binder is cast to LocalBinder, so the service has to be one that returns that type.
   */
  @Override
  public void onServiceConnected(ComponentName name, IBinder binder)
  {
    this.activity.userService = ((LocalBinder)binder).getService();
    // The screen's message listener is attached as soon as the service connects.
    this.activity.userService.setListener(this.activity.messageListener);
  }

  @Override
  public void onServiceDisconnected(ComponentName name)
  {
    // userService is null until connected and again after a disconnect.
    this.activity.userService = null;
  }
}
