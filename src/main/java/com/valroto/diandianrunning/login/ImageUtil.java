/*
 * Decodes an image file into a downsampled RGB_565 Bitmap: a bounds-only pass reads the size, a
 * power-of-two sample size is chosen against maxWidth, and the file is decoded again with it. The
 * remaining static fields hold adjustable sizes, paths and settings.
 */
package com.valroto.diandianrunning.login;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class ImageUtil {

    /**
     * maxWidth is the target for the longer side; maxHeight only takes part in deciding whether
     * any scaling happens.
     */
    public static int maxWidth = 640;
    public static int maxHeight = 480;
    public static int thumbWidth = 640;
    public static int thumbHeight = 360;
    public static int jpegQuality = 60;
    private final static Uri imageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    public static final String sdcardPath = Environment
            .getExternalStorageDirectory().toString();
    public static final String cameraDir = sdcardPath + "/DCIM/Camera";
    public static final String tempDir = sdcardPath + "/MTZS/.temp";
    public static final String historyDir = sdcardPath + "/MTZS/.history";
    private static Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.PNG;
    public static String photoPath = null;
    public static String cropPath = null;
    public static String avatarPath = null;
    public static String uploadPath = null;
    public static boolean enabled = true;
    private static int counter = 0;

    public static Bitmap decodeScaledBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, no pixels are allocated; only outWidth and outHeight are
        // filled.
        BitmapFactory.decodeFile(path, options);

        int originalWidth = options.outWidth;
        int originalHeight = options.outHeight;
        int scale = 1;

        // Example: 2560x1920 gives log(640/2560)/log(0.5) = 2, so scale 4 and 640x480; 1000x800
        // gives 0.64, rounded to 1, so scale 2 and 500x400. Rounding can leave the longer side
        // above maxWidth, e.g. 1500 gives scale 2 and 750.
        if (originalWidth > maxWidth || originalHeight > maxHeight) {
            double wr = maxWidth;

            // nearest power of two that brings the longer side down to maxWidth
            scale = (int) Math.pow(2, (int) Math.round(Math.log(wr / (double) (Math
                    .max(originalHeight, originalWidth))) / Math.log(0.5)));
        }

        Log.d("Util", Integer.toString(scale) + " scale");

        options.inJustDecodeBounds = false;
        options.inSampleSize = scale;
        options.inTempStorage = new byte[1024 * 4];
        options.inInputShareable = true;
        options.inPurgeable = true;
        // RGB_565 stores 2 bytes per pixel and keeps no alpha.
        options.inPreferredConfig = Bitmap.Config.RGB_565;

        File file = new File(path);
        FileInputStream is = null;
        try {
            is = new FileInputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        Bitmap bitmap = BitmapFactory.decodeStream(is, null, options);
        if (is != null) {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }
}
