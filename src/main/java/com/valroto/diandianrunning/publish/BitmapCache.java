/*
 * Loads, orients and caches bitmaps for image views, keyed by path, holding each through a
 * SoftReference so the runtime may reclaim it under memory pressure. display is the entry point.
 * On a hit it sets the cached bitmap at once. On a miss it clears the view and starts an
 * ImageLoadTask thread, which decodes with decodeSampledFile, rotates with readDegree and
 * rotateBitmap, stores the result through putCache and posts the callback through handler. The
 * cache map and handler are shared between the calling thread and those loader threads.
 */
package com.valroto.diandianrunning.publish;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.HashMap;

public class BitmapCache extends Activity {
	
    /**
     * Bound to the looper of the thread that constructs this object; loader threads post their
     * callbacks through it so the callbacks run on that thread.
     */
    public Handler handler = new Handler();

    public final String tag =  getClass().getSimpleName();
    /**
     * Maps a path string to a SoftReference of its Bitmap; a reference that has been cleared
     * counts as a miss in display.
     */
    private HashMap cache = new HashMap();
    
    /**
     * Returns a rotated copy and recycles the input, so callers must use only the returned bitmap
     * afterwards. If memory runs out, the input comes back unrotated and is not recycled.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        Bitmap rotBmp = null;  
        Matrix matrix = new Matrix(); 
        matrix.postRotate(degrees); 
        try {
        	rotBmp = Bitmap.createBitmap(bitmap,0,0, bitmap.getWidth(),bitmap.getHeight(), matrix, true);
        }
        catch (OutOfMemoryError e)
        {
        	
        }
        
        if (rotBmp == null)
        {
        	rotBmp = bitmap;
        }
        
        if (bitmap != rotBmp)
        {
        	bitmap.recycle();
        }
        return rotBmp;
    }   
    
    
    /**
     * Turns the EXIF orientation tag into 90, 180 or 270; any other tag value, or a failed read,
     * leaves 0.
     */
    public static int readDegree(String pathName){     
    	int degree = 0; 
        
    	try {
            ExifInterface exifInterface = new ExifInterface(pathName);
            int orientation = exifInterface.getAttributeInt(
            		ExifInterface.TAG_ORIENTATION,
            		ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
    	} catch (IOException e) {
    		e.printStackTrace();
    	}      
    	
    	return degree;       
	
    }
    
    

    /**
     * Decodes twice: first only the bounds, then the pixels with a power-of-two sample size so
     * that neither side exceeds 256. For example, 3000 by 2000 stops at sc 4 (3000>>4 is 187), so
     * inSampleSize is 16.
     */
    public Bitmap decodeSampledFile(String filePath) throws IOException
    {
    	
    	BufferedInputStream in = new BufferedInputStream(
				new FileInputStream(new File(filePath)));
    	
    	BitmapFactory.Options options = new BitmapFactory.Options();
    	options.inJustDecodeBounds = true;

		// With inJustDecodeBounds set this returns no bitmap but fills outWidth and outHeight; the
		// stream is then spent, hence the reopen below.
		BitmapFactory.decodeStream(in, null, options);
		in.close();
		
    	int limit = 256;
	
		// halve the size until both sides fit within the limit
		int sc = 0;
    	while((options.outWidth >> sc > limit) || 
                (options.outHeight >> sc > limit))
        {
            sc++;
        }
		
    	Bitmap bitmap = null;
    	in = new BufferedInputStream(
				new FileInputStream(new File(filePath)));
        options.inSampleSize = (int) Math.pow(2.0, sc);
        options.inJustDecodeBounds = false;
        bitmap = BitmapFactory.decodeStream(in, null, options);
        in.close();

    	return bitmap;
    }
	
    
	/**
	 * thumbPath is preferred as the cache key and load source, while dataPath is what the callback
	 * receives. On a hit the callback runs synchronously before the view is set.
	 */
	public void display(ImageView imageView, String thumbPath, String dataPath, ImageCallback callback)
    {

    	// When both paths are empty, nothing is loaded and the view is left untouched.
    	if (TextUtils.isEmpty(thumbPath) && TextUtils.isEmpty(dataPath))
    	{
    		Log.e(tag, "no paths pass in");
    	}
    	else
    	{
    		Bitmap bmp = null;

	    	boolean isThumbPath = false;
	    	String path = null;
	    	if (!TextUtils.isEmpty(thumbPath))
	    	{
	    		isThumbPath = true;
	    		path = thumbPath;
	    	}
	    	else if (TextUtils.isEmpty(dataPath))
	    	{
	    		return;
	    	}
	    	else
	    	{
	    		isThumbPath = false;
	    		path = dataPath;
	    	}
	    	
	    	// A key whose reference was cleared falls through to a fresh load.
	    	if (cache.containsKey(path))
	    	{
	    		SoftReference reference = (SoftReference)cache.get(path);

	    		bmp = (Bitmap)reference.get();
	    		if (null != bmp)
	    		{
	    			if (null != callback)
	    			{
	    				callback.onImageLoaded(imageView, bmp, dataPath);
	    			}
	    			imageView.setImageBitmap(bmp);
	    			Log.d(tag, "hit cache");
	    			return;
	    		}
	    	}
	

	    	// bmp is still null here, so a recycled view loses its stale image until the load
	    	// finishes.
	    	imageView.setImageBitmap(bmp);
	    	ImageLoadTask task = new ImageLoadTask(this, isThumbPath, thumbPath, dataPath, path, callback, imageView);
	    	task.start();
    	}

    }

    
    /**
     * Empty paths and null bitmaps are ignored; an existing entry for the same path is replaced.
     */
    public void putCache(String path, Bitmap bmp)
    {
    	if (!TextUtils.isEmpty(path) && (null != bmp))
    	{
        	cache.put(path, new SoftReference(bmp));
    	}
    	
    }
	
}
