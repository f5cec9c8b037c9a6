/*
 * Supplies one page of an emoticon grid. The constructor copies the slice of the full list that
 * belongs to the given page, and getView shows each item's drawable as the background of a
 * recycled image cell. For example, with 48 items, page 2 takes indexes 42 to 47, which is six
 * cells, and a page past the end of the list stays empty.
 */
package com.valroto.diandianrunning;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import model2.ToggleItem;

import java.util.ArrayList;
import java.util.List;

public class EmoticonGridAdapter extends BaseAdapter {
	@SuppressWarnings("unchecked")
	private List messages;
	private Context context;
	final SportsPersonalMsg activity;

	@SuppressWarnings("unchecked")
	public EmoticonGridAdapter(SportsPersonalMsg hilltip, Context context,
			List<ToggleItem> list, int playStatus) {
		this.activity = hilltip;
		this.context = context;
		this.messages = new ArrayList<ToggleItem>();
		// Takes the page of 21 items selected by the index
		for (int i = playStatus * 21; i < list.size()
				&& i < (playStatus + 1) * 21; i++) {
			this.messages.add(list.get(i));
		}
	}

	@Override
	public int getCount() {
		return this.messages.size();
	}

	@Override
	public Object getItem(int index) {
		return this.messages.get(index);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		ImageViewHolder itemViewHolder = null;
		ToggleItem toggleItem = (ToggleItem) this.messages.get(position);
		if (view == null) {
			// Inflated with no parent, so layout attributes on the root of mybuff2 are not
			// applied; the holder is kept in the tag so that later binds skip findViewById.
			view = LayoutInflater.from(this.context)
					.inflate(R.layout.mybuff2, null);
			itemViewHolder = new ImageViewHolder(this);
			itemViewHolder.imageView = (ImageView) view
					.findViewById(R.id.buffid);
			view.setTag(itemViewHolder);
		} else {
			itemViewHolder = (ImageViewHolder) view.getTag();
		}
		// The item's id is used as a drawable resource id.
		itemViewHolder.imageView.setBackgroundResource(Integer
				.valueOf(toggleItem.getId()));
		return view;
	}
}
