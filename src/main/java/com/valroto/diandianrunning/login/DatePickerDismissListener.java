/*
 * Runs whenever the date popup closes, by any path, clearing the activity's reference to it and
 * hiding the mask, so the activity holds no dismissed popup.
 */
package com.valroto.diandianrunning.login;

import android.view.View;
import android.widget.PopupWindow;

class DatePickerDismissListener
  implements PopupWindow.OnDismissListener
{
  final UserEditActivity activity;

  DatePickerDismissListener(UserEditActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onDismiss()
  {
    this.activity.datePopup = null;
    this.activity.popupMask.setVisibility(View.GONE);
  }
}
