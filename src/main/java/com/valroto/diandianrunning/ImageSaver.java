package com.valroto.diandianrunning;

import android.graphics.Bitmap;

/** Bitmap helpers. */
public class ImageSaver {

	/** Frees the bitmap's pixels unless it is null or freed already. */
	public static void recycle(Bitmap bitmap) {
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
	}
}
