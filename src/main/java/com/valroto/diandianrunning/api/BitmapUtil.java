/*
 * Encodes a Bitmap as PNG at quality 100 into a byte array, and can recycle the bitmap once
 * compression has read it.
 */
package com.valroto.diandianrunning.api;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class BitmapUtil
{
    @SuppressWarnings("resource")
    public static byte[] toPngBytes(Bitmap bitmap, boolean collect) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        if (collect) {
            // Recycling comes only after compress has written the pixels, so the caller must not
            // use the bitmap after passing true.
            bitmap.recycle();
        }
        byte[] ret = out.toByteArray();
        try {
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }
}
