/*
 * Binds the add-friend results, UserNearby entries in the list passed in, to rows showing a name,
 * avatar, highlighted distance and follow button. Rows reuse a FriendViewHolder kept in the view
 * tag. Each bind sets a fresh FriendActionClickListener on the button and a PedometerOpenListener
 * on the row. The adapter also owns a progress dialog, plus the shared fields the click listener
 * fills in: holder, clickedView, pendingAction and selectedPosition.
 */
package com.valroto.diandianrunning;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ingenic.indroidsync.SportsApp;

import model2.UserNearby;
import com.valroto.diandianrunning.util.RoundedImage;

import java.util.ArrayList;

/**
 * add_friend_adapter
 * 
 */
public class SearchResultAdapter extends BaseAdapter {

	Context context = null;

	/**
	 * The same list object the caller appends to, so notifyDataSetChanged shows new entries
	 * without a new adapter.
	 */
	ArrayList items = null;

	private ImageLoader loadingHelper = null;

	/**
	 * Holder of the most recently bound row; every getView call overwrites it, and the click
	 * listener reads it.
	 */
	FriendViewHolder holder = null;

	private LayoutInflater inflater = null;

	Dialog progressDialog = null;
	TextView progressText = null;

	/**
	 * Filled in by FriendActionClickListener just before it starts a follow request.
	 */
	int selectedPosition;
	int pendingAction;
	View clickedView;

	SyncStatusHandler adapterCallback = null;

	SportsApp sportsApp;

	public SearchResultAdapter(Context context, ArrayList items,
			SportsApp sportsApp) {
		this.context = context;
		this.sportsApp = sportsApp;
		this.items = items;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		loadingHelper = new ImageLoader(context);
		loadingHelper.setMode(1);

		adapterCallback = new SyncStatusHandler(this);

		progressDialog = new Dialog(context, R.style.dialogWithoutBackTheme);
		View content = inflater.inflate(R.layout.compound_progress_dialog, null);
		progressText = (TextView) content
				.findViewById(R.id.progress_dialog_text);
		// Dialog content is at least 80% of the screen width, e.g. 576 px on a 720 px screen.
		content.setMinimumWidth((int) (SportsApp.ScreenWidth * 0.8));
		progressDialog.setContentView(content);
		progressDialog.setCanceledOnTouchOutside(false);
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null and id 0 for every row, so row data is read from items directly.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new FriendViewHolder(this);

			convertView = (LinearLayout) inflater.inflate(
					R.layout.local_friend_item, null);

			holder.infoText = (TextView) convertView
					.findViewById(R.id.local_frienditem_info_text);

			holder.avatar = (RoundedImage) convertView
					.findViewById(R.id.local_frienditem_avatar_image);

			holder.nameText = (TextView) convertView
					.findViewById(R.id.local_frienditem_summary);

			holder.actionButton = (Button) convertView
					.findViewById(R.id.local_frienditem_action_button);

			convertView.setTag(holder);

		} else {
			holder = (FriendViewHolder) convertView.getTag();
		}
		// Cleared first because a recycled row may still show the previous user's image and
		// background.
		holder.avatar.setImageDrawable(null);
		holder.avatar.setBackgroundResource(0);
		// The gender background is set only when the image string is non-empty; otherwise the
		// avatar stays blank.
		if (((UserNearby) this.items.get(position)).getImg() != null
				&& !"".equals(((UserNearby) this.items.get(position)).getImg())) {

			if ("man".equals(((UserNearby) this.items.get(position)).getSex())) {
				holder.avatar.setBackgroundResource(R.drawable.friend_male);
			} else if ("woman".equals(((UserNearby) this.items.get(position))
					.getSex())) {
				holder.avatar.setBackgroundResource(R.drawable.friend_female);
			}

			// the bare server address means the user has no own avatar
			if (!"http://images.example"
					.equals(((UserNearby) this.items.get(position)).getImg())) {
				loadingHelper.loadImage(
						((UserNearby) this.items.get(position)).getImg(),
						holder.avatar, null);
			}
		}

		holder.infoText.setText(((UserNearby) this.items.get(position))
				.getName());
		int distance = ((UserNearby) this.items.get(position)).getDistance();
		String str = null;
		int endMeasure = 0;
		// Above 1000 m the distance is shown in km with one decimal, e.g. 1500 gives "1.5" plus
		// the km suffix; 1000 and below stay in metres.
		if (distance > 1000) {
			str = context.getString(R.string.friend_distance) + String.format("%.1f", (float) distance/1000.0f) + context.getString(R.string.distance_km);
			endMeasure = 2;
		} else {
			str = context.getString(R.string.friend_distance) + distance
					+ context.getString(R.string.distance_m);
			endMeasure = 1;
		}
		SpannableStringBuilder builder = new SpannableStringBuilder(str);
		// The color runs from the end of the prefix to the end minus endMeasure, so only the
		// number is colored. Values 2 and 1 match km and m suffixes of two and one characters.
		builder.setSpan(new ForegroundColorSpan(Color.parseColor("#f49000")),
				context.getString(R.string.friend_distance).length(),
				(str.length() - endMeasure), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		holder.nameText.setText(builder);
		holder.actionButton.setVisibility(View.VISIBLE);
		// Hides the follow button on the logged-in user's own row, matched by name.
		if (((UserNearby) this.items.get(position)).getName().toString()
				.equals(SportsApp.getInstance().getSportUser().getUname())) {
			holder.actionButton.setVisibility(View.GONE);
		}

		// Status 1 shows the cancel label and a tag with status 1; any other status shows the
		// follow label and a tag with status 2. Each tag stores the opposite label and the row
		// position for the click listener.
		if (((UserNearby) this.items.get(position)).getFollowStatus() == 1) {
			holder.actionButton
					.setBackgroundResource(R.drawable.followbtn_normal_modle);
			holder.actionButton.setText(R.string.platform_follow_op_cancel);
			ButtonTag tag = new ButtonTag(
					((UserNearby) this.items.get(position)).getUserId(), 1,
					context.getResources().getString(
							R.string.platform_follow_op_follow), position);
			holder.actionButton.setTag(tag);
			holder.actionButton.setEnabled(true);

		} else {
			holder.actionButton
					.setBackgroundResource(R.drawable.setting_button_bg);
			holder.actionButton.setText(R.string.platform_follow_op_follow);
			ButtonTag tag = new ButtonTag(
					((UserNearby) this.items.get(position)).getUserId(), 2,
					context.getResources().getString(
							R.string.platform_follow_op_cancel), position);
			holder.actionButton.setTag(tag);
			tag.position = position;
			holder.actionButton.setEnabled(true);
		}

		// A new listener per bind captures this row's current position.
		holder.actionButton.setOnClickListener(new FriendActionClickListener(this,
				position));
		convertView.setOnClickListener(new PedometerOpenListener(this));

		return convertView;
	}
}
