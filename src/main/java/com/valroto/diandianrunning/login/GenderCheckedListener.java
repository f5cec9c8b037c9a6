package com.valroto.diandianrunning.login;

import android.widget.RadioGroup;

class GenderCheckedListener
  implements RadioGroup.OnCheckedChangeListener
{
  final UserEditActivity activity;

  GenderCheckedListener(UserEditActivity activity)
  {
    this.activity = activity;
  }

  /**
   * Swaps the placeholder only while no real avatar has loaded (faceLoaded 0).
   */
  @Override
  public void onCheckedChanged(RadioGroup group, int checkedId)
  {
    if (this.activity.faceLoaded == 0)
    {
      switch (checkedId)
      {
      // Any other checked id leaves the image as it is.
      default:
        return;
      // Each radio id selects the same placeholder drawable that AvatarLoadTask uses for that sex.
      case 2131428127:
        this.activity.faceImage.setImageResource(2130837907);
        return;
      case 2131428126:
      }
      this.activity.faceImage.setImageResource(2130837908);
    }
  }
}
