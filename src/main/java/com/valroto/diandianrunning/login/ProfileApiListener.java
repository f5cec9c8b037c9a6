/*
 * Holds the edit activity for a MessageListener that declares no methods here.
 */
package com.valroto.diandianrunning.login;

import com.valroto.diandianrunning.api.MessageListener;

class ProfileApiListener
  implements MessageListener
{
  final UserEditActivity activity;

  ProfileApiListener(UserEditActivity activity)
  {
    this.activity = activity;
  }
}
