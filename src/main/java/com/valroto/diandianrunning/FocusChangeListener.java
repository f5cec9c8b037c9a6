/*
 * Hides the image panel whenever the watched view gains or loses focus, clearing imagePanelShown
 * so the flag matches the panel.
 */
package com.valroto.diandianrunning;

import android.view.View;

class FocusChangeListener implements View.OnFocusChangeListener {
  final FindMeActivity activity;

  FocusChangeListener(FindMeActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public void onFocusChange(View view, boolean hasFocus) {
    if(activity.imagePanelShown) {
      activity.imagePanelShown = false;
      activity.imagePanel.setVisibility(View.GONE);
    }

  }
}
