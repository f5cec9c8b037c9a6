/*
 * After a wheel stops scrolling, holds the month wheel at or below the current month when the
 * current year is picked and restores all 12 months for other years. It then rebuilds the day
 * wheel for the resulting year and month.
 */
package com.valroto.diandianrunning.login;

import com.valroto.diandianrunning.widght.NumericWheelAdapter;
import com.valroto.diandianrunning.widght.OnWheelScrollListener;
import com.valroto.diandianrunning.widght.WheelView;

class WheelScrollListener
  implements OnWheelScrollListener
{
  final UserEditActivity activity;

  WheelScrollListener(UserEditActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onScrollingFinished(WheelView wheel)
  {
    // Year index 0 is 1920, and month index 0 is January.
    int year = 1920 + this.activity.yearWheel.getCurrentItem();
    int month = 1 + this.activity.monthWheel.getCurrentItem();
    if (year == this.activity.currentYear)
    {
      // the current year only offers months up to the current one
      if (month >= this.activity.currentMonth)
      {
        // A month at or past the current one is clamped: in month 6 of the current year, picking 9
        // resets the wheel to 1 through 6 and selects 6, while picking 4 leaves the wheel as it
        // is.
        this.activity.monthWheel.setAdapter(new NumericWheelAdapter(1, this.activity.currentMonth, "%02d"));
        this.activity.monthWheel.setCurrentItem(-1 + this.activity.currentMonth);
        month = this.activity.currentMonth;
      }
    }
    else
    {
      this.activity.monthWheel.setAdapter(new NumericWheelAdapter(1, 12, "%02d"));
    }
    // The month may have been clamped above, so the day wheel gets the corrected value.
    this.activity.updateDayWheel(year, month);
  }

  @Override
  public void onScrollingStarted(WheelView wheel)
  {
  }
}
