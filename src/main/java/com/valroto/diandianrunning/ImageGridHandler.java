/*
 * Turns message code 1 into a redraw of the activity's grid adapter on this handler's thread.
 * Other codes are ignored.
 */
package com.valroto.diandianrunning;

import android.os.Handler;
import android.os.Message;

class ImageGridHandler extends Handler {
  final ImageGridAdapter adapter;

  ImageGridHandler(ImageGridAdapter adapter) {
    super();
    this.adapter = adapter;
  }

  @Override
  public void handleMessage(Message message)
  {
    switch (message.what)
    {
    default: 
      break;
    case 1: 
      if (this.adapter.activity.gridAdapter != null) {
        this.adapter.activity.gridAdapter.notifyDataSetChanged();
      }
      break;
    }
    super.handleMessage(message);
  }
}
