/*
 * Static state shared between screens: the chosen bitmaps and their paths, a position, an enabled
 * flag, and a decoder that scales a file down for preview.
 */
package com.valroto.diandianrunning.publish;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SelectedImages{
	public static int position = 0;
	public static boolean enabled = true;
	/**
	 * Raw lists; PhotoActivity casts their entries to Bitmap and String and replaces both lists
	 * when committing.
	 */
	public static List bitmaps = new ArrayList();
	public static List paths = new ArrayList();
	
    /**
     * Two-pass decode like BitmapCache.decodeSampledFile, but bounded at 1000. For example, 4000
     * by 3000 stops at sc 2 (4000>>2 is 1000, not above the limit), so inSampleSize is 4.
     */
    public static Bitmap decodeScaledBitmap(String filePath) throws IOException {
		BufferedInputStream in = new BufferedInputStream(
				new FileInputStream(new File(filePath)));
					
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;

		BitmapFactory.decodeStream(in, null, options);
		in.close();
		
		int limit = 1000;
		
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
		// finally closes the second stream even when decoding throws.
		try {
			bitmap = BitmapFactory.decodeStream(in, null, options);
		} finally {
			in.close();
		}
	
		return bitmap;
	}

}
