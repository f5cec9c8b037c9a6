/*
 * Cancel button of the date popup: closes the popup and hides the mask view, leaving the selected
 * date fields as they were.
 */
package com.valroto.diandianrunning.login;

import android.view.View;

class DatePickerCancelListener
  implements View.OnClickListener
{
  final UserEditActivity activity;

  DatePickerCancelListener(UserEditActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    this.activity.datePopup.dismiss();
    this.activity.popupMask.setVisibility(View.GONE);
  }
}
