/*
 * Notified with a loaded bitmap and its view; params carry extras.
 */
package com.valroto.diandianrunning.publish;

import android.graphics.Bitmap;
import android.widget.ImageView;

public interface ImageCallback {

	void onImageLoaded(ImageView imageView, Bitmap bitmap, Object... params);
}
