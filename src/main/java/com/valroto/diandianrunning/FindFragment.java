/*
 * Builds the posts page in initListeners: the header buttons, the pull-to-refresh list with its
 * cover header, and the comment bar with a pager of emoticon grids. Each control is handed to a
 * small listener or task class that is constructed with this fragment. Loading runs through
 * FindHandler, which initData registers with the SportsApp, initViews and refreshData start with
 * an empty message, and releaseResources unregisters. FindMeActivity also calls the static helpers
 * here for picture paths, the emoticon list and its deletion rule, and reflective calls.
 */
package com.valroto.diandianrunning;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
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

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import model2.ToggleItem;

/**
 * The posts page ("find"): everybody's posts, newest first, pulled down to reload and up for the
 * next page; a post's comment bar (text, emoticons or a held-down voice note); the side-menu
 * button, "my posts" and "new post" in the header; the user's cover picture above the list, which
 * a tap changes.
 */
public class FindFragment extends BaseFragment {
	/**
	 * Request code for the gallery pick started from the cover image; onActivityResult ignores
	 * every other code.
	 */
	static final int PICK_COVER = 1;

	/** The picture being sent as the page's cover (BackgroundSetTask). */
	static String userId;

	SportsApp app;
	FindHandler handler;
	/**
	 * Raw list of the loaded posts; resetList empties it and sets page back to 0.
	 */
	ArrayList records = new ArrayList();
	int page;
	int listType;
	PullToRefreshListView refreshView;
	ListView listView;
	FindOtherFragment listAdapter;
	Dialog progressDialog;
	Dialog loadingDialog;
	View panelView;
	int panelState;
	PanelAnimator panelAnimator = new PanelAnimator();
	boolean ready = true;
	boolean searchVisible;
	View searchPanel;
	View textInputArea;
	View voiceButton;
	View modeSwitchButton;
	boolean modeFlag = true;
	EditText inputEditText;
	Dialog recordDialog;
	View recordingIndicator;
	RecordingInfo voiceRecorder = new RecordingInfo();
	int actionId;
	String actionKey;
	int actionKind;
	String actionTitle;
	String actionName;
	TextView nameTextView;
	ImageView avatarView;
	ImageView faceView;
	Drawable avatarDrawable;
	TextView emoticonPage;
	/**
	 * Number of emoticon grid pages, counted in initListeners and shown by onViewChanged.
	 */
	int emoticonPages;

	@Override
	public void initData() {
		app = (SportsApp) getActivity().getApplication();
		// Registered with the app here and removed again in releaseResources.
		handler = new FindHandler(this);
		app.setFindHandler(handler);
		title = getString(R.string.find_title);
	}

	@Override
	public void initListeners() {
		setContentLayout(R.layout.sports_find_fragment);
		// One MenuClickListener serves the menu button, the body, both header buttons and the list
		// header; each view gets its own id just before the listener is attached.
		MenuClickListener menu = new MenuClickListener(this);
		leftButton.setId(117);
		leftButton.setOnClickListener(menu);
		bodyLayout.setId(77);
		bodyLayout.setOnClickListener(menu);
		View buttons = getActivity().getLayoutInflater().inflate(R.layout.find_header_buttons, null);
		View myPosts = buttons.findViewById(R.id.find_my_posts);
		myPosts.setId(88);
		myPosts.setOnClickListener(menu);
		View newPost = buttons.findViewById(R.id.find_new_post);
		newPost.setId(99);
		newPost.setOnClickListener(menu);
		setContentView(buttons);

		refreshView = (PullToRefreshListView) contentView.findViewById(R.id.find_list);
		// Rows and the header go on the inner ListView, while refresh events come from the wrapper
		// around it.
		listView = refreshView.getRefreshableView();
		View head = getActivity().getLayoutInflater().inflate(R.layout.sports_find_headview, null);
		head.setId(66);
		head.setOnClickListener(menu);
		avatarView = (ImageView) head.findViewById(R.id.find_cover);
		faceView = (ImageView) head.findViewById(R.id.find_face);
		nameTextView = (TextView) head.findViewById(R.id.find_name);
		// The picked image comes back to onActivityResult under PICK_COVER.
		avatarView.setOnClickListener(v -> startActivityForResult(
				new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK_COVER));
		// From here on, list positions count the header as position 0.
		listView.addHeaderView(head);
		listView.setOnItemClickListener(new PanelItemClickListener(this));
		listView.setOnScrollListener(new ListScrollListener(this));
		refreshView.setOnRefreshListener(new ModeSwitchListener(this));

		panelView = contentView.findViewById(R.id.find_panel);
		textInputArea = contentView.findViewById(R.id.find_text_area);
		inputEditText = (EditText) contentView.findViewById(R.id.find_input);
		voiceButton = contentView.findViewById(R.id.find_voice_btn);
		modeSwitchButton = contentView.findViewById(R.id.find_mode_btn);
		searchPanel = contentView.findViewById(R.id.find_emoticons);
		recordingIndicator = contentView.findViewById(R.id.find_recording);
		VoiceRecordListener input = new VoiceRecordListener(this);
		// The four bar buttons share one VoiceRecordListener; the voice button also sends it long
		// clicks and touch events.
		for (int id : new int[] { R.id.find_mode_btn, R.id.find_panel_btn, R.id.find_panel_close, R.id.find_send_btn }) {
			contentView.findViewById(id).setOnClickListener(input);
		}
		voiceButton.setOnLongClickListener(input);
		voiceButton.setOnTouchListener(input);
		inputEditText.setOnFocusChangeListener(new FindFocusChangeListener(this));
		emoticonPage = (TextView) contentView.findViewById(R.id.find_emoticon_page);
		ScrollLayout pages = (ScrollLayout) contentView.findViewById(R.id.find_emoticon_pages);
		List<ToggleItem> emoticons = loadEmoticons(getActivity());
		// Rounds up, since each page holds 21 items and the last page may hold fewer. With 45
		// emoticon names, loadEmoticons returns 48 items, and (48 + 20) / 21 gives 3 pages.
		emoticonPages = (emoticons.size() + 20) / 21;
		for (int i = 0; i < emoticonPages; i++) {
			GridView grid = (GridView) getActivity().getLayoutInflater().inflate(R.layout.emoticon_grid, pages, false);
			// Each grid gets page i of the same list, so the pages keep the order in which
			// loadEmoticons built the items.
			grid.setAdapter(new ImageAdapter(this, getActivity(), emoticons, i));
			grid.setOnItemClickListener(new EmoticonClickListener(this));
			pages.addView(grid);
		}
		pages.setOnViewChangeListener(new ProgressListener(this));
		// Sets the counter to page one before any page change is reported.
		onViewChanged(0);

		progressDialog = new Dialog(getActivity(), R.style.DialogTheme);
		progressDialog.setContentView(R.layout.loading);
		// Both fields name one dialog, so showing either of them shows the same loading view.
		loadingDialog = progressDialog;
	}

	@Override
	public void initViews() {
		showUser();
		// The dialog only appears when the app reports a network; the load message is sent in
		// either case.
		if (app.isOpenNetwork()) {
			progressDialog.show();
		}
		// The pending detail is cleared first, so refreshData does not reload again for the same
		// detail.
		app.setmSendMsgDetail(null);
		handler.sendEmptyMessage(115);
	}

	@Override
	public void refreshData() {
		// Reloads only when the app holds a pending send detail, which is cleared before the
		// message goes out; handler is null until initData has run.
		if (handler != null && app.getmSendMsgDetail() != null) {
			app.setmSendMsgDetail(null);
			handler.sendEmptyMessage(115);
		}
	}

	@Override
	public void releaseResources() {
		// The handler is removed only while it is still the registered one, so a handler that
		// another instance set later stays in place.
		if (app != null && app.getFindHandler() == handler) {
			app.setFindHandler(null);
		}
	}

	private void showUser() {
		// With no user in the app, nothing is filled in, not even the face.
		if (app.getSportUser() == null) {
			return;
		}
		nameTextView.setText(app.getSportUser().getUname());
		reloadAvatar();
		String cover = app.getSportUser().getFindImg();
		// Only a value that begins with http is loaded; anything else leaves the current picture
		// in place.
		if (cover != null && cover.startsWith("http")) {
			app.getImageWorker(getActivity(), 0, 0).loadImage(cover, avatarView, null);
		}
	}

	/** The user's face, again from the profile (after it was edited). */
	void reloadAvatar() {
		String face = app.getSportUser() == null ? null : app.getSportUser().getUimg();
		if (face != null && face.startsWith("http")) {
			app.getImageWorker(getActivity(), 0, 0).loadImage(face, faceView, null);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled picks, other request codes and results with no data are ignored.
		if (requestCode != PICK_COVER || resultCode != Activity.RESULT_OK || data == null) {
			return;
		}
		userId = pathOf(getActivity(), data.getData());
		// The whole file is decoded at full size; a path that is null or can't be decoded leaves
		// the bitmap null, and then no task starts.
		Bitmap bitmap = userId == null ? null : BitmapFactory.decodeFile(userId);
		if (bitmap != null) {
			loadingDialog.show();
			new BackgroundSetTask(this, bitmap).execute();
		}
	}

	/** The file behind a picture the gallery handed back. */
	static String pathOf(Context context, Uri uri) {
		if (uri == null) {
			return null;
		}
		// A file URI already carries the path; any other URI is looked up in the media store's
		// DATA column.
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		Cursor cursor = context.getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA },
				null, null, null);
		// A null cursor or a query with no rows gives null; the finally block closes the cursor on
		// every return after this point.
		if (cursor == null) {
			return null;
		}
		try {
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		} finally {
			cursor.close();
		}
	}

	/** The emoticons, each page of 21 ending with the delete key (flag set). */
	static List<ToggleItem> loadEmoticons(Context context) {
		List<ToggleItem> emoticons = new ArrayList<ToggleItem>();
		String[] names = context.getResources().getStringArray(R.array.imageStr_array);
		TypedArray icons = context.getResources().obtainTypedArray(R.array.emoticon_icons);
		// If the icon array is shorter than the name array, resource id 0 is stored.
		for (int i = 0; i < names.length; i++) {
			ToggleItem item = new ToggleItem();
			item.setId(icons.getResourceId(i, 0));
			item.setName(names[i]);
			item.setFlag(false);
			emoticons.add(item);
			// A delete key follows every twentieth name and the last name, so each full page holds
			// 20 emoticons plus the key. With 45 names, keys follow indexes 19, 39 and 44.
			if (i % 20 == 19 || i == names.length - 1) {
				ToggleItem delete = new ToggleItem();
				delete.setId(R.drawable.emoticon_delete);
				delete.setName("");
				delete.setFlag(true);
				emoticons.add(delete);
			}
		}
		icons.recycle();
		return emoticons;
	}

	/** Deletes what stands before the cursor: a whole emoticon name, or one character. */
	static void deleteBeforeCursor(EditText edit, List<ToggleItem> emoticons) {
		// getSelectionStart gives -1 when there is no selection, and that returns here just like a
		// cursor at 0.
		int cursor = edit.getSelectionStart();
		if (cursor <= 0) {
			return;
		}
		String before = edit.getText().toString().substring(0, cursor);
		int start = cursor - 1;
		// Delete keys are skipped because their empty name would match any text. The first name
		// that ends the text wins: for a 4-character name and a cursor at 10, characters 6 to 9
		// are removed; with no match, only character 9 is.
		for (ToggleItem item : emoticons) {
			if (!item.getFlag() && before.endsWith(item.getName())) {
				start = cursor - item.getName().length();
				break;
			}
		}
		edit.getText().delete(start, cursor);
	}

	void deleteLastInput(EditText edit) {
		// The emoticon list is rebuilt from resources on each call.
		deleteBeforeCursor(edit, loadEmoticons(getActivity()));
	}

	/** Shows which page of emoticons is shown. */
	void onViewChanged(int index) {
		// Shown 1-based: index 0 of 3 pages reads 1/3.
		emoticonPage.setText((index + 1) + "/" + emoticonPages);
	}

	/** Closes the soft keyboard; the bar's own views show what is left. */
	void refreshPanels() {
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(inputEditText.getWindowToken(), 0);
	}

	/** Closes the emoticons before the bar is opened for another post or comment. */
	void hideHint() {
		searchVisible = false;
		searchPanel.setVisibility(View.GONE);
	}

	void showInputPanel() {
		inputEditText.requestFocus();
		// Focus is taken at once; FindShowKeyboardTask runs 200 ms later from the view's message
		// queue.
		inputEditText.postDelayed(new FindShowKeyboardTask(this), 200);
	}

	/** Closes the emoticons and clears what was typed. */
	void resetSearch() {
		hideHint();
		inputEditText.setText("");
		refreshPanels();
	}

	/** Empties the list before it is loaded again from the first page. */
	void resetList() {
		page = 0;
		records.clear();
		// listAdapter stays null until it is set, so the notify is skipped before then.
		if (listAdapter != null) {
			listAdapter.notifyDataSetChanged();
		}
	}

	/** The row of the list at position (headers included), shown or not. */
	View getItemView(int position, ListView list) {
		int first = list.getFirstVisiblePosition();
		// Rows outside the visible range are built fresh by the adapter and are not attached to
		// the list. Visible rows are found by their offset from the first one: first 5 and
		// position 7 give child 2.
		if (position < first || position >= first + list.getChildCount()) {
			return list.getAdapter().getView(position, null, list);
		}
		return list.getChildAt(position - first);
	}

	/** Moves the list up by offset pixels (down when negative), at once. */
	void scrollListBy(int offset) {
		// Posted to the list's queue, so the scroll happens after this call returns.
		listView.post(new TrackMotionRunnable(this, offset));
	}

	/** Calls a method of target by name, even one the platform hides; failures are only logged. */
	static Object invokeMethod(Object target, String name, Object[] args, Class[] types) {
		// Walks from the target's class up to Object, because getDeclaredMethod only sees methods
		// declared in one class, private ones included.
		for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Method method = c.getDeclaredMethod(name, types);
				// Lets private and protected methods be called.
				method.setAccessible(true);
				return method.invoke(target, args);
			} catch (NoSuchMethodException e) {
				// look in the superclass
			} catch (Exception e) {
				// Any other failure, including an exception thrown by the called method, is logged
				// and gives null, the same result as a missing method or a void one.
				Log.e("FindFragment", "invoke " + name, e);
				return null;
			}
		}
		return null;
	}
}
