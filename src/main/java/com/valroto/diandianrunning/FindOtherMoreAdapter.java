/*
 * Supplies one square ImageView per picture URL of a post to a grid, loading each through the
 * app's image worker at size by size, and gives each cell a FindOtherMoreClickListener with its
 * index and the largeImages array.
 */
package com.valroto.diandianrunning;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.ingenic.indroidsync.SportsApp;

/**
 * The pictures of one post, small, in a grid; a tap opens them large at the tapped one.
 */
public class FindOtherMoreAdapter extends BaseAdapter {
	final Context context;
	final SportsApp sportsApp;
	private final String[] images;
	private final String[] largeImages;
	private final int size;

	FindOtherMoreAdapter(Context context, SportsApp sportsApp, String[] images, String[] largeImages, int size) {
		this.context = context;
		this.sportsApp = sportsApp;
		// A null list becomes an empty one, so the grid shows no cells.
		this.images = images == null ? new String[0] : images;
		// Kept as given, with no null check, and passed on to each tap listener.
		this.largeImages = largeImages;
		this.size = size;
	}

	@Override
	public int getCount() {
		return images.length;
	}

	@Override
	public Object getItem(int position) {
		return images[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView image = (ImageView) convertView;
		// Recycled cells are reused as they are; only new cells get the size and crop settings.
		if (image == null) {
			image = new ImageView(context);
			image.setLayoutParams(new AbsListView.LayoutParams(size, size));
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		}
		sportsApp.getImageWorker(context, size, size).loadImage(images[position], image, null);
		image.setOnClickListener(new FindOtherMoreClickListener(this, position, largeImages));
		return image;
	}
}
