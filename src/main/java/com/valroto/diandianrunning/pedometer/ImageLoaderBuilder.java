package com.valroto.diandianrunning.pedometer;

import android.content.Context;

import com.valroto.diandianrunning.ImageLoader;

/**
 * Makes an ImageLoader whose pictures are scaled down to the given size.
 */
class ImageLoaderBuilder {
	private final Context context;
	private final int width;
	private final int height;

	ImageLoaderBuilder(Context context, int width, int height) {
		this.context = context;
		this.width = width;
		this.height = height;
	}

	ImageLoader build() {
		ImageLoader loader = new ImageLoader(context);
		loader.setImageSize(width, height);
		return loader;
	}
}
