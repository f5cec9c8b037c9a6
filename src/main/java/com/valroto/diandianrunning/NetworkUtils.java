package com.valroto.diandianrunning;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Network checks, the app's storage folders, picture fetching and the sport-type icons.
 */
public class NetworkUtils {
	/** The app's folder on external storage, ending in a separator. */
	public static final String storagePath = Environment.getExternalStorageDirectory().getPath()
			+ "/diandianrunning/";
	public static final String CacheDir = storagePath;
	/** Downloaded pictures; CleanupThread empties it. */
	public static final String imageCachePath = storagePath + "images/";

	/** Plain icons in the order of the sport-type grid (see TypeItemClickListener). */
	private static final int[] TYPE_ICONS = { R.drawable.walk_gps, R.drawable.run_gps,
			R.drawable.swim_free, R.drawable.swim_fly, R.drawable.swim_frog, R.drawable.swim_face,
			R.drawable.mountain, R.drawable.golf, R.drawable.walk_race, R.drawable.cycling,
			R.drawable.tennis, R.drawable.badminton, R.drawable.football, R.drawable.table_tennis,
			R.drawable.rowing, R.drawable.skating, R.drawable.roller_skating };
	/** Highlighted icons, same order. */
	private static final int[] SELECTED_TYPE_ICONS = { R.drawable.walk_focus, R.drawable.run_focus,
			R.drawable.swim_free_focus, R.drawable.swim_fly_focus, R.drawable.swim_frog_focus,
			R.drawable.swim_face_focus, R.drawable.mountain_focus, R.drawable.golf_focus,
			R.drawable.walk_race_focus, R.drawable.cycling_focus, R.drawable.tennis_focus,
			R.drawable.badminton_focus, R.drawable.football_focus, R.drawable.table_tennis_focus,
			R.drawable.rowing_focus, R.drawable.skating_focus, R.drawable.roller_skating_focus };

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static boolean isConnected(Context context) {
		return isNetworkAvailable(context);
	}

	/** A server time stamp in seconds as "yyyy-MM-dd HH:mm". */
	public static String formatTime(long seconds) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(seconds * 1000L));
	}

	/**
	 * Fetches a picture. With a cache name it is first looked up in imageCachePath and kept there
	 * after a download. Returns null when it can't be had.
	 */
	public static Bitmap loadBitmap(String url, String cacheName) {
		File cached = cacheName == null ? null : new File(imageCachePath, cacheName);
		if (cached != null && cached.exists()) {
			return BitmapFactory.decodeFile(cached.getPath());
		}
		try {
			InputStream in = new URL(url).openStream();
			Bitmap bitmap;
			try {
				bitmap = BitmapFactory.decodeStream(new SkipFullyInputStream(in));
			} finally {
				in.close();
			}
			if (bitmap != null && cached != null && (cached.getParentFile().isDirectory()
					|| cached.getParentFile().mkdirs())) {
				OutputStream out = new FileOutputStream(cached);
				try {
					bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
				} finally {
					out.close();
				}
			}
			return bitmap;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Writes a copy of a photo no larger than 1280 pixels on its long side, as JPEG, into
	 * storagePath and returns its path; the original path when it can't be read or written.
	 */
	public static String compressImage(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		options.inSampleSize = 1;
		while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > 1280) {
			options.inSampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		if (bitmap == null) {
			return path;
		}
		File out = new File(storagePath, "upload_" + new File(path).getName() + ".jpg");
		try {
			out.getParentFile().mkdirs();
			OutputStream stream = new FileOutputStream(out);
			try {
				bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
			} finally {
				stream.close();
			}
			return out.getPath();
		} catch (IOException e) {
			e.printStackTrace();
			return path;
		} finally {
			bitmap.recycle();
		}
	}

	/** Icon of a position in the sport-type grid. */
	public static int getTypeIconRes(int position) {
		return TYPE_ICONS[Math.max(0, Math.min(position, TYPE_ICONS.length - 1))];
	}

	/** Highlighted icon of a position in the sport-type grid. */
	public static int getSelectedTypeIcon(int position) {
		return SELECTED_TYPE_ICONS[Math.max(0, Math.min(position, SELECTED_TYPE_ICONS.length - 1))];
	}

	/**
	 * Icon of a sport type id and its detail (the swimming style for type 2). Type ids map onto
	 * grid positions: 0 and 1 stay, 2 plus the detail gives 2 to 5, the others add 3.
	 */
	public static int getSportIcon(int type, int detailType) {
		return getTypeIconRes(type < 2 ? type : type == 2 ? 2 + detailType : type + 3);
	}

	public static int getBackgroundResource(int type, int detailType) {
		return getSportIcon(type, detailType);
	}

	/** Icon of the sport type a user is doing now. */
	public static int getSportStatusIcon(int type) {
		return getSportIcon(type, 0);
	}
}
