package com.valroto.diandianrunning;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import model2.UserRank;

/**
 * The friend rank grid: each cell shows a user's avatar, name and rank, and opens their page when
 * tapped. It shows the caller's list itself, so rows added to it show after notifyDataSetChanged.
 */
class FriendInfoLoader extends BaseAdapter {
	final Context context;
	private final ImageLoader imageWorker;
	private final List friends;

	FriendInfoLoader(Context context, ImageLoader imageWorker, List friends) {
		this.context = context;
		this.imageWorker = imageWorker;
		this.friends = friends;
	}

	/** Drops every row. */
	void clearAll() {
		friends.clear();
	}

	@Override
	public int getCount() {
		return friends.size();
	}

	@Override
	public Object getItem(int position) {
		return friends.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View cell = convertView != null ? convertView
				: LayoutInflater.from(context).inflate(R.layout.friend_rank_cell, parent, false);
		UserRank rank = (UserRank) friends.get(position);
		ImageView avatar = (ImageView) cell.findViewById(R.id.friend_rank_avatar);
		avatar.setImageDrawable(null);
		imageWorker.loadImage(rank.getImg(), avatar, null);
		((TextView) cell.findViewById(R.id.friend_rank_name)).setText(rank.getName());
		((TextView) cell.findViewById(R.id.friend_rank_number)).setText(String.valueOf(rank.getRankNumber()));
		cell.setOnClickListener(new RecordClickListener(this, rank));
		return cell;
	}
}
