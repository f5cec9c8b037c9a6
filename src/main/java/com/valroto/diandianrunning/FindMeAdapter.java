/*
 * Binds each RunRecord in dataList to a list row and routes the row's taps: the popup's like
 * starts a ToggleLikeTask, its comment goes to the OnItemActionListener, and deletions pass
 * through one shared confirm dialog that each request rewires with its own OK and cancel
 * listeners. Voice notes on comments play through PlayClickListener objects that share this
 * adapter's player fields and one lock. FindMePlayStateHandler swaps the play icons and resets
 * isStart when it receives messages. dataList is held by reference, not copied, so changes made to
 * it elsewhere appear on the next bind.
 */
package com.valroto.diandianrunning;

import android.app.Dialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ingenic.indroidsync.SportsApp;

import java.util.ArrayList;

import model2.ProfileInfo;
import model2.RunRecord;
import model2.UserDetail;

/**
 * The rows of "my posts": text, pictures, likes and comments of each of the user's posts. Likes
 * and comments go through the popup beside a post; the owner of a post deletes a comment on it
 * with a tap, and deletes the post with its delete button.
 */
public class FindMeAdapter extends BaseAdapter implements FeedPopup.Actions {
	final Context context;
	final ArrayList<RunRecord> dataList;
	final SportsApp app;
	/**
	 * Both user fields hold the same getSportUser() result, set together in the constructor.
	 */
	final UserDetail userConfig;
	final UserDetail userSession;
	final FeedPopup commentPopup;
	final Dialog confirmDialog;
	Dialog progressDialog;
	/**
	 * Stays null unless the adapter was built with a FindMeActivity as its context.
	 */
	Handler parentHandler;
	OnItemActionListener itemHandler;
	/**
	 * Built here with no explicit Looper, so its messages run on the thread that created the
	 * adapter; msg.obj carries the view or text the message acts on.
	 */
	final Handler handler = new FindMePlayStateHandler(this);
	final RecordingInfo audioHelper = new RecordingInfo();
	MediaPlayer player;
	ImageView currentPlayView;
	/**
	 * Starts true so the first tap on a voice button plays; FindMePlayStateHandler sets it back to
	 * true on messages 8, 9 and 10.
	 */
	boolean isStart = true;
	boolean isPause;
	int waitCount;
	/**
	 * One lock object is handed to every PlayClickListener this adapter creates, so all voice
	 * buttons in the list share it.
	 */
	private final Object lock = new Object();
	private final ImageLoader imageLoader;
	private final int defaultImage;
	private final LayoutInflater inflater;
	private final int photoSize;

	public FindMeAdapter(Context context, ArrayList<RunRecord> dataList, SportsApp app, ImageLoader imageLoader,
			int defaultImage) {
		this.context = context;
		this.dataList = dataList;
		this.app = app;
		this.imageLoader = imageLoader;
		this.defaultImage = defaultImage;
		userConfig = userSession = app.getSportUser();
		inflater = LayoutInflater.from(context);
		commentPopup = new FeedPopup(context, this);
		confirmDialog = new Dialog(context, R.style.DialogTheme);
		confirmDialog.setContentView(R.layout.find_dialog);
		// This dialog only asks yes or no, so the reply button is hidden once here and never shown
		// again.
		confirmDialog.findViewById(R.id.dialog_reply).setVisibility(View.GONE);
		if (context instanceof FindMeActivity) {
			parentHandler = ((FindMeActivity) context).handler;
		}
		// 80 density-independent pixels converted to pixels and truncated: density 1.5 gives 120,
		// density 2.75 gives 220.
		photoSize = (int) (80 * context.getResources().getDisplayMetrics().density);
	}

	public void setOnItemActionListener(OnItemActionListener listener) {
		itemHandler = listener;
	}

	void showProgressDialog(String message) {
		// Created on first use and reused afterwards; later calls only replace the text, so
		// repeated sends share one dialog.
		if (progressDialog == null) {
			progressDialog = new Dialog(context, R.style.DialogTheme);
			progressDialog.setContentView(R.layout.loading);
		}
		((TextView) progressDialog.findViewById(R.id.load_text)).setText(message);
		progressDialog.show();
	}

	/** Sends a comment on the post at position, a reply to comment refId (by name) when given. */
	void send(int position, String name, String findId, String refId, String text, String voice, String duration) {
		// The sending dialog appears before AddCommentTask starts; the task gets the post id, the
		// comment content and the reply target exactly as passed in.
		showProgressDialog(context.getResources().getString(R.string.comment_sending));
		new AddCommentTask(this, findId, text, voice, duration, refId, name, position).execute();
	}

	/** Asks before the post key at index is deleted. */
	void handleAction(String key, int index) {
		showConfirm(R.string.delete_post_question, new DeleteItemClickListener(this, key, index),
				new CloseDialogClickListener(this));
	}

	/** Asks before comment commentId of the post at position is deleted. */
	void handleOwnItemClick(int position, int childPosition, String commentId) {
		showConfirm(R.string.delete_comment_question, new RemoveCommentClickListener(this, commentId, position,
				childPosition), new DismissDialogClickListener(this));
	}

	/**
	 * confirmDialog is shared by both confirmations, so its message and both listeners are
	 * replaced on each call; an earlier request's listeners stop firing once a new question is
	 * shown.
	 */
	private void showConfirm(int message, View.OnClickListener ok, View.OnClickListener cancel) {
		((TextView) confirmDialog.findViewById(R.id.dialog_message)).setText(message);
		confirmDialog.findViewById(R.id.dialog_ok).setOnClickListener(ok);
		confirmDialog.findViewById(R.id.dialog_cancel).setOnClickListener(cancel);
		confirmDialog.show();
	}

	@Override
	public void like(int position, String findId) {
		// The task receives the post's current getRank value, the same number the row formats into
		// its like text.
		new ToggleLikeTask(this, position, findId, dataList.get(position).getRank()).execute();
	}

	@Override
	public void comment(int position, String findId) {
		// Action code 1 with no reply target; itemHandler must be set through
		// setOnItemActionListener first, or this throws NullPointerException.
		itemHandler.onItemAction(position, findId, 1, null, null);
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Positions stand in as ids, so an id refers to a different post once dataList shifts.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemViewHolder holder;
		// Rows are inflated once and their views cached in an ItemViewHolder tag; a recycled row
		// keeps its old content until the steps below overwrite it.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.sports_find_me_item, null);
			holder = new ItemViewHolder(this);
			holder.avatarImage = (com.valroto.diandianrunning.util.RoundedImage) convertView.findViewById(R.id.find_item_avatar);
			holder.timeText = (TextView) convertView.findViewById(R.id.find_item_time);
			holder.contentText = (TextView) convertView.findViewById(R.id.find_item_content);
			holder.topLayout = (LinearLayout) convertView.findViewById(R.id.find_item_photos);
			holder.countText = (TextView) convertView.findViewById(R.id.find_item_likes);
			holder.addressText = (TextView) convertView.findViewById(R.id.find_item_comments);
			holder.commentIcon = (ImageView) convertView.findViewById(R.id.find_item_more);
			holder.flagIcon = (ImageView) convertView.findViewById(R.id.find_item_delete);
			holder.footerLayout = (LinearLayout) convertView.findViewById(R.id.find_item_comment_list);
			convertView.setTag(holder);
		} else {
			holder = (ItemViewHolder) convertView.getTag();
		}
		RunRecord record = dataList.get(position);
		imageLoader.loadImage(record.getEndPlace(), holder.avatarImage, null);
		holder.avatarImage.setOnClickListener(new PedometerClickListener(this, record.getRunId()));
		holder.timeText.setText(FindOtherFragment.formatTime(record.getDuration()));
		holder.contentText.setText(record.getNote());
		holder.contentText.setVisibility(record.getNote() == null || record.getNote().isEmpty() ? View.GONE
				: View.VISIBLE);
		// Cleared first because a recycled row still holds the previous post's pictures; without
		// this they would pile up.
		holder.topLayout.removeAllViews();
		// A null picture list is bound as no pictures.
		String[] photos = record.getPhotos() == null ? new String[0] : record.getPhotos();
		for (int i = 0; i < photos.length; i++) {
			ImageView photo = new ImageView(context);
			photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
			photo.setImageResource(defaultImage);
			// Each picture is a photoSize square that shows defaultImage until the loader replaces
			// it; a tap passes the picture's index and the post's getTags array.
			holder.topLayout.addView(photo, new LinearLayout.LayoutParams(photoSize, photoSize));
			imageLoader.loadImage(photos[i], photo, null);
			photo.setOnClickListener(new ImagePreviewClickListener(this, i, record.getTags()));
		}
		// isFinished picks which of two like strings is used to format getRank.
		holder.countText.setText(context.getResources().getString(record.isFinished() ? R.string.find_likes_mine
				: R.string.find_likes, record.getRank()));
		holder.addressText.setText(context.getResources().getString(R.string.find_comments, record.getSpeed()));
		// Listeners are rebuilt on every bind so they carry this row's position, not the one the
		// recycled view last showed.
		holder.commentIcon.setOnClickListener(new ItemPopupClickListener(this, position));
		holder.flagIcon.setOnClickListener(new ActionClickListener(this, record.getStartPlace(), position));
		holder.footerLayout.removeAllViews();
		// The raw list holds ProfileInfo comments; a null list leaves the footer empty.
		ArrayList comments = record.getPoints();
		for (int i = 0; comments != null && i < comments.size(); i++) {
			ProfileInfo comment = (ProfileInfo) comments.get(i);
			View line = FindOtherFragment.commentLine(inflater, holder.footerLayout, context, comment);
			// A tap on a line passes the post position, the comment index, the post id from
			// getStartPlace, the comment's getAvatar and the post's getRouteName.
			line.setOnClickListener(new SportsItemClickListener(this, position, i, record.getStartPlace(),
					comment.getAvatar(), record.getRouteName()));
			if (FindOtherFragment.hasVoice(comment)) {
				ImageView voice = (ImageView) line.findViewById(R.id.find_talk_voice);
				// Sets the idle icon, the same drawable the state handler restores after playback.
				voice.setImageResource(R.drawable.large_sound);
				// The value passed is the comment's getEmail, the field that hasVoice tests.
				voice.setOnClickListener(new PlayClickListener(this, lock, comment.getEmail(), voice));
			}
			holder.footerLayout.addView(line);
		}
		return convertView;
	}
}
