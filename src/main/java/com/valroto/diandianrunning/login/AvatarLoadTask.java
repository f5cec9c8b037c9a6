/*
 * Loads the user's avatar bitmap off the UI thread and shows it, saving copies to facePath and
 * qqFacePath when a new login with a weibo type supplied it. The cache file name comes from the
 * URL for returning users and from qqFaceName for new QQ-zone logins; in other cases it stays
 * null. If no bitmap comes back, a default portrait for the activity's sex is shown.
 */
package com.valroto.diandianrunning.login;

import com.valroto.diandianrunning.R;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;

import com.valroto.diandianrunning.MainActivity;
import com.valroto.diandianrunning.NetworkUtil;

class AvatarLoadTask extends AsyncTask<Void, Void, Bitmap>
{
  final UserEditActivity activity;

  AvatarLoadTask(UserEditActivity activity)
  {
    this.activity = activity;
  }

  protected Bitmap loadAvatar(Void[] params)
  {
    Log.e("UserEditActivity", "doInBackground");
    String url = this.activity.faceUrl;
    String fileName = null;
    // For a URL ending in "/img/abc.jpg" the name is "abc", the text between the last slash and
    // the last dot; a URL with no dot after its last slash makes substring throw.
    if (!MainActivity.isNewLogin)
      fileName = url.substring(1 + url.lastIndexOf("/"), url.lastIndexOf("."));
    else if (this.activity.weiboType.equals("qqzone"))
      fileName = this.activity.qqFaceName;
    Log.e("UserEditActivity", "fileName-----------" + fileName);
    return NetworkUtil.loadBitmap(url, fileName);
  }

  protected void onAvatarLoaded(Bitmap bitmap)
  {
    if (bitmap != null)
    {
      this.activity.faceImage.setImageBitmap(bitmap);
      if ((MainActivity.isNewLogin) && (!this.activity.weiboType.equals("")))
      {
        ImageFileUtil.saveBitmap(UserEditActivity.facePath, bitmap);
        ImageFileUtil.saveBitmap(UserEditActivity.qqFacePath, bitmap);
        this.activity.isFaceChanged = true;
      }
      // A faceLoaded value of 1 stops GenderCheckedListener from replacing the loaded photo with a
      // default portrait.
      this.activity.faceLoaded = 1;
      return;
    }
    Log.e("UserEditActivity", "bitmap=null");
    if ("woman".equals(this.activity.sex))
    {
      this.activity.faceImage.setImageResource(R.drawable.sports_user_edit_portrait);
      return;
    }
    // Any other sex value leaves the image view as it was.
    if ("man".equals(this.activity.sex))
    {
      this.activity.faceImage.setImageResource(R.drawable.sports_user_edit_portrait_male);
    }
  }

  @Override
  protected Bitmap doInBackground(Void... params)
  {
    return loadAvatar(params);
  }

  @Override
  protected void onPostExecute(Bitmap bitmap)
  {
    onAvatarLoaded(bitmap);
  }
}
