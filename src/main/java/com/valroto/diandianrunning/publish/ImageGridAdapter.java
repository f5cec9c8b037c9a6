/*
 * Shows one folder's pictures in a grid and keeps the choice in two places: each ImageItem's
 * isSelected flag, which draws the mark, and the chosen list of paths, which RightButtonListener
 * later adds to the post. Taps reach toggle through GridItemClickListener. toggle checks the
 * limit, flips the flag, redraws the grid and reports the new count. Thumbnails load through
 * BitmapCache, and each cell's ImageView is tagged with its picture's path so that a late load can
 * be checked against the cell.
 */
package com.valroto.diandianrunning.publish;

import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.valroto.diandianrunning.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures of one folder, each cell marked when chosen. A post holds at most nine pictures,
 * counting those chosen before; a choice past that is refused with message 0 to the handler.
 */
public class ImageGridAdapter extends BaseAdapter {
	static final int MAX = 9;

	final ImageGridActivity activity;
	final List images;
	final List<String> chosen = new ArrayList<String>();
	private final Handler handler;
	private final BitmapCache cache = new BitmapCache();
	private final ImageCallback callback = new ImageCallback() {
		@Override
		public void onImageLoaded(ImageView imageView, Bitmap bitmap, Object... params) {
			// Cells are recycled, so a load started for an earlier position can finish after the
			// cell shows another picture. The bitmap is drawn only when the first extra parameter
			// still equals the cell's current tag.
			if (bitmap != null && params[0].equals(imageView.getTag())) {
				imageView.setImageBitmap(bitmap);
			}
		}
	};
	private SelectionListener selectionListener;

	public ImageGridAdapter(ImageGridActivity activity, List images, Handler handler) {
		this.activity = activity;
		// A null list becomes empty, so the grid shows no cells instead of failing in getCount.
		this.images = images == null ? new ArrayList() : images;
		this.handler = handler;
	}

	public void setSelectionListener(SelectionListener listener) {
		selectionListener = listener;
	}

	/** Chooses the picture at position, or takes the choice back. */
	void toggle(int position) {
		ImageItem item = (ImageItem) images.get(position);
		// The limit is checked only when choosing, so taking a choice back always works. For
		// example, with 7 pictures already in the post and 2 chosen here, 7 + 2 = 9 >= 9, so a
		// third tap is refused.
		if (!item.isSelected && SelectedImages.paths.size() + chosen.size() >= MAX) {
			handler.sendEmptyMessage(0);
			return;
		}
		item.isSelected = !item.isSelected;
		if (item.isSelected) {
			chosen.add(item.imagePath);
		} else {
			chosen.remove(item.imagePath);
		}
		notifyDataSetChanged();
		if (selectionListener != null) {
			selectionListener.onSelectionChanged(chosen.size());
		}
	}

	@Override
	public int getCount() {
		return images.size();
	}

	@Override
	public Object getItem(int position) {
		return images.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A new cell is inflated only when no recycled one is passed in.
			convertView = View.inflate(activity, R.layout.item_image_grid, null);
		}
		ImageItem item = (ImageItem) images.get(position);
		ImageView image = (ImageView) convertView.findViewById(R.id.image);
		// The tag must be set before display, because the callback compares against it.
		image.setTag(item.imagePath);
		cache.display(image, item.thumbnailPath, item.imagePath, callback);
		// The mark is set on every call, since a reused cell may still show the previous picture's
		// state.
		convertView.findViewById(R.id.isselected).setVisibility(item.isSelected ? View.VISIBLE : View.GONE);
		return convertView;
	}
}
