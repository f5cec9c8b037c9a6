/*
 * Handles the choice made in the face photo dialog: item 0 opens the camera with request code 1,
 * item 1 opens the image picker with request code 0, and item 2 dismisses the dialog.
 */
package com.valroto.diandianrunning.login;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

class PhotoSourceListener implements DialogInterface.OnClickListener {
	final RegistActivity activity;

	PhotoSourceListener(RegistActivity registactivity) {
		activity = registactivity;
	}

	public void onClick(DialogInterface dialoginterface, int i) {
		Intent intent;
		switch (i) {
		case 0: // take a photo
			intent = new Intent("android.media.action.IMAGE_CAPTURE");
			// The camera is told to write the full image to faceImage.jpg in external storage only
			// when an SD card is present; otherwise no output file is set.
			if (ImageFileUtil.isSdcardAvailable()) {
				Uri uri = Uri.fromFile(new File(Environment
						.getExternalStorageDirectory(), "faceImage.jpg"));
				intent.putExtra("output", uri);
			}
			activity.startActivityForResult(intent, 1);
			break;
		case 1: // pick from the gallery
			intent = new Intent("android.intent.action.PICK", null);
			intent.setDataAndType(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					"image/*");
			activity.startActivityForResult(intent, 0);
			break;
		case 2: // cancel
			dialoginterface.dismiss();
			break;
		default:
			break;
		}
	}
}
