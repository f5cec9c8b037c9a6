/*
 * Swaps the default avatar between female and male portraits when the gender radio changes, but
 * only while faceLoaded is 0, so a loaded photo is never replaced. Other radio ids do nothing.
 */
package com.valroto.diandianrunning.login;

import com.valroto.diandianrunning.R;

import android.widget.RadioGroup;

class GenderCheckedListener
  implements RadioGroup.OnCheckedChangeListener
{
  final UserEditActivity activity;

  GenderCheckedListener(UserEditActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onCheckedChanged(RadioGroup group, int checkedId)
  {
    if (this.activity.faceLoaded == 0)
    {
      switch (checkedId)
      {
      default:
        return;
      case R.id.radio_female:
        this.activity.faceImage.setImageResource(R.drawable.sports_user_edit_portrait);
        return;
      // Falls out of the switch to set the male portrait.
      case R.id.radio_male:
      }
      this.activity.faceImage.setImageResource(R.drawable.sports_user_edit_portrait_male);
    }
  }
}
