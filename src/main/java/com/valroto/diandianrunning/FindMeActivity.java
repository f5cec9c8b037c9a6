/*
 * Builds the "my posts" screen in initView: a pull-to-refresh list with the cover header, and a
 * comment bar with text input, voice input and a pager of emoticon grids. Each control is handed
 * to a listener class constructed with this activity. FindMeHandler is created together with the
 * activity, and loadData starts the first load through a LoadMoreListener. The emoticon list, its
 * deletion rule, picture paths and reflective calls come from FindFragment's static helpers, so
 * the two screens behave the same way there.
 */
package com.valroto.diandianrunning;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.provider.MediaStore;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.ingenic.indroidsync.SportsApp;

import com.valroto.diandianrunning.util.ScrollLayout;
import com.valroto.diandianrunning.view.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import model2.RunRecord;
import model2.ToggleItem;
import model2.UserDetail;

/**
 * "My posts": the user's own posts with their likes and comments, pulled down to reload and up
 * for the next page; the comment bar (text or a held-down voice note) of a chosen post; the
 * user's cover picture above the list, which a tap changes.
 */
public class FindMeActivity extends AbstractBaseActivity {
	/**
	 * Request code of the cover pick; onActivityResult ignores every other code.
	 */
	static final int PICK_COVER = 1;

	/** The picture being sent as the page's cover (AvatarUpdateTask). */
	static String avatarPath;

	SportsApp app;
	Context context;
	UserDetail userConfig;
	final FindMeHandler handler = new FindMeHandler(this);
	ArrayList<RunRecord> dataList = new ArrayList<RunRecord>();
	int mImgTimes;
	FindMeAdapter adapter;
	PullToRefreshListView refreshView;
	ListView listView;
	ImageLoader imageLoader;
	int displayOptions = R.drawable.defaultimage;
	Dialog loadingDialog;
	Dialog uploadDialog;
	View commentLayout;
	boolean commentHidden = true;
	EditText commentEdit;
	View sendButton;
	View emptySendButton;
	View inputLayout;
	View bottomView;
	View voiceButton;
	View switchButton;
	boolean textMode = true;
	View imagePanel;
	boolean imagePanelShown;
	View previewImage;
	Dialog recordDialog;
	View recordingIndicator;
	RecordingInfo recorder = new RecordingInfo();
	int selectedPosition;
	String selectedNickName;
	int commentFlag;
	String replyId;
	String replyName;
	ImageView avatarImage;
	Drawable avatarDrawable;
	TextView emojiPage;
	int emojiPages;

	@Override
	public void initData(Intent intent) {
		titleText = getString(R.string.my_posts);
	}

	@Override
	public void initView() {
		app = (SportsApp) getApplication();
		context = this;
		// May be null; the header's name and cover are then left empty.
		userConfig = app.getSportUser();
		imageLoader = app.getImageWorker(this, 0, 0);
		setContentLayout(R.layout.sports_find_me);
		refreshView = (PullToRefreshListView) findViewById(R.id.find_list);
		listView = refreshView.getRefreshableView();
		View head = getLayoutInflater().inflate(R.layout.sports_find_headview, null);
		avatarImage = (ImageView) head.findViewById(R.id.find_cover);
		// The chosen picture comes back to onActivityResult under PICK_COVER.
		avatarImage.setOnClickListener(v -> startActivityForResult(
				new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK_COVER));
		if (userConfig != null) {
			((TextView) head.findViewById(R.id.find_name)).setText(userConfig.getUname());
			// Only a cover that begins with http is loaded.
			if (userConfig.getFindImg() != null && userConfig.getFindImg().startsWith("http")) {
				imageLoader.loadImage(userConfig.getFindImg(), avatarImage, null);
			}
		}
		// With the header added, list positions count it as position 0.
		listView.addHeaderView(head);
		listView.setOnItemClickListener(new ItemSelectListener(this));
		listView.setOnScrollListener(new ScrollStateListener(this));
		refreshView.setOnRefreshListener(new LoadMoreListener(this));

		commentLayout = findViewById(R.id.find_panel);
		commentEdit = (EditText) findViewById(R.id.find_input);
		// inputLayout and bottomView both hold this one text area view.
		inputLayout = bottomView = findViewById(R.id.find_text_area);
		sendButton = findViewById(R.id.post);
		emptySendButton = findViewById(R.id.find_send_empty);
		voiceButton = findViewById(R.id.find_voice_btn);
		switchButton = findViewById(R.id.find);
		imagePanel = findViewById(R.id.find_emoticons);
		previewImage = findViewById(R.id.find_preview);
		recordingIndicator = findViewById(R.id.find_recording);
		FindMeClickListener input = new FindMeClickListener(this);
		// One FindMeClickListener handles these four views and, for the voice button, long clicks
		// and touch events as well.
		for (View v : new View[] { switchButton, findViewById(R.id.find3), sendButton, findViewById(R.id.touchmain) }) {
			v.setOnClickListener(input);
		}
		voiceButton.setOnLongClickListener(input);
		voiceButton.setOnTouchListener(input);
		commentEdit.addTextChangedListener(new SearchTextWatcher(this));
		commentEdit.setOnFocusChangeListener(new FocusChangeListener(this));
		emojiPage = (TextView) findViewById(R.id.find_emoticon_page);
		ScrollLayout pages = (ScrollLayout) findViewById(R.id.find_emoticon_pages);
		List<ToggleItem> emoticons = FindFragment.loadEmoticons(this);
		// Rounded-up page count: 48 items give (48 + 20) / 21 = 3 pages.
		emojiPages = (emoticons.size() + 20) / 21;
		for (int i = 0; i < emojiPages; i++) {
			GridView grid = (GridView) getLayoutInflater().inflate(R.layout.emoticon_grid, pages, false);
			grid.setAdapter(new EmojiGridAdapter(this, this, emoticons, i));
			grid.setOnItemClickListener(new EmojiClickListener(this));
			pages.addView(grid);
		}
		pages.setOnViewChangeListener(new ActivityCallbackListener(this));
		// Sets the counter to page one before any page change is reported.
		selectPage(0);

		loadingDialog = new Dialog(this, R.style.DialogTheme);
		loadingDialog.setContentView(R.layout.loading);
		// Both fields name one dialog.
		uploadDialog = loadingDialog;
	}

	@Override
	public void loadData() {
		if (app.isOpenNetwork()) {
			loadingDialog.show();
		}
		// A new LoadMoreListener is used to request page 1 directly; the dialog above only shows
		// when the app reports a network.
		new LoadMoreListener(this).onItemSelected(1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode != PICK_COVER || resultCode != Activity.RESULT_OK || data == null) {
			return;
		}
		// A path that is null or can't be decoded leaves the bitmap null, and then no upload
		// starts; avatarPath keeps whatever was resolved.
		avatarPath = FindFragment.pathOf(this, data.getData());
		Bitmap bitmap = avatarPath == null ? null : BitmapFactory.decodeFile(avatarPath);
		if (bitmap != null) {
			uploadDialog.show();
			new AvatarUpdateTask(this, bitmap).execute(new Void[0]);
		}
	}

	/** Shows which page of emoticons is shown. */
	void selectPage(int index) {
		// Shown 1-based: index 2 of 3 pages reads 3/3.
		emojiPage.setText((index + 1) + "/" + emojiPages);
	}

	void deleteEmoji(EditText edit) {
		// Rebuilds the emoticon list on each call, then removes one whole emoticon name or one
		// character before the cursor.
		FindFragment.deleteBeforeCursor(edit, FindFragment.loadEmoticons(this));
	}

	/** Closes the keyboard and the emoticons before the bar opens for another post. */
	void hideBottomView() {
		// The flag and the view are cleared together so that they stay in step.
		imagePanelShown = false;
		imagePanel.setVisibility(View.GONE);
		hideKeyboard();
	}

	void hideKeyboard() {
		hideSoftInput();
	}

	void hideSoftInput() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(commentEdit.getWindowToken(), 0);
	}

	void showSoftInput() {
		commentEdit.requestFocus();
		// The keyboard task runs 200 ms after focus is requested.
		commentEdit.postDelayed(new ShowKeyboardTask(this), 200);
	}

	/** The row of the list at position (headers included), shown or not. */
	View getViewByPosition(int position, ListView list) {
		int first = list.getFirstVisiblePosition();
		// Off-screen rows come fresh from the adapter and are not attached to the list; visible
		// rows are found by their offset from the first visible one.
		if (position < first || position >= first + list.getChildCount()) {
			return list.getAdapter().getView(position, null, list);
		}
		return list.getChildAt(position - first);
	}

	/** Moves the list up by offset pixels (down when negative), at once. */
	void scrollList(int offset) {
		// Posted to the list's queue, so the scroll happens after this call returns.
		listView.post(new TrackScrollTask(this, offset));
	}

	static Object invokeMethod(Object target, String name, Object[] args, Class[] types) {
		// Follows FindFragment.invokeMethod exactly, including its null result on any failure.
		return FindFragment.invokeMethod(target, name, args, types);
	}

	static boolean isBlank(String text) {
		// True for null, for empty text and for text of whitespace only.
		return text == null || text.trim().isEmpty();
	}

	/** The text without the characters a comment can't hold (those outside the basic plane). */
	static String filterText(String text) {
		StringBuilder kept = new StringBuilder();
		for (int i = 0; i < text.length(); i++) {
			// Both halves of a surrogate pair are dropped, and lone surrogates too, so a character
			// outside the basic plane between a and b leaves ab.
			if (!Character.isSurrogate(text.charAt(i))) {
				kept.append(text.charAt(i));
			}
		}
		return kept.toString();
	}
}
