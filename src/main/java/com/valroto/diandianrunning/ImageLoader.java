package com.valroto.diandianrunning;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's one picture loader: fetches pictures by URL off the UI thread into ImageViews, keeps
 * them in a memory cache shared by all loaders and, in any mode but 0, on disk in
 * NetworkUtils.imageCachePath. A view reused for another URL before its picture arrives gets
 * only the picture of its latest URL.
 */
public class ImageLoader {
	private static final LruCache<String, Bitmap> memory = new LruCache<String, Bitmap>(
			8 * 1024 * 1024) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getByteCount();
		}
	};
	private static final ExecutorService workers = Executors.newFixedThreadPool(3);
	private static final Map<ImageView, String> pending = new WeakHashMap<ImageView, String>();

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private int mode;
	private int width;
	private int height;
	private int defaultImage;

	public ImageLoader(Context context) {
	}

	/** Any mode but 0 (the default, memory only) keeps fetched pictures on disk as well. */
	public void setMode(int mode) {
		this.mode = mode;
	}

	public void setLoadMode(int mode) {
		setMode(mode);
	}

	public void setDisplayType(int mode) {
		setMode(mode);
	}

	public void load(int mode) {
		setMode(mode);
	}

	/** Pictures larger than this are scaled down to fit it. */
	public void setImageSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	/** Shown while a picture loads and when it can't be had. */
	public void setDefaultImage(int resId) {
		this.defaultImage = resId;
	}

	public void displayImage(String url, ImageView view, ProgressBar progress) {
		loadImage(url, view, progress);
	}

	public void display(String url, ImageView view, ProgressBar progress) {
		loadImage(url, view, progress);
	}

	public void loadImage(String url, ImageView view, ProgressBar progress) {
		loadImage(url, view, progress, null, false);
	}

	/**
	 * As above; placeholder, when given, shows while loading instead of the default image, and
	 * reload skips the memory cache.
	 */
	public void loadImage(final String url, final ImageView view, final ProgressBar progress,
			Bitmap placeholder, boolean reload) {
		pending.put(view, url);
		Bitmap cached = url == null || reload ? null : memory.get(url);
		if (cached != null || url == null || url.length() == 0) {
			pending.remove(view);
			show(view, cached);
			return;
		}
		if (placeholder != null) {
			view.setImageBitmap(placeholder);
		} else {
			show(view, null);
		}
		if (progress != null) {
			progress.setVisibility(View.VISIBLE);
		}
		workers.execute(new Runnable() {
			public void run() {
				final Bitmap bitmap = fetch(url);
				mainHandler.post(new Runnable() {
					public void run() {
						if (url.equals(pending.get(view))) {
							pending.remove(view);
							show(view, bitmap);
						}
						if (progress != null) {
							progress.setVisibility(View.GONE);
						}
					}
				});
			}
		});
	}

	/**
	 * The picture if it is in memory. Otherwise, off the UI thread it is fetched at once; on the UI
	 * thread null is returned and the picture is fetched in the background for the next call.
	 */
	public Bitmap loadBitmap(final String url) {
		Bitmap cached = url == null ? null : memory.get(url);
		if (cached != null || url == null) {
			return cached;
		}
		if (Looper.myLooper() != Looper.getMainLooper()) {
			return fetch(url);
		}
		workers.execute(new Runnable() {
			public void run() {
				fetch(url);
			}
		});
		return null;
	}

	private void show(ImageView view, Bitmap bitmap) {
		if (bitmap != null) {
			view.setImageBitmap(bitmap);
		} else if (defaultImage != 0) {
			view.setImageResource(defaultImage);
		}
	}

	private Bitmap fetch(String url) {
		String cacheName = mode != 0 ? Integer.toHexString(url.hashCode()) + "_" + url.length()
				: null;
		Bitmap bitmap = NetworkUtils.loadBitmap(url, cacheName);
		if (bitmap == null) {
			return null;
		}
		if (width > 0 && height > 0
				&& (bitmap.getWidth() > width || bitmap.getHeight() > height)) {
			float scale = Math.min((float) width / bitmap.getWidth(),
					(float) height / bitmap.getHeight());
			bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)),
					Math.max(1, (int) (bitmap.getHeight() * scale)), true);
		}
		memory.put(url, bitmap);
		return bitmap;
	}
}
