/*
 * Runs the fetch and the JPEG write on the background thread and reports the outcome on the UI
 * thread as a toast with the path or a failure message.
 */
package com.valroto.diandianrunning;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;

/** Saves the picture at url into the device's Pictures folder, and tells where. */
class ImageTask extends AsyncTask<Integer, Void, String> {
	private final SportsFoundImgActivity activity;
	private final String url;

	ImageTask(SportsFoundImgActivity activity, String url) {
		this.activity = activity;
		this.url = url;
	}

	@Override
	protected String doInBackground(Integer... params) {
		// Off the UI thread, loadBitmap returns the cached picture or fetches it at once instead
		// of returning null.
		Bitmap bitmap = new ImageLoader(activity).loadBitmap(url);
		if (bitmap == null) {
			return null;
		}
		File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		dir.mkdirs();
		// The name comes from the URL's hash, so saving the same URL again overwrites the same
		// file.
		File file = new File(dir, Integer.toHexString(url.hashCode()) + ".jpg");
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			return file.getPath();
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	protected void onPostExecute(String path) {
		Toast.makeText(activity, path == null ? activity.getString(R.string.image_save_failed)
				: activity.getString(R.string.image_saved, path), Toast.LENGTH_SHORT).show();
	}
}
