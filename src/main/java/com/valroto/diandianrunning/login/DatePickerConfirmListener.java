/*
 * Confirm button of the wheel date popup: reads the year, month and day wheels, writes them to
 * birthdayText as yyyy-MM-dd, and closes the popup and the mask. Year index 0 stands for 1920, and
 * the month and day indexes are zero-based.
 */
package com.valroto.diandianrunning.login;

import android.util.Log;
import android.view.View;

class DatePickerConfirmListener
  implements View.OnClickListener
{
  final UserEditActivity activity;

  DatePickerConfirmListener(UserEditActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    // Year index 70, for example, gives 1990.
    this.activity.selectedYear = String.valueOf(1920 + this.activity.yearWheel.getCurrentItem());
    // Months and days below 10 get a leading zero, so month index 2 and day index 8 become "03"
    // and "09", giving "1990-03-09".
    if (1 + this.activity.monthWheel.getCurrentItem() < 10)
      this.activity.selectedMonth = "0" + (1 + this.activity.monthWheel.getCurrentItem());
    else
      this.activity.selectedMonth = String.valueOf(1 + this.activity.monthWheel.getCurrentItem());
    if (1 + this.activity.dayWheel.getCurrentItem() < 10)
      this.activity.selectedDay = "0" + (1 + this.activity.dayWheel.getCurrentItem());
    else
      this.activity.selectedDay = String.valueOf(1 + this.activity.dayWheel.getCurrentItem());
    Log.e("UserEditActivity", "zzzzz年----------" + this.activity.selectedYear);
    Log.e("UserEditActivity", "zzzzz月----------" + this.activity.selectedMonth);
    Log.e("UserEditActivity", "zzzzz日----------" + this.activity.selectedDay);
    String date = new StringBuilder(String.valueOf(this.activity.selectedYear)).append("-").append(this.activity.selectedMonth).append("-").append(this.activity.selectedDay).toString();
    this.activity.birthdayText.setText(date);
    this.activity.datePopup.dismiss();
    this.activity.popupMask.setVisibility(View.GONE);
  }
}
