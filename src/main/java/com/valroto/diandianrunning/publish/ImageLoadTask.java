/*
 * Background thread for one BitmapCache.display miss. With preferFile set it decodes the thumbnail
 * file whole and falls back to a sampled decode of the data file; otherwise it decodes the data
 * file only. If all decoding fails it uses the placeholder. It then rotates by the data file's
 * EXIF orientation, caches the result under cacheKey and posts the callback to the cache's
 * handler.
 */
package com.valroto.diandianrunning.publish;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.ImageView;

class ImageLoadTask extends Thread {
	
	final BitmapCache cache;
	private final boolean preferFile;
	private final String path;
	private final String fallbackPath;
	private final String cacheKey;
	private final ImageCallback callback;
	private final ImageView view;
	/**
	 * Written on this thread; CallbackRunnable reads it after the post.
	 */
	Bitmap bitmap;
	
	ImageLoadTask(BitmapCache cache, boolean preferFile, String path, 
			String fallbackPath, String cacheKey, ImageCallback callback, ImageView view) {
		this.cache = cache;
		this.preferFile = preferFile;
		this.path = path;
		this.fallbackPath = fallbackPath;
		this.cacheKey = cacheKey;
		this.callback = callback;
		this.view = view;
	}
	
	@Override
	public void run() 
	{
		try {
			if (preferFile)
			{
				bitmap = BitmapFactory.decodeFile(path);
				if (null == bitmap)
				{
					bitmap = cache.decodeSampledFile(fallbackPath);
				}
			}
			else
			{
				bitmap = cache.decodeSampledFile(fallbackPath);
			}
		} catch (Exception e) {
		}
		
		if (null == bitmap)
		{
			// Static field set in TestPicActivity.loadBuckets; it stays null until that has run.
			bitmap = TestPicActivity.placeholderBitmap;
		}
	
  
		// Orientation is always read from the data file, even when the thumbnail was the one
		// decoded.
		int degree = BitmapCache.readDegree(fallbackPath);        
		
		if (degree != 0)
		{
			Log.v(cache.tag, "rotation degree is " + degree);
			bitmap = BitmapCache.rotateBitmap(bitmap, degree);
		}
			
		
		Log.e(cache.tag , "-------thumb------" + bitmap);
		cache.putCache(cacheKey, bitmap);

    	if (null != callback)
    	{
    		// Passes the data path so that BucketImageCallback's tag check can match it.
    		cache.handler.post(new CallbackRunnable(this, callback, view, fallbackPath));
    	}
	    
	}
	
}
