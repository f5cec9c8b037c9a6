/*
 * Binds each RunRecord in records to a post row with author, time, text, a picture grid and
 * comment lines, and provides the static comment and time helpers that FindMeAdapter also calls.
 * Taps on the popup, the delete icon and comment lines are handed to listener objects built with
 * this adapter. The package-level methods here open the single shared dialog or start a
 * SendCommentTask or FollowTask. Voice notes play on FindOtherAudioPlayThread workers, which read
 * and change mediaPlayer, currentImage, isStarted, isPaused and retryCount while synchronized on
 * the adapter and report icon changes to handler as messages.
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
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ingenic.indroidsync.SportsApp;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import model2.ProfileInfo;
import model2.RunRecord;
import model2.UserDetail;

/**
 * The rows of the posts page: author, time, text, pictures, likes and comments of each post.
 * Likes and comments go through the popup beside a post; a tap on a comment deletes it when it is
 * one's own, offers reply or delete to an administrator, and replies otherwise; the author of a
 * post may delete it.
 */
public class FindOtherFragment extends BaseAdapter implements FeedPopup.Actions {
	final Context context;
	/**
	 * Both context fields refer to the same object passed to the constructor.
	 */
	final Context activity;
	final SportsApp app;
	/**
	 * A raw list; each element is cast to RunRecord when it is read.
	 */
	final ArrayList records;
	final int listType;
	/**
	 * May be null, in which case no post shows its delete icon.
	 */
	final UserDetail account;
	final FeedPopup popupWindow;
	/**
	 * One dialog serves post deletion, comment deletion and the administrator menu; showDialog
	 * reconfigures it on every call.
	 */
	final Dialog dialog;
	Dialog progressDialog;
	ItemActionListener itemActionListener;
	final Handler handler = new PlayStateHandler(this);
	final RecordingInfo playerFactory = new RecordingInfo();
	MediaPlayer mediaPlayer;
	ImageView currentImage;
	/**
	 * True when the next tap on a voice button should play and false when it should pause; play
	 * threads set it back to true after a pause, an error, a failed start or the end of a clip.
	 */
	boolean isStarted = true;
	/**
	 * True while mediaPlayer holds a paused clip, so the next play resumes that player instead of
	 * creating a new one.
	 */
	boolean isPaused;
	boolean playbackStopped;
	/**
	 * Play threads reset this to 0 on each failure and after a retry.
	 */
	int retryCount;
	/**
	 * A single lock shared by every AudioClickListener this adapter creates.
	 */
	private final Object lock = new Object();
	private final LayoutInflater inflater;
	private final int photoSize;

	public FindOtherFragment(Context activity, ArrayList records, SportsApp app, int listType) {
		this.context = this.activity = activity;
		this.records = records;
		this.app = app;
		this.listType = listType;
		account = app.getSportUser();
		inflater = LayoutInflater.from(activity);
		popupWindow = new FeedPopup(activity, this);
		dialog = new Dialog(activity, R.style.DialogTheme);
		dialog.setContentView(R.layout.find_dialog);
		// 80 dp in pixels, truncated; density 3 gives 240. It is also the cell size of the picture
		// grid.
		photoSize = (int) (80 * activity.getResources().getDisplayMetrics().density);
	}

	public void setOnItemActionListener(ItemActionListener listener) {
		itemActionListener = listener;
	}

	void showProgress(String message) {
		// Built on first use and then reused; only its text changes from one call to the next.
		if (progressDialog == null) {
			progressDialog = new Dialog(context, R.style.DialogTheme);
			progressDialog.setContentView(R.layout.loading);
		}
		((TextView) progressDialog.findViewById(R.id.load_text)).setText(message);
		progressDialog.show();
	}

	/** Sends a comment on the post at position, a reply to comment refId (by name) when given. */
	void sendComment(int position, String name, String findId, String refId, String text, String voice,
			String duration) {
		showProgress(context.getResources().getString(R.string.comment_sending));
		new SendCommentTask(this, findId, text, voice, duration, refId, name, position).execute(new Void[0]);
	}

	/** Asks before the post itemId at position is deleted. */
	void openItem(String itemId, int position) {
		// No reply listener is passed, so the reply button is hidden for this question.
		showDialog(R.string.delete_post_question, new RemoveGroupClickListener(this, itemId, position), null,
				new CancelClickListener(this));
	}

	/** Asks before one's own comment is deleted. */
	void deleteItem(int groupPosition, int childPosition, String commentId) {
		showDialog(R.string.delete_comment_question, new DeleteClickListener(this, commentId, groupPosition,
				childPosition), null, new CancelClickListener(this));
	}

	/** An administrator's choice for another's comment: reply or delete. */
	static void showAdminMenu(FindOtherFragment adapter, int groupPosition, int childPosition, String commentId,
			String findId, String name) {
		// OK is bound to DeleteChildClickListener and the reply button to ActionClickListener2,
		// which receives the post position, post id, comment id and name.
		adapter.showDialog(R.string.comment_admin_question, new DeleteChildClickListener(adapter, commentId,
				groupPosition, childPosition), new ActionClickListener2(adapter, groupPosition, findId, commentId, name),
				new DismissClickListener(adapter));
	}

	private void showDialog(int message, View.OnClickListener ok, View.OnClickListener reply,
			View.OnClickListener cancel) {
		((TextView) dialog.findViewById(R.id.dialog_message)).setText(message);
		dialog.findViewById(R.id.dialog_ok).setOnClickListener(ok);
		Button replyButton = (Button) dialog.findViewById(R.id.dialog_reply);
		// Because the dialog is shared, the reply button's visibility is set on every call: after
		// the administrator menu shows it, a plain delete confirmation hides it again.
		replyButton.setVisibility(reply == null ? View.GONE : View.VISIBLE);
		replyButton.setOnClickListener(reply);
		dialog.findViewById(R.id.dialog_cancel).setOnClickListener(cancel);
		dialog.show();
	}

	@Override
	public void like(int position, String findId) {
		// Passes the post's current getRank value, which the row formats into its like text.
		new FollowTask(this, position, findId, ((RunRecord) records.get(position)).getRank()).execute(new Void[0]);
	}

	@Override
	public void comment(int position, String findId) {
		// Action code 1 with no reply target; itemActionListener must be set first, or this throws
		// NullPointerException.
		itemActionListener.onItemAction(position, findId, 1, null, null);
	}

	@Override
	public int getCount() {
		return records.size();
	}

	@Override
	public Object getItem(int position) {
		return records.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Positions stand in as ids, so ids do not stay fixed when records changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FindOtherViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.sports_find_other_list_item, null);
			holder = new FindOtherViewHolder(this);
			holder.avatarImage = (com.valroto.diandianrunning.util.RoundedImage) convertView.findViewById(R.id.find_item_avatar);
			holder.nameText = (TextView) convertView.findViewById(R.id.find_item_name);
			holder.timeText = (TextView) convertView.findViewById(R.id.find_item_time);
			holder.titleText = (TextView) convertView.findViewById(R.id.find_item_content);
			holder.countText = (TextView) convertView.findViewById(R.id.find_item_likes);
			holder.statusText = (TextView) convertView.findViewById(R.id.find_item_comments);
			holder.moreIcon = (ImageView) convertView.findViewById(R.id.find_item_more);
			holder.deleteIcon = (ImageView) convertView.findViewById(R.id.find_item_delete);
			holder.footerLayout = (LinearLayout) convertView.findViewById(R.id.find_item_comment_list);
			convertView.setTag(holder);
		} else {
			holder = (FindOtherViewHolder) convertView.getTag();
		}
		RunRecord record = (RunRecord) records.get(position);
		String findId = record.getStartPlace();
		app.getImageWorker(context, 0, 0).loadImage(record.getEndPlace(), holder.avatarImage, null);
		holder.nameText.setText(record.getRouteName());
		holder.timeText.setText(formatTime(record.getDuration()));
		holder.titleText.setText(record.getNote());
		holder.titleText.setVisibility(record.getNote() == null || record.getNote().isEmpty() ? View.GONE : View.VISIBLE);
		// The grid is looked up on every bind rather than cached in the holder.
		GridView photos = (GridView) convertView.findViewById(R.id.find_item_photos);
		int count = record.getPhotos() == null ? 0 : record.getPhotos().length;
		photos.setVisibility(count == 0 ? View.GONE : View.VISIBLE);
		// Height for three pictures per row, rounded up: 4 pictures give (4+2)/3 = 2 rows, 3 give
		// 1 and 7 give 3, each row photoSize tall.
		photos.getLayoutParams().height = ((count + 2) / 3) * photoSize;
		// A new picture adapter is made on every bind, so the grid never shows a recycled row's
		// pictures.
		FindOtherMoreAdapter photoAdapter = new FindOtherMoreAdapter(context, app, record.getPhotos(), record.getTags(), photoSize);
		photos.setAdapter(photoAdapter);
		// The avatar's listener is built on the picture adapter rather than on this one, together
		// with the post's getRunId.
		holder.avatarImage.setOnClickListener(new NetworkPedometerClickListener(photoAdapter, record.getRunId()));
		holder.countText.setText(context.getResources().getString(record.isFinished() ? R.string.find_likes_mine
				: R.string.find_likes, record.getRank()));
		holder.statusText.setText(context.getResources().getString(R.string.find_comments, record.getSpeed()));
		holder.moreIcon.setOnClickListener(new PopupClickListener(this, position));
		// A post counts as one's own when the account's uid equals the post's getRunId; with no
		// account, no post does.
		boolean mine = account != null && account.getUid() == record.getRunId();
		holder.deleteIcon.setVisibility(mine ? View.VISIBLE : View.GONE);
		// The listener is attached even while the icon is hidden, and a hidden view receives no
		// taps.
		holder.deleteIcon.setOnClickListener(new ItemClickListener(this, findId, position));
		// Cleared first so a recycled row drops the previous post's comment lines.
		holder.footerLayout.removeAllViews();
		ArrayList comments = record.getPoints();
		for (int i = 0; comments != null && i < comments.size(); i++) {
			ProfileInfo comment = (ProfileInfo) comments.get(i);
			View line = commentLine(inflater, holder.footerLayout, context, comment);
			// Each line gets the post position, the comment index, the post id, the comment's
			// getAvatar and its getRegion, the name shown first in the comment text.
			line.setOnClickListener(new OwnerActionClickListener(this, position, i, findId, comment.getAvatar(),
					comment.getRegion()));
			if (hasVoice(comment)) {
				ImageView voice = (ImageView) line.findViewById(R.id.find_talk_voice);
				// Each voice button gets its own listener holding the shared lock and the
				// comment's getEmail value.
				voice.setOnClickListener(new AudioClickListener(this, lock, comment.getEmail(), voice));
			}
			holder.footerLayout.addView(line);
		}
		return convertView;
	}

	/**
	 * False for null, for empty, and for any value ending in "null": "a/null" gives false, while
	 * "a/b" gives true.
	 */
	static boolean hasVoice(ProfileInfo comment) {
		return comment.getEmail() != null && !comment.getEmail().isEmpty() && !comment.getEmail().endsWith("null");
	}

	/** A comment's line; one with a voice note has the note's play button beside its text. */
	static View commentLine(LayoutInflater inflater, ViewGroup list, Context context, ProfileInfo comment) {
		// Uses one of two layouts: a bare TextView for a text-only comment, or a layout that holds
		// the text and the find_talk_voice play button.
		if (!hasVoice(comment)) {
			// Inflated against list to get its layout params but not attached; the caller adds it.
			TextView line = (TextView) inflater.inflate(R.layout.sports_find_talk_detils, list, false);
			line.setText(commentText(context, comment));
			return line;
		}
		View line = inflater.inflate(R.layout.sports_find_talk_wav_detiles, list, false);
		((TextView) line.findViewById(R.id.find_talk_text)).setText(commentText(context, comment));
		return line;
	}

	/** "name: text", or "name reply to_name: text"; a voice note is marked. */
	static String commentText(Context context, ProfileInfo comment) {
		// getRegion must not be null, because StringBuilder throws NullPointerException on a null
		// String.
		StringBuilder text = new StringBuilder(comment.getRegion());
		if (comment.getNickname() != null && !comment.getNickname().isEmpty()) {
			// When a nickname is set, the formatted reply marker follows the name and comes before
			// the colon.
			text.append(context.getResources().getString(R.string.comment_reply_to, comment.getNickname()));
		}
		text.append(": ");
		// A null body leaves only the name followed by ": ".
		if (comment.getBio() != null) {
			text.append(comment.getBio());
		}
		if (hasVoice(comment)) {
			// A voice note adds comment_voice formatted with getWebsite.
			text.append(context.getResources().getString(R.string.comment_voice, comment.getWebsite()));
		}
		return text.toString();
	}

	static String formatTime(Long seconds) {
		// The Long holds seconds since the epoch, and multiplying by 1000 gives the milliseconds
		// Date expects; it is formatted in the device's time zone, so 0 gives "1970-01-01 00:00"
		// under UTC, and null gives an empty string.
		return seconds == null ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(seconds * 1000));
	}
}
