package com.valroto.diandianrunning;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.ingenic.indroidsync.SportsApp;

import com.valroto.diandianrunning.api.ApiJsonParser;

import model2.ToggleItem;
import model2.UserPrimsgOne;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The conversation with one user (extras uid, senderName, senderIcon, birthday, sex): the
 * messages kept in the local store and the new ones from the server, and an input bar for text
 * with emoticons or, held down, a voice note.
 */
public class SportsPersonalMsg extends AbstractBaseActivity {

	SportsApp mSportsApp;
	Context context, mContext;
	int toUid, friendId;
	String friendName, friendBirthday, friendSex, senderIcon, friendImg, receiverIcon;

	ListView messageListView, listView;
	PersonalMsgAdapter messageAdapter, adapter;
	EditText messageEdit, inputEdit;
	Button modeButton, pressButton, sendButton, panelButton;
	LinearLayout textInputLayout;
	View extraPanel, recordingView, sendMsgView, chatFootText;
	boolean isTextMode = true, isPanelShown;
	Dialog loadingDialog, recordDialog, progressDialog;

	Handler handler = new Handler();
	PersonalMsgHandler playHandler = new PersonalMsgHandler(this);
	MessageHandler2 messageHandler = new MessageHandler2(this);
	ImageLoader asyncImageLoader;
	RecordingInfo audioHelper = new RecordingInfo();
	MediaPlayer mPlayer;
	ImageView playingView, currentPlayView;
	boolean isStart = true, isPause, playFinished;
	int playState, resumeCount;

	private final List<ToggleItem> emoticons = new ArrayList<ToggleItem>();

	@Override
	public void initIntent(Intent intent) {
		toUid = friendId = intent.getIntExtra("uid", 0);
		friendName = intent.getStringExtra("senderName");
		senderIcon = friendImg = intent.getStringExtra("senderIcon");
		friendBirthday = intent.getStringExtra("birthday");
		friendSex = intent.getStringExtra("sex");
		title = friendName;
	}

	@Override
	public void initView() {
		mSportsApp = sportsApp;
		context = mContext = this;
		receiverIcon = mSportsApp.getSportUser().getUimg();
		asyncImageLoader = mSportsApp.getImageWorker(this, 0, 0);
		setContentLayout(R.layout.sports_private_msg);
		messageListView = listView = (ListView) findViewById(R.id.chat_list);
		messageEdit = inputEdit = (EditText) findViewById(R.id.chat_edit);
		modeButton = (Button) findViewById(R.id.chat_mode_btn);
		pressButton = (Button) findViewById(R.id.chat_press_btn);
		sendButton = (Button) findViewById(R.id.chat_send_btn);
		panelButton = (Button) findViewById(R.id.chat_panel_btn);
		textInputLayout = (LinearLayout) findViewById(R.id.chat_text_layout);
		extraPanel = findViewById(R.id.chat_emoticons);
		recordingView = findViewById(R.id.chat_recording);

		messageAdapter = adapter = new PersonalMsgAdapter(this, this);
		adapter.registerDataSetObserver(new ScrollToBottomObserver(this));
		listView.setAdapter(adapter);
		listView.setOnTouchListener(new HideKeyboardTouchListener(this));

		InputListener input = new InputListener(this);
		modeButton.setOnClickListener(input);
		sendButton.setOnClickListener(input);
		panelButton.setOnClickListener(input);
		messageEdit.setOnClickListener(input);
		pressButton.setOnLongClickListener(input);
		pressButton.setOnTouchListener(input);
		messageEdit.setOnFocusChangeListener(new InputFocusListener(this));
		messageEdit.addTextChangedListener(new SymbolInputWatcher(this));

		emoticons.addAll(FindFragment.loadEmoticons(this));
		GridView grid = (GridView) extraPanel;
		grid.setAdapter(new EmoticonGridAdapter(this, this, emoticons, 0));
		grid.setOnItemClickListener(new EmoticonItemClickListener(this));
	}

	@Override
	public void loadData() {
		progressDialog = new Dialog(this, R.style.LoadingDialog);
		progressDialog.setContentView(R.layout.loading);
		progressDialog.show();
		new RefreshTask(this).execute((Object[]) new Void[0]);
	}

	@Override
	public void onActivityDestroy() {
		audioHelper.stopRecording();
		audioHelper.stopPlay();
	}

	/**
	 * Runs off the UI thread: the kept messages of this conversation and the server's new ones, in
	 * time order, go to the list through playHandler; the new ones are kept and the conversation
	 * is marked read.
	 */
	void loadMessages() {
		String me = String.valueOf(mSportsApp.getSportUser().getUid());
		String friend = String.valueOf(toUid);
		List<UserPrimsgOne> all = new ArrayList<UserPrimsgOne>(mSportsApp.getSportsDAO().queryPrivateMsgOnes(
				"select * from tb_private_msg where ownerid=? and ((uid=? and toUid=?) or (uid=? and toUid=?))",
				new String[] { me, me, friend, friend, me }));
		try {
			List latest = ApiJsonParser.getPrivateMessageList(mSportsApp.getSessionId(), toUid, 0);
			if (!latest.isEmpty()) {
				new LatestMsgSaveThread(this, latest).start();
				new PrivateMsgSaveThread(this, latest).start();
				all.addAll(latest);
			}
		} catch (Exception e) {
			playHandler.obtainMessage(12, getString(R.string.net_error)).sendToTarget();
		}
		Collections.sort(all, new Comparator<UserPrimsgOne>() {
			public int compare(UserPrimsgOne a, UserPrimsgOne b) {
				return Long.compare(a.getAddTime(), b.getAddTime());
			}
		});
		for (UserPrimsgOne message : all) {
			playHandler.obtainMessage(13, message).sendToTarget();
		}
	}

	/** Drops the characters the server can't keep: those outside the basic plane, such as emoji. */
	static String filterInput(String text) {
		return text.replaceAll("[^\\u0000-\\uffff]|[\\ud800-\\udfff]", "");
	}

	/** The text with each emoticon name drawn as its picture. */
	List<SpannableString> parseEmoticons(Context context, String text) {
		SpannableString spannable = new SpannableString(text == null ? "" : text);
		for (ToggleItem item : emoticons) {
			if (item.getFlag()) {
				continue;
			}
			for (int at = spannable.toString().indexOf(item.getName()); at >= 0; at = spannable.toString()
					.indexOf(item.getName(), at + 1)) {
				Drawable d = context.getResources().getDrawable(item.getId());
				int size = (int) messageEdit.getTextSize();
				d.setBounds(0, 0, size, size);
				spannable.setSpan(new ImageSpan(d), at, at + item.getName().length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		List<SpannableString> list = new ArrayList<SpannableString>();
		list.add(spannable);
		return list;
	}

	/** Deletes the emoticon, or else the character, before the cursor. */
	void deleteEmoticon(EditText edit) {
		FindFragment.deleteBeforeCursor(edit, emoticons);
	}
}
