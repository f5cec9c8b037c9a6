/*
 * Sets a loaded cover only while the view's tag still equals the data path passed as params[0], so
 * a reused grid cell never shows another bucket's image.
 */
package com.valroto.diandianrunning.publish;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

class BucketImageCallback implements ImageCallback {

	final BucketAdapter adapter;
	
	BucketImageCallback(BucketAdapter adapter) {
		this.adapter = adapter;
	}
	
    @Override
    public void onImageLoaded(ImageView imageView, Bitmap bitmap, Object... params) {
    	if (imageView != null && bitmap != null)
    	{
	        // Both BitmapCache.display and CallbackRunnable pass the data path in this slot.
	        String dataPath = (String) params[0];
	        // only show the bitmap if the view still belongs to this path
	        if (dataPath != null && dataPath.equals((String) imageView.getTag())) {
	        	imageView.setImageBitmap(bitmap);
	        }
	        else
	        {
	        	Log.e(adapter.tag, "callback, bmp not match");
	        }
    	}
    	else
    	{
    		Log.e(adapter.tag, "callback, bmp null");
    	}
    }
}
