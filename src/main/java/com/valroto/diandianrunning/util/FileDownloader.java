package com.valroto.diandianrunning.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Downloads media into a cache folder given relative to external storage, e.g.
 * "Android/data/&lt;package&gt;/cache/.download/img". Files are named after the name the caller
 * gives (a path or URL is flattened into one file name).
 */
public class FileDownloader {
	private final File cacheDir;

	/** The handler is not told anything: callers report through their own threads. */
	public FileDownloader(Context context, String cacheDir, Handler handler) {
		this.cacheDir = new File(Environment.getExternalStorageDirectory(), cacheDir);
	}

	private File cacheFile(String name) {
		return new File(cacheDir, name.replaceAll("[^A-Za-z0-9._-]", "_"));
	}

	public void download(String url, String name) throws IOException {
		downloadToCache(url, name);
	}

	/** Returns the path of the cached copy, fetching it first unless it is already there. */
	public String downloadToCache(String url, String name) throws IOException {
		File file = cacheFile(name);
		if (!file.exists()) {
			if (!cacheDir.isDirectory() && !cacheDir.mkdirs()) {
				throw new IOException("cannot create " + cacheDir);
			}
			File part = new File(file.getPath() + ".part");
			InputStream in = new URL(url).openStream();
			try {
				OutputStream out = new FileOutputStream(part);
				try {
					byte[] buffer = new byte[8192];
					for (int n; (n = in.read(buffer)) != -1;) {
						out.write(buffer, 0, n);
					}
				} finally {
					out.close();
				}
			} finally {
				in.close();
			}
			if (!part.renameTo(file)) {
				throw new IOException("cannot write " + file);
			}
		}
		return file.getPath();
	}

	/** The cached picture, or null when it has not been downloaded. */
	public Bitmap loadCachedBitmap(String name) throws IOException {
		File file = cacheFile(name);
		return file.exists() ? BitmapFactory.decodeFile(file.getPath()) : null;
	}
}
