/*
 * Drives the find feed through its real screens under Robolectric against the local backend. Users
 * are added to the backend's store and signed into the app, and photos are written to external
 * storage and registered with an in-memory MediaStore provider. Posts are then composed, shown,
 * liked, commented on, deleted and played back. The before hook resets the gallery, the static
 * image selection, the image storage directory and the find tables, so each test starts from an
 * empty feed. The helpers open the feed inside the main screen and fetch rows while allowing for
 * the list's cover row.
 */
package com.valroto.diandianrunning;

import static com.valroto.diandianrunning.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ingenic.indroidsync.SportsApp;

import com.valroto.diandianrunning.pedometer.PedometerActivity;
import com.valroto.diandianrunning.publish.ImageGridActivity;
import com.valroto.diandianrunning.publish.ImageManager;
import com.valroto.diandianrunning.publish.ImageStorage;
import com.valroto.diandianrunning.publish.PhotoActivity;
import com.valroto.diandianrunning.publish.SelectedImages;
import com.valroto.diandianrunning.publish.TestPicActivity;

import java.io.File;
import java.time.Duration;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import model2.RunRecord;
import model2.UserDetail;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import server.BackendServer;
import server.Store;

@RunWith(RobolectricTestRunner.class)
public class FindTest {

	/** The gallery as a device keeps it: rows of pictures (and thumbnails) in MediaStore. */
	public static class Gallery extends ContentProvider {
		/**
		 * The provider's rows, in insertion order. The list is static so the test code and the
		 * provider instance see the same rows, and it is cleared before each test.
		 */
		static final List<ContentValues> images = new ArrayList<ContentValues>();

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Columns follow the caller's projection. Only the images media path returns rows, so
			// thumbnail and other queries come back empty.
			MatrixCursor cursor = new MatrixCursor(projection);
			if (uri.getPath().endsWith("/images/media")) {
				for (ContentValues row : images) {
					Object[] values = new Object[projection.length];
					for (int i = 0; i < projection.length; i++) {
						// A column missing from a stored row comes back as null.
						values[i] = row.get(projection[i]);
					}
					cursor.addRow(values);
				}
			}
			return cursor;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			// Ids start at 1 and follow insertion order, and the returned uri ends with the same
			// number. For example, the second photo gets id 2 and a uri ending in /2.
			values.put(MediaStore.Images.Media._ID, images.size() + 1);
			images.add(values);
			return Uri.withAppendedPath(uri, String.valueOf(images.size()));
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			// Deletes and updates change nothing and report zero rows.
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}

		@Override
		public String getType(Uri uri) {
			// Every uri reports JPEG, which matches the files takePhoto writes.
			return "image/jpeg";
		}
	}

	/**
	 * The app singleton. Its content resolver reaches Gallery once Gallery is registered.
	 */
	private final SportsApp app = SportsApp.getInstance();

	@BeforeClass
	public static void startBackend() throws Exception {
		BackendServer.start();
	}

	@AfterClass
	public static void stopBackend() {
		BackendServer.stop();
	}

	@Before
	public void emptyGalleryAndPosts() {
		Gallery.images.clear();
		// Registering under the MediaStore authority sends the app's MediaStore queries and
		// inserts to Gallery.
		Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
		SelectedImages.paths.clear();
		SelectedImages.bitmaps.clear();
		// The selection is static and shared by the compose, picker and review screens, so it must
		// be reset or it carries over between tests.
		SelectedImages.position = 0;
		// Points image storage at a directory under the test's external storage.
		ImageStorage.storageDir = Environment.getExternalStorageDirectory() + "/.formats/";
		// Clearing these tables leaves only the posts a test creates, so counts and index 0 refer
		// to that test's own posts.
		Store.table("finds").clear();
		Store.table("find_comments").clear();
		Store.table("find_likes").clear();
	}

	/** A user of the stand-in backend, signed in on a session; returns the session. */
	static String addUser(String name) {
		// The new id is both the user row's id and the value the session maps to. Adding the same
		// name twice remaps the session to the newer id, and both user rows stay in the table.
		int id = Store.newId();
		Map<String, Object> user = new LinkedHashMap<String, Object>();
		user.put("id", id);
		user.put("name", name);
		user.put("sex", 1);
		Store.table("users").add(user);
		Store.sessions.put("session-" + name, id);
		return "session-" + name;
	}

	static void signIn(String session) {
		UserDetail user = new UserDetail();
		// The session has to come from addUser, because the uid is read from the sessions map and
		// the name from the matching user row.
		user.setUid(Store.sessions.get(session));
		user.setUname((String) Store.find("users", "id", user.getUid()).get("name"));
		SportsApp.getInstance().setSessionId(session);
		SportsApp.getInstance().setSportUser(user);
		SportsApp.getInstance().setLogin(true);
	}

	/** A picture the camera took, as the gallery lists it. */
	void takePhoto(String name, int color) throws Exception {
		// Each photo is a 40x30 bitmap in a single colour, saved as a JPEG at quality 90 under
		// DCIM/Camera.
		File dir = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
		dir.mkdirs();
		File file = new File(dir, name);
		Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		ContentValues row = new ContentValues();
		row.put(MediaStore.Images.Media.DATA, file.getPath());
		// Every photo goes into one bucket, so the album screen lists a single album.
		row.put(MediaStore.Images.Media.BUCKET_ID, "camera");
		row.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, "Camera");
		// Inserting through the resolver reaches Gallery, which assigns the row's id.
		app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
	}

	static void click(android.widget.AdapterView<?> view, int position) {
		// Builds the item's view from the adapter and clicks it, using position as both position
		// and id, so the item does not need to be on screen.
		view.performItemClick(view.getAdapter().getView(position, null, (ViewGroup) view), position, position);
	}

	/** A picks three photos, removes one on review and publishes the text with the other two. */
	void publishWithTwoPhotos(String text) throws Exception {
		takePhoto("IMG_1.jpg", 0xFFCC3333);
		takePhoto("IMG_2.jpg", 0xFF3333CC);
		takePhoto("IMG_3.jpg", 0xFF33CC33);
		// The manager is initialised and its bucket list fetched only after all three photos
		// exist, so it sees all of them.
		ImageManager.getInstance().init(app);
		ImageManager.getInstance().getImagesBucketList(true);
		ActivityController<FindFriendsSendMsg> compose = Robolectric.buildActivity(FindFriendsSendMsg.class).setup();
		FindFriendsSendMsg post = compose.get();
		GridView chosen = (GridView) post.findViewById(R.id.send_images);
		// With nothing chosen yet, the first cell of the compose grid starts the album picker.
		click(chosen, 0);
		Intent next = shadowOf(post).getNextStartedActivity();
		assertEquals(TestPicActivity.class.getName(), next.getComponent().getClassName());
		TestPicActivity albums = Robolectric.buildActivity(TestPicActivity.class, next).setup().get();
		GridView buckets = (GridView) albums.findViewById(R.id.gridView);
		assertEquals(1, buckets.getAdapter().getCount());
		click(buckets, 0);
		next = shadowOf(albums).getNextStartedActivity();
		ImageGridActivity pick = Robolectric.buildActivity(ImageGridActivity.class, next).setup().get();
		GridView photos = (GridView) pick.findViewById(R.id.gridView);
		assertEquals(3, photos.getAdapter().getCount());
		// Selects all three photos. The first button on the title bar's right then confirms and
		// closes the picker, leaving three paths selected.
		for (int i = 0; i < 3; i++) {
			click(photos, i);
		}
		((ViewGroup) pick.findViewById(R.id.base_right_layout)).getChildAt(0).performClick();
		assertTrue(pick.isFinishing());
		assertEquals(3, SelectedImages.paths.size());

		// Resuming the compose screen makes it load bitmaps for the chosen paths, and those arrive
		// asynchronously.
		compose.pause().resume();
		waitFor(() -> SelectedImages.bitmaps.size() == 3);
		// With photos chosen, the first cell opens the review screen instead.
		click(chosen, 0);
		next = shadowOf(post).getNextStartedActivity();
		ActivityController<PhotoActivity> reviewing = Robolectric.buildActivity(PhotoActivity.class, next).setup();
		PhotoActivity review = reviewing.get();
		((ViewGroup) review.findViewById(R.id.base_right_layout)).getChildAt(0).performClick();
		assertEquals("1/2", ((TextView) review.findViewById(R.id.base_title)).getText().toString());
		review.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(2, SelectedImages.paths.size());
		assertTrue(SelectedImages.paths.get(0).toString().endsWith("IMG_2.jpg"));

		compose.pause().resume();
		shadowOf(Looper.getMainLooper()).idle();
		// After the resume the grid reports three cells for the two remaining photos.
		assertEquals(3, chosen.getAdapter().getCount());
		((EditText) post.findViewById(R.id.send_content)).setText(text);
		// Sending uploads the post. When the screen finishes, the selection has been emptied and
		// the stored post lists two pictures.
		post.findViewById(R.id.send_post).performClick();
		waitFor(post::isFinishing);
		assertEquals(post.getString(R.string.publish_done), ShadowToast.getTextOfLatestToast());
		assertTrue(SelectedImages.paths.isEmpty());
		assertEquals(2, ((List<?>) Store.table("finds").get(0).get("pics")).size());
	}

	FindFragment openFeed() throws Exception {
		SportsApp.getInstance().config = 0; // no watch link for the main screen to bind
		// The main screen hosts the feed, which is shown directly through showPage.
		MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
		FindFragment feed = new FindFragment();
		main.showPage(feed);
		// Idling commits the page, and the wait then covers the feed's load from the backend.
		shadowOf(Looper.getMainLooper()).idle();
		waitFor(() -> feed.listAdapter != null);
		return feed;
	}

	/** The list's row for item position, as shown (the list's first row is the cover). */
	static View row(android.widget.ListView list, int position) {
		shadowOf(Looper.getMainLooper()).idle();
		// Item positions are shifted by one for the cover row, and a row on screen is reused. For
		// example, item 0 with first visible position 0 is child 1, and item 5 with first visible
		// 3 is child 3. A row that is off screen is built fresh from the adapter.
		View shown = list.getChildAt(position + 1 - list.getFirstVisiblePosition());
		return shown != null ? shown : list.getAdapter().getView(position + 1, null, list);
	}

	View row(FindFragment feed, int position) {
		return row(feed.listView, position);
	}

	/** A publishes a post with text only. */
	void publishText(String text) throws Exception {
		FindFriendsSendMsg post = Robolectric.buildActivity(FindFriendsSendMsg.class).setup().get();
		((EditText) post.findViewById(R.id.send_content)).setText(text);
		post.findViewById(R.id.send_post).performClick();
		waitFor(post::isFinishing);
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void photoWithoutAnExtensionIsSent() throws Exception {
		signIn(addUser("Carla"));
		// A photo whose name has no extension must still be uploaded as one picture.
		takePhoto("IMG_4", 0xFFCC3333);
		// Putting the path straight into the selection skips the picker, and the compose screen
		// loads the bitmap when it starts.
		SelectedImages.paths.add(new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/IMG_4").getPath());
		FindFriendsSendMsg post = Robolectric.buildActivity(FindFriendsSendMsg.class).setup().get();
		waitFor(() -> SelectedImages.bitmaps.size() == 1);
		post.findViewById(R.id.send_post).performClick();
		waitFor(post::isFinishing);
		assertEquals(1, ((List<?>) Store.table("finds").get(0).get("pics")).size());
	}

	@Test
	public void postWithTwoPhotosByOneUserShowsInAnothersFeed() throws Exception {
		String a = addUser("Annika"), b = addUser("Bennet");
		signIn(a);
		publishWithTwoPhotos("Two photos from the run");

		// Switching to the second user shows the first user's post in that user's feed.
		signIn(b);
		FindFragment feed = openFeed();
		assertEquals(1, feed.records.size());
		View row = row(feed, 0);
		assertEquals("Annika", text(row, R.id.find_item_name));
		assertEquals("Two photos from the run", text(row, R.id.find_item_content));
		GridView photos = (GridView) row.findViewById(R.id.find_item_photos);
		assertEquals(2, photos.getAdapter().getCount());

		// Tapping the second thumbnail starts the viewer at index 1. Its second page loads the
		// image, and the title reads 2/2.
		photos.getAdapter().getView(1, null, photos).performClick();
		Intent viewer = shadowOf(feed.getActivity()).getNextStartedActivity();
		assertEquals(1, viewer.getIntExtra("index", -1));
		SportsFoundImgActivity large = Robolectric.buildActivity(SportsFoundImgActivity.class, viewer).setup().get();
		ImageView shown = (ImageView) ((ViewGroup) large.findViewById(R.id.my_scrollLayout)).getChildAt(1)
				.findViewById(R.id.my_image);
		waitFor(() -> shown.getDrawable() != null);
		assertEquals("2/2", ((TextView) large.findViewById(R.id.base_title)).getText().toString());
	}

	@Test
	public void likeAndCommentReachTheAuthorWhoDeletesTheComment() throws Exception {
		String a = addUser("Almira"), b = addUser("Berthold");
		signIn(a);
		publishText("Ten kilometres today");

		signIn(b);
		FindFragment feed = openFeed();
		// The feed's record is the same object the adapter updates, so the waits below see the
		// like and the comment land on it.
		RunRecord post = (RunRecord) feed.records.get(0);
		row(feed, 0).findViewById(R.id.find_item_more).performClick();
		feed.listAdapter.popupWindow.getContentView().findViewById(R.id.popup_like).performClick();
		waitFor(() -> post.isFinished());
		// The like is read back as a rank of 1 on the record.
		assertEquals(1, post.getRank());
		row(feed, 0).findViewById(R.id.find_item_more).performClick();
		feed.listAdapter.popupWindow.getContentView().findViewById(R.id.popup_comment).performClick();
		assertEquals(View.VISIBLE, feed.panelView.getVisibility());
		// The panel button opens the emoticon panel under the comment input.
		feed.getActivity().findViewById(R.id.find_panel_btn).performClick();
		assertEquals(View.VISIBLE, feed.searchPanel.getVisibility());
		GridView emoticons = (GridView) ((ViewGroup) feed.getActivity().findViewById(R.id.find_emoticon_pages)).getChildAt(0);
		// The first emoticon inserts its code into the input, and the grid's last cell deletes it
		// again, leaving the input empty.
		click(emoticons, 0);
		assertEquals("[smile]", feed.inputEditText.getText().toString());
		click(emoticons, emoticons.getAdapter().getCount() - 1);
		assertEquals("", feed.inputEditText.getText().toString());
		feed.inputEditText.setText("Well done!");
		feed.getActivity().findViewById(R.id.find_send_btn).performClick();
		// The comment counts as posted once the record's points list holds it. The row shows it as
		// the commenter's name, a colon, then the text.
		waitFor(() -> post.getPoints() != null && post.getPoints().size() == 1);
		assertEquals("Berthold: Well done!", line(row(feed, 0).findViewById(R.id.find_item_comment_list), 0));

		// As the author, the My posts screen shows the like count and the comment. Tapping the
		// comment and confirming deletes it in the app and in the backend.
		signIn(a);
		FindMeActivity mine = Robolectric.buildActivity(FindMeActivity.class).setup().get();
		waitFor(() -> mine.dataList.size() == 1);
		View row = row(mine.listView, 0);
		assertEquals(mine.getString(R.string.find_likes, 1), text(row, R.id.find_item_likes));
		LinearLayout comments = (LinearLayout) row.findViewById(R.id.find_item_comment_list);
		assertEquals("Berthold: Well done!", ((TextView) comments.getChildAt(0)).getText().toString());
		comments.getChildAt(0).performClick();
		assertTrue(mine.adapter.confirmDialog.isShowing());
		mine.adapter.confirmDialog.findViewById(R.id.dialog_ok).performClick();
		waitFor(() -> mine.dataList.get(0).getPoints().isEmpty());
		assertEquals(0, mine.dataList.get(0).getSpeed());
		assertTrue(Store.table("find_comments").isEmpty());
	}

	@Test
	public void avatarTapOpensTheAuthorsPageWhenOnline() throws Exception {
		String a = addUser("Ansgar"), b = addUser("Brigida");
		signIn(a);
		publishText("Morning run");

		signIn(b);
		FindFragment feed = openFeed();
		row(feed, 0).findViewById(R.id.find_item_avatar).performClick();
		Intent page = shadowOf(feed.getActivity()).getNextStartedActivity();
		assertEquals(PedometerActivity.class.getName(), page.getComponent().getClassName());
		// The ID extra carries the author's backend id, which is the value the author's session
		// maps to.
		assertEquals((int) Store.sessions.get(a), page.getIntExtra("ID", 0));

		signIn(a);
		FindMeActivity mine = Robolectric.buildActivity(FindMeActivity.class).setup().get();
		waitFor(() -> mine.dataList.size() == 1);
		row(mine.listView, 0).findViewById(R.id.find_item_avatar).performClick();
		assertEquals((int) Store.sessions.get(a), shadowOf(mine).getNextStartedActivity().getIntExtra("ID", 0));
		// With no active network, the next avatar tap starts nothing and shows the toast the test
		// expects instead.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		row(mine.listView, 0).findViewById(R.id.find_item_avatar).performClick();
		assertNull(shadowOf(mine).getNextStartedActivity());
		assertEquals("网络未连接，请检查网络！", ShadowToast.getTextOfLatestToast());
	}

	static String line(View list, int index) {
		// Returns the text of the comment list's child at index, which has to be a TextView.
		return ((TextView) ((ViewGroup) list).getChildAt(index)).getText().toString();
	}

	@Test
	public void authorDeletesPostsInTheFeedAndInMyPosts() throws Exception {
		String a = addUser("Adaline"), b = addUser("Bodil");
		signIn(a);
		publishText("First");
		publishText("Second");

		signIn(b);
		// The delete control is hidden on a post by someone else.
		assertEquals(View.GONE, row(openFeed(), 0).findViewById(R.id.find_item_delete).getVisibility());

		signIn(a);
		FindFragment feed = openFeed();
		// Posts are listed newest first, so row 0 is the later post.
		assertEquals("Second", text(row(feed, 0), R.id.find_item_content));
		row(feed, 0).findViewById(R.id.find_item_delete).performClick();
		// Confirming in the adapter's dialog deletes the post, and the feed then holds one record.
		feed.listAdapter.dialog.findViewById(R.id.dialog_ok).performClick();
		waitFor(() -> feed.records.size() == 1);
		assertEquals("First", text(row(feed, 0), R.id.find_item_content));

		FindMeActivity mine = Robolectric.buildActivity(FindMeActivity.class).setup().get();
		waitFor(() -> mine.dataList.size() == 1);
		// The remaining post is deleted from My posts through its own confirm dialog, which leaves
		// the backend table empty.
		row(mine.listView, 0).findViewById(R.id.find_item_delete).performClick();
		mine.adapter.confirmDialog.findViewById(R.id.dialog_ok).performClick();
		waitFor(() -> mine.dataList.isEmpty());
		assertTrue(Store.table("finds").isEmpty());
	}

	@Test
	public void postWithNeitherTextNorPictureIsNotSent() throws Exception {
		signIn(addUser("Cleopatra"));
		FindFriendsSendMsg post = Robolectric.buildActivity(FindFriendsSendMsg.class).setup().get();
		((EditText) post.findViewById(R.id.send_content)).setText("   ");
		post.findViewById(R.id.send_post).performClick();
		assertEquals(post.getString(R.string.publish_empty), ShadowToast.getTextOfLatestToast());
		assertFalse(post.isFinishing());
		// The sleep gives any request time to reach the backend, so an empty table means nothing
		// was sent.
		Thread.sleep(300);
		assertTrue(Store.table("finds").isEmpty());
	}

	@Test
	public void voiceCommentPlaysUntilItsEnd() throws Exception {
		String wav = "http://app-server.example/uploads/note.mp3";
		// Registers a 3000 ms clip for the url with Robolectric's media player so that it can
		// prepare and play. Idling for 4 seconds then runs it past its end.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(wav), new ShadowMediaPlayer.MediaInfo(3000, 0));
		FindFragment feed = feedWithVoiceComment(wav);
		ImageView voice = (ImageView) row(feed, 0).findViewById(R.id.find_talk_voice);
		voice.performClick();
		waitFor(() -> feed.listAdapter.mediaPlayer != null && feed.listAdapter.mediaPlayer.isPlaying());
		// While the clip plays, the voice icon shows an animation.
		assertTrue(voice.getDrawable() instanceof AnimationDrawable);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		// Both flags are set once the clip has ended.
		assertTrue(feed.listAdapter.playbackStopped);
		assertTrue(feed.listAdapter.isStarted);
	}

	@Test
	public void voiceCommentThatCantBeOpenedIsStoppedAndCanBeTappedAgain() throws Exception {
		// No media info is registered for this url, so the player cannot open it, and the adapter
		// still has to reach its stopped state.
		FindFragment feed = feedWithVoiceComment("http://app-server.example/uploads/lost.mp3");
		row(feed, 0).findViewById(R.id.find_talk_voice).performClick();
		waitFor(() -> feed.listAdapter.playbackStopped);
		assertTrue(feed.listAdapter.isStarted);
	}

	/** B's voice comment with the clip at wav under a post of A's, in B's feed. */
	FindFragment feedWithVoiceComment(String wav) throws Exception {
		String a = addUser("Idony"), b = addUser("Jonah");
		signIn(a);
		publishText("Listen");
		// The comment is written straight into the store as the second user's, with empty text, a
		// clip url and a length, so the feed renders it as a voice comment.
		Map<String, Object> comment = new LinkedHashMap<String, Object>();
		comment.put("id", Store.newId());
		comment.put("find_id", Store.table("finds").get(0).get("id"));
		comment.put("uid", Store.sessions.get(b));
		comment.put("content", "");
		comment.put("wav", wav);
		comment.put("wavtime", "3");
		Store.table("find_comments").add(comment);
		// The feed opens while the post's author is still the signed-in user.
		return openFeed();
	}

	@Test
	public void coverPictureOfMyPostsIsSentAndShown() throws Exception {
		String a = addUser("Kimber");
		signIn(a);
		takePhoto("COVER.jpg", 0xFF33AA33);
		FindMeActivity mine = Robolectric.buildActivity(FindMeActivity.class).setup().get();
		// Tapping the header image starts an ACTION_PICK request.
		mine.avatarImage.performClick();
		Intent pick = shadowOf(mine).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		File photo = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/COVER.jpg");
		// The pick is simulated by returning the cover file's uri as the result. The screen then
		// uploads the file, shows the image and stores an http url as the user's findimg.
		shadowOf(mine).receiveResult(pick, android.app.Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		waitFor(() -> mine.avatarDrawable != null);
		assertEquals(mine.getString(R.string.uploaded), ShadowToast.getTextOfLatestToast());
		assertTrue(String.valueOf(Store.find("users", "id", Store.sessions.get(a)).get("findimg")).startsWith("http"));
	}
}
