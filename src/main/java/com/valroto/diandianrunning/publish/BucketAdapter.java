/*
 * Feeds the bucket grid: each cell shows a bucket's name and count, and uses the first image as
 * its cover. Covers load asynchronously through one BitmapCache, and a shared callback drops
 * results for cells that have since been reused. Cells are recycled through a ViewHolder kept in
 * the view's tag.
 */
package com.valroto.diandianrunning.publish;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valroto.diandianrunning.R;

import java.util.List;

public class BucketAdapter extends BaseAdapter {

	final String tag = getClass().getSimpleName();
	
	/**
	 * Shared by every cell; it sets a loaded bitmap only if the view's tag still equals the loaded
	 * data path.
	 */
	ImageCallback callback = new BucketImageCallback(this);
	
	Activity context;
	List buckets;
	BitmapCache cache;
	
	public BucketAdapter(Activity context, List buckets) {
		this.context = context;
		this.buckets = buckets;
		// One cache per adapter, so cached covers last as long as the adapter does.
		cache = new BitmapCache();
	}
	
	@Override
	public int getCount() {
		if (buckets != null) {
			return buckets.size();
		}
		
		return 0;
	}

	@Override
	public Object getItem(int position) {
		// Every position returns null; TestPicItemClickListener reads the bucket list directly
		// instead.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		
		// A new cell inflates the layout once and keeps its child views in a ViewHolder tag; a
		// recycled cell reuses that holder.
		if (convertView == null) {
			holder = new ViewHolder(this);
			convertView = View.inflate(context, R.layout.buckets_item, null);
			holder.imageView = (ImageView) convertView.findViewById(R.id.thumb);
			holder.overlayView = (ImageView) convertView.findViewById(R.id.thumbnail);
			holder.nameView = (TextView) convertView.findViewById(R.id.label);
			holder.countView = (TextView) convertView.findViewById(R.id.count);
			convertView.setTag(holder);
		}
		else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		ImageBucket bucket = (ImageBucket) buckets.get(position);
		holder.countView.setText("" + bucket.count);
		holder.nameView.setText(bucket.bucketName);
		holder.overlayView.setVisibility(View.GONE);
		
		if (bucket.images != null && bucket.images.size() > 0) {
			
			String thumbPath = ((ImageItem)bucket.images.get(0)).thumbnailPath;
			String dataPath = ((ImageItem)bucket.images.get(0)).imagePath;
			
			// Must be set before display, because the callback compares this tag with the loaded
			// path to discard a cover meant for the cell's earlier position.
			holder.imageView.setTag(dataPath);
			
			cache.display(holder.imageView, thumbPath, dataPath, callback);
		}
		else {
			// Clears a recycled cell's old cover when the bucket has no images.
			holder.imageView.setImageBitmap(null);
			Log.e(tag, "no images in bucket " + bucket.bucketName);
		}
		
		return convertView;
	}

}
