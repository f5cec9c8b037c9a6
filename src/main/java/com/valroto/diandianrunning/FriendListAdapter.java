/*
 * Renders friend rows from a raw list of UserFollowMsg items: avatar on a sex-based background,
 * name, how long ago the friend was added, and a status tip. The avatar opens the friend's
 * pedometer screen and the tip opens the task detail, through listeners bound to the row position.
 * The list reference is kept, not copied, so clearItems and outside edits change what is shown
 * once notifyDataSetChanged runs.
 */
package com.valroto.diandianrunning;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ingenic.indroidsync.SportsApp;

import com.valroto.diandianrunning.util.RoundedImage;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import model2.UserFollowMsg;

public class FriendListAdapter extends BaseAdapter {

	ArrayList items = null;
	Context context = null;
	private LayoutInflater inflater = null;
	SportsApp app = SportsApp.getInstance();

	/**
	 * Avatars load at 90 by 90 with display type 1; the corner loader keeps its default size with
	 * display type 2.
	 */
	private ImageLoader cornerLoader = null;
	private ImageLoader avatarLoader = null;

	public FriendListAdapter(ArrayList list, Context c) {
		context = c;
		items = list;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		cornerLoader = new ImageLoader(context);
		cornerLoader.setDisplayType(2);

		avatarLoader = new ImageLoader(context);
		avatarLoader.setImageSize(90, 90);
		avatarLoader.setDisplayType(1);

	}

	public void clearItems() {
		items.clear();
	}

	public int getCount() {

		return items.size();
	}

	public Object getItem(int position) {

		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		LinearLayout layout = null;

		// Reuses a recycled row when given one; every field below is reset so nothing from the
		// previous row stays.
		if (convertView == null) {
			layout = (LinearLayout) inflater.inflate(R.layout.friend_item_layout, null);
		} else {
			layout = (LinearLayout) convertView;
		}

		RoundedImage avatarView = (RoundedImage) layout.findViewById(R.id.friend_item_avatar);
		// Clears the old picture first, so a recycled row shows only the background until the new
		// avatar loads.
		avatarView.setImageDrawable(null);
		// Any sex other than "man", including null, gets the woman background.
		if ("man".equals(((UserFollowMsg) items.get(position)).getSex())) {
			avatarView.setBackgroundResource(R.drawable.man_bg);
		} else {
			avatarView.setBackgroundResource(R.drawable.woman_bg);
		}
		avatarLoader.loadImage(((UserFollowMsg) items.get(position)).getImg(),
				avatarView, null);
		avatarView.setOnClickListener(new FriendAvatarClickListener(this, position));

		((TextView) layout.findViewById(R.id.friend_item_name)).setText(((UserFollowMsg) items.get(position)).getName());

		TextView time = (TextView) layout.findViewById(R.id.friend_item_time);
		long now = System.currentTimeMillis();
		// addTime is in seconds and is turned into milliseconds in long arithmetic to compare with
		// currentTimeMillis.
		long record = ((UserFollowMsg) items.get(position)).getAddTime() * 1000L;
		long diff = now - record;
		// Up to one minute shows the "just added" text; up to an hour shows whole minutes, e.g. a
		// diff of 150000 ms gives 150000/1000/60 = 2; anything older shows the date as yyyy-MM-dd.
		if (diff <= 60 * 1000) {
			time.setText(context.getResources().getString(R.string.add_just));
		} else if (diff <= 60 * 1000 * 60) {
			long min = diff / 1000 / 60;
			time.setText((int) min
					+ ""
					+ context.getResources().getString(
							R.string.friend_add_fre_minute));
		} else {
			time.setText(new SimpleDateFormat("yyyy-MM-dd")
					.format(Long.valueOf(((UserFollowMsg) items.get(position)).getAddTime() * 1000L)));
		}

		RoundedImage tip = (RoundedImage) layout.findViewById(R.id.friend_item_bg);
		tip.setBackgroundResource(NetworkUtils.getBackgroundResource(
				((UserFollowMsg) items.get(position)).getUnreadCount(),
				((UserFollowMsg) items.get(position)).getPageSize()));
		tip.setOnClickListener(new FriendDetailClickListener(this, position));

		return layout;
	}

}
