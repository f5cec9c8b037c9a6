/*
 * Routes taps on the picture grid. The trailing add cell hides the soft keyboard and opens the
 * picture picker. Any image cell opens PhotoActivity with its index under the "ID" extra.
 */
package com.valroto.diandianrunning;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

import com.valroto.diandianrunning.publish.PhotoActivity;
import com.valroto.diandianrunning.publish.SelectedImages;

class ImageGridClickListener implements AdapterView.OnItemClickListener {
  final FindFriendsSendMsg activity;
  
  ImageGridClickListener(FindFriendsSendMsg activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    // The last cell is the "add picture" button
    if (position == SelectedImages.bitmaps.size())
    {
      InputMethodManager inputMethodManager = (InputMethodManager)this.activity.getSystemService("input_method");
      // Hiding is tried only when the input method is active and a focused view with a window
      // token exists, since the call needs that token.
      if ((inputMethodManager.isActive()) && (this.activity.getCurrentFocus() != null) && (this.activity.getCurrentFocus().getWindowToken() != null)) {
        inputMethodManager.hideSoftInputFromWindow(this.activity.getCurrentFocus().getWindowToken(), 2);
      }
      this.activity.showPicturePicker();
      return;
    }
    Intent intent = new Intent(this.activity, PhotoActivity.class);
    Bundle bundle = new Bundle();
    // The index matches SelectedImages.bitmaps, because image cells come before the add cell.
    bundle.putInt("ID", position);
    intent.putExtras(bundle);
    this.activity.startActivity(intent);
  }
}
