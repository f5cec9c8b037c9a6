/*
 * Copies the date chosen in a DatePickerDialog into the activity's birthdayCalendar and asks the
 * activity to show the birthday again.
 */
package com.valroto.diandianrunning.login;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class BirthdayDateSetListener implements DatePickerDialog.OnDateSetListener
{
  final UserEditActivity activity;

  BirthdayDateSetListener(UserEditActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onDateSet(DatePicker picker, int year, int month, int day)
  {
    // Fields 1, 2 and 5 are Calendar.YEAR, MONTH and DAY_OF_MONTH; the month stays zero-based, as
    // the picker reports it.
    this.activity.birthdayCalendar.set(1, year);
    this.activity.birthdayCalendar.set(2, month);
    this.activity.birthdayCalendar.set(5, day);
    this.activity.showBirthday();
  }
}
