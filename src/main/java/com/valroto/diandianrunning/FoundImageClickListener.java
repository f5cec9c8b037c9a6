/*
 * On click, starts an ImageTask for the URL at the owner's current index, so currentIndex must lie
 * within urls.
 */
package com.valroto.diandianrunning;

import android.util.Log;
import android.view.View;

class FoundImageClickListener implements View.OnClickListener
{
  final SportsFoundImgActivity owner;
  
  FoundImageClickListener(SportsFoundImgActivity foundimg)
  {
    super();
    owner = foundimg;
  }
  
  public void onClick(View view) {
	  new ImageTask(owner, owner.urls[owner.currentIndex]).execute(new Integer[0]);
	  Log.i("", "来了"+owner.urls[owner.currentIndex]);
    }
}
