/*
 * Helpers for avatar pictures: the network and SD card checks, decoding the picture a camera or
 * gallery request returned, and writing a bitmap to a file as JPEG.
 */
package com.valroto.diandianrunning.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.valroto.diandianrunning.NetworkUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File helpers for avatars and share pictures.
 */
public class ImageFileUtil {

	public static boolean isNetworkAvailable(Context context) {
		return NetworkUtils.isNetworkAvailable(context);
	}

	public static boolean hasSdcard() {
		// True only for MEDIA_MOUNTED, so a card mounted read-only counts as absent.
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static boolean isSdcardAvailable() {
		return hasSdcard();
	}

	/**
	 * The avatar picked for request 1 (the camera's faceImage.jpg) or request 0 (a gallery picture
	 * in the result), or null.
	 */
	public static Bitmap pickedFace(Context context, int requestCode, Intent data) {
		// The camera request ignores the result intent and reads faceImage.jpg at the root of
		// external storage. decodeFile gives null when that file is missing or can't be decoded.
		if (requestCode == 1) {
			return BitmapFactory.decodeFile(
					new File(Environment.getExternalStorageDirectory(), "faceImage.jpg").getPath());
		}
		// A gallery request needs the picked picture's URI in the result intent.
		if (requestCode == 0 && data != null && data.getData() != null) {
			try {
				InputStream in = context.getContentResolver().openInputStream(data.getData());
				try {
					return BitmapFactory.decodeStream(in);
				} finally {
					if (in != null) {
						in.close();
					}
				}
			} catch (IOException e) {
				// Read errors are logged and the method goes on to return null.
				e.printStackTrace();
			}
		}
		return null;
	}

	/** Writes the picture as JPEG, creating its folder; true when it was written. */
	public static boolean saveBitmap(String path, Bitmap bitmap) {
		File file = new File(path);
		File dir = file.getParentFile();
		// Returns false for a null bitmap or a folder that can't be created; a bare file name has
		// no parent, so no folder is made.
		if (bitmap == null || (dir != null && !dir.isDirectory() && !dir.mkdirs())) {
			return false;
		}
		try {
			OutputStream out = new FileOutputStream(file);
			try {
				// Quality 90. The result is compress's own success flag, and the stream is closed
				// either way; a failed close ends in the catch and returns false.
				return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	public static void deleteFile(String path) {
		// The result of delete is ignored, so a missing file is not an error.
		new File(path).delete();
	}
}
