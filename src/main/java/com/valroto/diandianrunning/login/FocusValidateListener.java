/*
 * Runs the activity's validateInput on every focus change of the watched view, whether it gained
 * or lost focus.
 */
package com.valroto.diandianrunning.login;

import android.view.View;

class FocusValidateListener
  implements View.OnFocusChangeListener
{
  final UserEditActivity activity;

  FocusValidateListener(UserEditActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onFocusChange(View view, boolean hasFocus)
  {
    this.activity.validateInput();
  }
}
