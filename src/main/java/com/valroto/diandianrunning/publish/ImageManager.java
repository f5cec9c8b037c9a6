/*
 * A single shared instance holds the gallery's folders. init must set the resolver before the
 * first getImagesBucketList, because readBuckets queries through it. Reading takes two MediaStore
 * queries: first every thumbnail into a map from image id to thumbnail path, then every image,
 * each added to the bucket for its bucket id. The result is cached until a refresh is asked for.
 */
package com.valroto.diandianrunning.publish;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The device's pictures as the gallery keeps them (MediaStore), grouped into their folders
 * (buckets), each picture with its thumbnail when the gallery made one.
 */
public class ImageManager {
	private static ImageManager instance;
	private ContentResolver resolver;
	private final List<ImageBucket> buckets = new ArrayList<ImageBucket>();
	private boolean built;

	public static synchronized ImageManager getInstance() {
		if (instance == null) {
			instance = new ImageManager();
		}
		return instance;
	}

	public void init(Context context) {
		resolver = context.getContentResolver();
	}

	/** The folders with their pictures; read again from the gallery when refresh is set. */
	public List<ImageBucket> getImagesBucketList(boolean refresh) {
		if (refresh || !built) {
			buckets.clear();
			readBuckets();
			built = true;
		}
		// Callers get a new list, so changing it leaves the cache alone. The ImageBucket objects
		// in it are the cached ones.
		return new ArrayList<ImageBucket>(buckets);
	}

	private void readBuckets() {
		Map<String, String> thumbnails = new HashMap<String, String>();
		Cursor cursor = resolver.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, new String[] {
				MediaStore.Images.Thumbnails.IMAGE_ID, MediaStore.Images.Thumbnails.DATA }, null, null, null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				// Maps image id to thumbnail path. When an image has several thumbnail rows, the
				// last row read wins.
				thumbnails.put(cursor.getString(0), cursor.getString(1));
			}
			cursor.close();
		}
		Map<String, ImageBucket> byId = new LinkedHashMap<String, ImageBucket>();
		cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] {
				MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_ID,
				MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATA }, null, null, null);
		// When the image query gives no cursor, the bucket list stays empty. built is still set to
		// true, so the empty list is returned until a refresh.
		if (cursor == null) {
			return;
		}
		while (cursor.moveToNext()) {
			// Buckets are keyed by bucket id. A bucket's name comes from the first row read for
			// it.
			ImageBucket bucket = byId.get(cursor.getString(1));
			if (bucket == null) {
				bucket = new ImageBucket();
				bucket.bucketName = cursor.getString(2);
				bucket.images = new ArrayList<ImageItem>();
				byId.put(cursor.getString(1), bucket);
			}
			ImageItem item = new ImageItem();
			item.imageId = cursor.getString(0);
			item.imagePath = cursor.getString(3);
			// null when the gallery has no thumbnail for this image.
			item.thumbnailPath = thumbnails.get(item.imageId);
			bucket.images.add(item);
			bucket.count++;
		}
		cursor.close();
		// LinkedHashMap keeps the buckets in the order their first picture was read.
		buckets.addAll(byId.values());
	}
}
