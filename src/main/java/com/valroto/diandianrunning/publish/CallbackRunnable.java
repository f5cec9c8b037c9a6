/*
 * Hands a finished ImageLoadTask's bitmap to its callback on the thread of the cache handler that
 * this runnable is posted to.
 */
package com.valroto.diandianrunning.publish;

import android.widget.ImageView;

class CallbackRunnable implements Runnable {
	final ImageLoadTask loader;
	
	private final ImageCallback callback;
	private final ImageView view;
	private final String path;
	
	CallbackRunnable(ImageLoadTask loader, ImageCallback callback, ImageView view, String path)
	{
		this.loader = loader;
		this.callback = callback;
		this.view = view;
		this.path = path;
	}
	
	@Override
	public void run() {
		// loader.bitmap is read only now, after the loader thread has finished writing it.
		callback.onImageLoaded(view, loader.bitmap, path);
	}

}
