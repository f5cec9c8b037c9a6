/*
 * Handles the avatar source dialog: item 0 starts the camera with request code 1 and item 1 the
 * gallery picker with request code 0, and the activity's result handling must use these codes.
 * Only item 2 reaches the dismiss call; every other index returns at once.
 */
package com.valroto.diandianrunning.login;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

class AvatarSourceDialogListener
  implements DialogInterface.OnClickListener
{
  final UserEditActivity activity;

  AvatarSourceDialogListener(UserEditActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    switch (which)
    {
    default:
      return;
    case 0:
      Intent captureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
      if (ImageFileUtil.hasSdcard())
        captureIntent.putExtra("output", Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "faceImage.jpg")));
      this.activity.startActivityForResult(captureIntent, 1);
      return;
    case 1:
      Intent pickIntent = new Intent("android.intent.action.PICK", null);
      pickIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
      this.activity.startActivityForResult(pickIntent, 0);
      return;
    // Falls through to dismiss the dialog.
    case 2:
    }
    dialog.dismiss();
  }
}
