/*
 * Sends private messages between two accounts through the chat activity, against a server started
 * once for the whole class. The tests check both the rows the server stores and what the other
 * account sees. Helpers sign an account in through the API parser and make it the app's user, open
 * the chat with the friend's details in the Intent, and count stored message rows. A further
 * helper records a voice note by holding the talk button while writing bytes into the recorder
 * file. Work runs on real background threads, so the tests poll with waitFor instead of idling the
 * looper once.
 */
package com.valroto.diandianrunning;

import static com.valroto.diandianrunning.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.text.style.ImageSpan;
import android.widget.GridView;
import android.widget.TextView;

import cn.ingenic.indroidsync.SportsApp;

import com.valroto.diandianrunning.api.ApiJsonParser;
import com.valroto.diandianrunning.api.HttpClientUtil;

import java.io.FileOutputStream;
import java.time.Duration;

import model2.UserDetail;
import model2.UserPrimsgOne;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowToast;
import server.BackendServer;
import server.Store;

/** Private messages between two accounts of the backend stand-in, through the chat screen. */
@RunWith(RobolectricTestRunner.class)
public class PrivateMessageTest {

	@BeforeClass
	public static void startBackend() throws Exception {
		// The server runs for the whole class, so accounts created by one test are still there for
		// the next.
		BackendServer.start();
	}

	@AfterClass
	public static void stopBackend() {
		BackendServer.stop();
	}

	/** Signs up and signs in the account, and makes it the app's user; returns its profile. */
	public static UserDetail signIn(String phone, String name) throws Exception {
		// Tries to log in first and registers only if that fails, so a phone number that is
		// already registered is reused instead of failing registration.
		if (ApiJsonParser.login(phone, "pw", 1).getCode() != 0) {
			assertEquals(0, ApiJsonParser.register(phone, "pw", name, "man", 1).getCode());
		}
		SportsApp app = (SportsApp) RuntimeEnvironment.getApplication();
		// The login message carries the session id after a 7-character prefix; substring(7) keeps
		// only the id.
		app.setSessionId(ApiJsonParser.login(phone, "pw", 1).getMessage().substring(7));
		UserDetail user = ApiJsonParser.getMyProfile(app.getSessionId());
		// Making this profile the app's user is what decides which account the next chat screen
		// sends as.
		app.setSportUser(user);
		return user;
	}

	public static SportsPersonalMsg openChat(UserDetail friend) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SportsPersonalMsg.class);
		intent.putExtra("uid", friend.getUid());
		intent.putExtra("senderName", friend.getUname());
		intent.putExtra("senderIcon", friend.getUimg());
		intent.putExtra("sex", friend.getSex());
		SportsPersonalMsg chat = Robolectric.buildActivity(SportsPersonalMsg.class, intent).setup().get();
		// The chat loads the conversation in the background behind a progress dialog; once the
		// dialog is gone, the initial list is in the adapter.
		waitFor(() -> !chat.progressDialog.isShowing());
		return chat;
	}

	static int stored() {
		// Reads the table size while holding the Store class lock, so the count is not taken while
		// another thread holding that lock is adding a row.
		synchronized (Store.class) {
			return Store.table("primsgs").size();
		}
	}

	static void touch(View view, int action) {
		long now = SystemClock.uptimeMillis();
		// Builds a single event at (1, 1) with no meta state, using the current uptime as both
		// down time and event time; recycle() hands it back to the pool after dispatch.
		MotionEvent event = MotionEvent.obtain(now, now, action, 1, 1, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	/** Holds the talk button for the given time; the recorder's file gets a few bytes meanwhile. */
	static void recordVoice(SportsPersonalMsg chat, Duration length) throws Exception {
		// modeButton switches the input to voice mode, and the long press on pressButton then
		// starts recording.
		chat.modeButton.performClick();
		chat.pressButton.performLongClick();
		// Bytes are written to the recording file while the button is held, so the upload after
		// release has content. The real sleep that follows sets the measured length of the note.
		try (FileOutputStream out = new FileOutputStream(RecordingInfo.file)) {
			out.write("voice-bytes".getBytes("UTF-8"));
		}
		Thread.sleep(length.toMillis());
		touch(chat.pressButton, MotionEvent.ACTION_UP);
	}

	@Test
	public void textAndVoiceFromAShowInBsConversation() throws Exception {
		// B is signed in first only so the account exists and its profile is known; A is signed in
		// last and so becomes the sender.
		UserDetail b = signIn("13911000002", "ChatBea");
		UserDetail a = signIn("13911000001", "ChatAbe");
		SportsPersonalMsg chat = openChat(b);
		int before = stored();

		chat.messageEdit.setText("hello ");
		// Puts the caret after "hello " (6 characters) so the face is inserted at the end of the
		// text.
		chat.messageEdit.setSelection(6);
		chat.panelButton.performClick();
		GridView faces = (GridView) chat.extraPanel;
		faces.performItemClick(faces.getAdapter().getView(0, null, faces), 0, 0);
		// The face goes into the text as an ImageSpan. The range 0..13 covers "hello " (6) plus
		// the face's 7-character text, matching the 13-character "hello [smile]" the receiver
		// gets.
		assertEquals(1, chat.messageEdit.getText().getSpans(0, 13, ImageSpan.class).length);
		chat.sendButton.performClick();
		waitFor(() -> chat.messageAdapter.getCount() == 1);
		recordVoice(chat, Duration.ofMillis(1000));
		waitFor(() -> chat.messageAdapter.getCount() == 2);
		// Exactly two new rows on the server: one text, one voice.
		assertEquals(before + 2, stored());
		// The list is scrolled so its last message is selected.
		assertEquals(chat.messageAdapter.getCount() - 1, chat.listView.getSelectedItemPosition());

		// Switches the app's user to B before B's chat with A is opened.
		signIn("13911000002", "ChatBea");
		SportsPersonalMsg bChat = openChat(a);
		assertEquals(2, bChat.messageAdapter.getCount());
		UserPrimsgOne text = (UserPrimsgOne) bChat.messageAdapter.getItem(0);
		UserPrimsgOne voice = (UserPrimsgOne) bChat.messageAdapter.getItem(1);
		assertEquals(a.getUid(), text.getUid());
		assertEquals("hello [smile]", text.getCommentText());
		TextView shown = (TextView) bChat.messageAdapter.getView(0, null, bChat.listView).findViewById(R.id.chatting_content_itv);
		assertEquals("the face shows as its picture", 1,
				((android.text.Spanned) shown.getText()).getSpans(0, 13, ImageSpan.class).length);
		// The 1000 ms hold is stored as a whole second, and the voice row shows it as 1″.
		assertEquals(1, voice.getWavDuration());
		View voiceRow = bChat.messageAdapter.getView(1, null, bChat.listView);
		assertEquals(View.VISIBLE, voiceRow.findViewById(R.id.id_playView).getVisibility());
		assertEquals("1″", ((TextView) voiceRow.findViewById(R.id.id_voiceLenth)).getText().toString());
		// The voice URL serves exactly the bytes written while recording.
		assertEquals("voice-bytes", HttpClientUtil.httpGet(voice.getCommentWav()).getBody());
		// Robolectric's media player needs media info registered for that data source; here the
		// duration is 1000 ms with no preparation delay, so playback can prepare and then
		// complete.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice.getCommentWav()),
				new ShadowMediaPlayer.MediaInfo(1000, 0));
		voiceRow.findViewById(R.id.id_playView).performClick();
		waitFor(() -> bChat.currentPlayView != null);
		// Advancing the main looper by 2 s passes the 1 s length of the note, so the player's
		// completion callback runs and sets playFinished.
		ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
		assertTrue("the note played to its end", bChat.playFinished);

		// The chat is reopened as B, and both messages must be listed again.
		SportsPersonalMsg again = openChat(a);
		assertEquals("kept in the local store once read", 2, again.messageAdapter.getCount());
	}

	@Test
	public void emptyTextOrTooShortVoiceIsNotSent() throws Exception {
		UserDetail d = signIn("13911000004", "ChatDee");
		signIn("13911000003", "ChatCid");
		SportsPersonalMsg chat = openChat(d);
		int before = stored();

		chat.sendButton.performClick();
		// Sending an empty field shows the empty-text toast and nothing is sent.
		assertEquals(chat.getString(R.string.emaile_null), ShadowToast.getTextOfLatestToast());

		// A 100 ms hold is below the minimum length, so only the too-short toast appears.
		recordVoice(chat, Duration.ofMillis(100));
		assertEquals(chat.getString(R.string.recording_time_too_short), ShadowToast.getTextOfLatestToast());
		// Waits in real time and then idles, so any work started by the release has had time to
		// reach the server before the counts are compared.
		Thread.sleep(300);
		ShadowLooper.idleMainLooper();
		assertEquals(before, stored());
		assertEquals(0, chat.messageAdapter.getCount());
	}
}
