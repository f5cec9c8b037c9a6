package com.valroto.diandianrunning;

import static com.valroto.diandianrunning.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ingenic.indroidsync.DefaultSyncManager;
import cn.ingenic.indroidsync.SportsApp;

import com.valroto.diandianrunning.api.ApiJsonParser;
import com.valroto.diandianrunning.api.WatchLinkTest;
import com.valroto.diandianrunning.pedometer.PedometerActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import model2.FriendItem;
import model2.InviteUser;
import model2.UserNearby;
import model2.UserFollowMsg;
import model2.UserRank;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import server.BackendServer;
import server.Store;

/** The social pages against the backend stand-in, as two or more signed-up users use them. */
@RunWith(RobolectricTestRunner.class)
public class FriendsTest {
	/**
	 * Counts accounts made in this class. It is added to each name, so names made in one run
	 * differ, and it fills the low digits of the phone number.
	 */
	private static int accounts;

	@BeforeClass
	public static void startBackend() throws Exception {
		BackendServer.start();
	}

	@AfterClass
	public static void stopBackend() {
		BackendServer.stop();
	}

	/** Signs up a user named name plus a number and returns their session. */
	private static String account(String name) throws Exception {
		// Builds "1371" plus seven digits: the counter plus the clock's last three nanosecond
		// digits times 1000. Example: with accounts going to 3 and a remainder of 250, 3 + 250000
		// = 250003, giving 13710250003. Any remainder up to 999 still fits the seven padded
		// digits.
		String phone = String.format("1371%07d", ++accounts + (int) (System.nanoTime() % 1000) * 1000);
		// A register code other than 0 fails the test here, before any screen is touched.
		assertEquals(0, ApiJsonParser.register(phone, "pw", name + accounts, "man", 1).getCode());
		// The login message carries the session after a fixed 7-character prefix, and substring(7)
		// keeps only the session.
		return ApiJsonParser.login(phone, "pw", 1).getMessage().substring(7);
	}

	/** Makes the app signed in with this session; returns the user's id. */
	private static int as(String session) throws Exception {
		// The Application is shared by every screen built in the test, so setting its session,
		// login flag and profile makes all later screens act as this user until as() is called
		// again.
		SportsApp app = (SportsApp) RuntimeEnvironment.getApplication();
		app.setSessionId(session);
		app.setLogin(true);
		// The profile is fetched with the session, so the uid returned is the server's id for it.
		app.setSportUser(ApiJsonParser.getMyProfile(session));
		return app.getSportUser().getUid();
	}

	private static String name(String session) throws Exception {
		// The shown name is read back from the server because account() adds the counter to the
		// name it was given.
		return ApiJsonParser.getMyProfile(session).getUname();
	}

	/** The page of user uid as the signed-in user sees it, once it has loaded. */
	private static PedometerActivity openPage(int uid, boolean fromInvite) throws Exception {
		// Carries the target uid as "ID" and the invite flag as "isFromInvite", the two extras the
		// user page reads here.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PedometerActivity.class)
				.putExtra("ID", uid).putExtra("isFromInvite", fromInvite);
		PedometerActivity page = Robolectric.buildActivity(PedometerActivity.class, intent).setup().get();
		// A non-empty invite_name means the user's profile has loaded into the page.
		waitFor(() -> text(page, R.id.invite_name).length() > 0);
		return page;
	}

	private static String text(android.app.Activity page, int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}

	/**
	 * Static so that the static mainScreen() can add to it. Emptied after each test, which is what
	 * makes the next test's first screen link the watch again.
	 */
	private static final List<ActivityController<MainFragmentActivity>> mainScreens =
			new ArrayList<ActivityController<MainFragmentActivity>>();

	/** A new main screen, ended after the test; the test's first links the watch, whose service the screen binds. */
	private static MainFragmentActivity mainScreen() throws Exception {
		if (mainScreens.isEmpty()) WatchLinkTest.linkWatch();
		mainScreens.add(Robolectric.buildActivity(MainFragmentActivity.class).setup());
		// Returns the controller just added, so each call gives a separate screen.
		return mainScreens.get(mainScreens.size() - 1).get();
	}

	/** Taps the friends item of the main screen's side menu, then the messages tab, then the box. */
	private static <T extends android.app.Activity> T openFromMessages(int box, Class<T> screen) throws Exception {
		MainFragmentActivity host = mainScreen();
		// Side-menu item 1 is the friends entry; the menu is opened before its item is clicked.
		host.getResideMenu().open();
		((View) host.getResideMenu().getMenuItems().get(1)).performClick();
		// Runs the fragment transaction the click queued, so that tab_title_2 exists when it is
		// looked up.
		host.getSupportFragmentManager().executePendingTransactions();
		host.findViewById(R.id.tab_title_2).performClick();
		host.findViewById(box).performClick();
		// Waits for the box's click to start the target activity, then builds and returns it.
		return Screens.open(Screens.waitForStart(host, screen));
	}

	@After
	public void unlinkWatch() {
		// Ends each screen in lifecycle order, pause, stop, destroy, before the watch is unlinked.
		for (ActivityController<MainFragmentActivity> screen : mainScreens) {
			screen.pause().stop().destroy();
		}
		mainScreens.clear();
		new WatchLinkTest().unlinkWatch();
		DefaultSyncManager.setConnected(false);
	}

	private static void follow(String session, int uid) throws Exception {
		// Signs in as the follower first, because the page's button acts for whoever is signed in.
		as(session);
		PedometerActivity page = openPage(uid, false);
		page.findViewById(R.id.invite_submit).performClick();
		// The hint text changing is the sign that the server took the follow. The unfollow test
		// waits for the other label.
		waitFor(() -> text(page, R.id.txt_invite_Hint).equals("删好友"));
	}

	/** The friends tab of the rank page, opened from the side menu of a new main screen. */
	private List<String> friendNames() throws Exception {
		MainFragmentActivity host = mainScreen();
		((View) host.getResideMenu().getMenuItems().get(2)).performClick();
		// Runs the queued fragment transaction so that main_content holds the rank page.
		ShadowLooper.idleMainLooper();
		RankActivity page = (RankActivity) host.getSupportFragmentManager().findFragmentById(R.id.main_content);
		// Pager item 0 is the friends tab, and its friends list holds UserRank entries.
		FriendFragment friends = (FriendFragment) ((RankPagerAdapter) page.viewPager.getAdapter()).getItem(0);
		// infoLoader is set once the tab has started its load, and the list is read after that.
		waitFor(() -> friends.infoLoader != null);
		List<String> names = new ArrayList<String>();
		for (Object rank : friends.friends) names.add(((UserRank) rank).getName());
		return names;
	}

	/**
	 * Adds a finished run for uid straight to the backend's sport_tasks table, with a new id and a
	 * fixed start time. Distance and calories are stored as strings under the keys the backend
	 * reads, including the spelling "sprots_Calorie". The row is returned so callers can use its
	 * id.
	 */
	private static Map<String, Object> run(int uid, double km, int calories) {
		Map<String, Object> task = new LinkedHashMap<String, Object>();
		task.put("id", Store.newId());
		task.put("uid", uid);
		task.put("sport_distance", String.valueOf(km));
		task.put("sprots_Calorie", String.valueOf(calories));
		task.put("start_time", "2024-05-01 07:30:00");
		Store.table("sport_tasks").add(task);
		return task;
	}

	@Test
	public void twoUsersWhoFollowEachOtherSeeEachOtherInTheFriendsList() throws Exception {
		String ann = account("Ann"), ben = account("Ben");
		// as() is called on each account only to learn its uid. follow() below signs in for
		// itself.
		int annId = as(ann), benId = as(ben);
		follow(ann, benId);
		follow(ben, annId);

		as(ann);
		assertTrue(friendNames().contains(name(ben)));
		// Ann follows only Ben, so her follow count is 1.
		assertEquals(1, ApiJsonParser.getMyProfile(ann).getFollowCounts());
		as(ben);
		assertTrue(friendNames().contains(name(ann)));
	}

	@Test
	public void unfollowingFromTheUsersPageDropsThemFromTheFriendsList() throws Exception {
		String cat = account("Cat"), dan = account("Dan");
		int danId = as(dan);
		follow(cat, danId);

		// Still signed in as Cat after follow(), so this is Cat's view of Dan's page.
		PedometerActivity page = openPage(danId, false);
		page.findViewById(R.id.invite_submit).performClick();
		// Tapping the button while following raises a dialog. Its tv_cancel button is what
		// completes the unfollow, as the wait on the next line shows.
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
		waitFor(() -> text(page, R.id.txt_invite_Hint).equals("加好友"));
		assertTrue(!friendNames().contains(name(dan)));
	}

	@Test
	public void searchFindsAUserByName() throws Exception {
		String eve = account("Eve"), finn = account("Finnegan");
		as(eve);
		AddFriendActivity search = Robolectric.buildActivity(AddFriendActivity.class).setup().get();
		// Waits for the screen's first load to end, so that the typed text starts a new search.
		waitFor(() -> !search.searching);
		// The first six characters of "Finnegan" plus a number match Finnegan's account, and the
		// assert below expects exactly one result.
		search.searchEdit.setText(name(finn).substring(0, 6));
		waitFor(() -> !search.searching && search.page == 1 && search.friends.size() == 1);
		assertEquals(name(finn), ((UserNearby) search.friends.get(0)).getName());

		// Position 1 of the list's adapter is the first search result, as the ID check on the
		// opened page confirms.
		View row = search.listView.getAdapter().getView(1, null, search.listView);
		row.findViewById(R.id.local_frienditem_action_button).performClick();
		// The follow request is over once the adapter's progress dialog has closed.
		waitFor(() -> !search.friendAdapter.progressDialog.isShowing());
		assertEquals(1, ApiJsonParser.getMyProfile(eve).getFollowCounts());
		assertEquals(1, ((UserNearby) search.friends.get(0)).getFollowStatus());
		// Builds the row again so it reflects the result's new follow status. The old row view
		// keeps its old button text.
		row = search.listView.getAdapter().getView(1, null, search.listView);
		assertEquals(search.getString(R.string.platform_follow_op_cancel),
				((TextView) row.findViewById(R.id.local_frienditem_action_button)).getText().toString());

		// Tapping the row itself, not its button, opens that user's page.
		row.performClick();
		Intent opened = shadowOf(search).getNextStartedActivity();
		assertEquals(PedometerActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(((UserNearby) search.friends.get(0)).getUserId(), opened.getIntExtra("ID", 0));
	}

	@Test
	public void anEmptyKeywordSearchesNothingAndShowsNearbyUsersAgain() throws Exception {
		String gus = account("Gus");
		// Gus follows nobody, so his friend list on the server is empty.
		assertTrue(ApiJsonParser.getFriendList(0, "", as(gus)).isEmpty());
		AddFriendActivity search = Robolectric.buildActivity(AddFriendActivity.class).setup().get();
		search.searchEdit.setText("Gu");
		// Page 1 is reached once the typed keyword's search has run.
		waitFor(() -> !search.searching && search.page == 1);
		search.searchEdit.setText("");
		waitFor(() -> !search.searching);
		// Clearing the text sets page back to 0 instead of running a search.
		assertEquals(0, search.page);
	}

	@Test
	public void theRankOrdersUsersByTheirStoredDistance() throws Exception {
		String hal = account("Hal"), ivy = account("Ivy"), jon = account("Jon");
		// Totals per user: Ivy 12.0 km, Jon 5.0 + 2.0 = 7.0 km, Hal 3.5 km. The expected order is
		// Ivy, Jon, Hal.
		run(as(hal), 3.5, 200);
		run(as(ivy), 12.0, 700);
		run(as(jon), 5.0, 300);
		run(as(jon), 2.0, 100);

		MainFragmentActivity host = mainScreen();
		// The rank page is built directly and shown through showPage, not reached through the
		// menu.
		RankActivity page = new RankActivity();
		host.showPage(page);
		host.getSupportFragmentManager().executePendingTransactions();
		// Pager item 1 holds the distance rank, and its adapter is set once its load is done.
		FriendListFragment rank = (FriendListFragment) ((RankPagerAdapter) page.viewPager.getAdapter()).getItem(1);
		waitFor(() -> rank.adapter != null);
		// The pager opens on item 1, and the left button moves it to item 0.
		assertEquals(1, page.viewPager.getCurrentItem());
		page.leftButton.performClick();
		assertEquals(0, page.viewPager.getCurrentItem());
		List<String> order = new ArrayList<String>();
		for (Object item : rank.friendItems) order.add(((FriendItem) item).getName());
		assertTrue(order.indexOf(name(ivy)) < order.indexOf(name(jon)));
		assertTrue(order.indexOf(name(jon)) < order.indexOf(name(hal)));
		View row = rank.adapter.getView(order.indexOf(name(jon)), null, rank.listView);
		// Jon's row shows 400, which is his two runs' calories added: 300 + 100.
		assertEquals("400", ((TextView) row.findViewById(R.id.rank_friend_ranknum)).getText().toString());
	}

	@Test
	public void anInvitationReachesTheOtherUser() throws Exception {
		String kim = account("Kim"), lou = account("Lou");
		int kimId = as(kim), louId = as(lou);
		as(kim);
		// Opening the page with isFromInvite true is what makes btn_refresh send a run invitation.
		// Success shows as a toast.
		PedometerActivity page = openPage(louId, true);
		page.findViewById(R.id.btn_refresh).performClick();
		waitFor(() -> page.getString(R.string.appoint_run_success).equals(ShadowToast.getTextOfLatestToast()));

		as(lou);
		InviteSportsActivity invites = Robolectric.buildActivity(InviteSportsActivity.class).setup().get();
		waitFor(() -> invites.inviteAdapter != null);
		// Lou's invitation list holds the one invitation, from Kim.
		assertEquals(1, invites.dataList.size());
		assertEquals(kimId, ((InviteUser) invites.dataList.get(0)).getUid());
	}

	@Test
	public void aVisitShowsInTheVisitors() throws Exception {
		String max = account("Max"), ned = account("Ned");
		int maxId = as(max), nedId = as(ned);
		as(max);
		// Only opening Ned's page while signed in as Max is needed to record the visit.
		openPage(nedId, false);

		as(ned);
		VisitorMyActivity visitors = openFromMessages(R.id.visitors_box, VisitorMyActivity.class);
		waitFor(() -> visitors.adapter != null);
		assertEquals(1, visitors.items.size());
		assertEquals(name(max), ((UserNearby) visitors.items.get(0)).getName());
		// Tapping the first visitor opens that user's page, with their uid as "ID".
		visitors.listView.performItemClick(null, 0, 0);
		assertEquals(maxId, shadowOf(visitors).getNextStartedActivity().getIntExtra("ID", 0));
	}

	@Test
	public void aUsersPageShowsTheirLastRun() throws Exception {
		String ola = account("Ola"), pia = account("Pia");
		int piaId = as(pia);
		// Of the two runs, the page shows the one added last: 410 calories and 6.5 km, shown as
		// "6.50".
		run(piaId, 4.0, 250);
		run(piaId, 6.5, 410);
		as(ola);
		PedometerActivity page = openPage(piaId, false);
		waitFor(() -> text(page, R.id.invite_calorie).length() > 0);
		assertEquals("410", text(page, R.id.invite_calorie));
		assertEquals("6.50", text(page, R.id.invite_distance));
		assertEquals(name(pia), text(page, R.id.invite_name));

		page.findViewById(R.id.ll_history).performClick();
		Intent history = shadowOf(page).getNextStartedActivity();
		assertEquals(HistoryAllActivity.class.getName(), history.getComponent().getClassName());
		assertEquals(piaId, history.getIntExtra("ID", 0));
		// btn_data opens the message screen for this user, with their uid under "uid" rather than
		// "ID".
		page.findViewById(R.id.btn_data).performClick();
		Intent chat = shadowOf(page).getNextStartedActivity();
		assertEquals(SportsPersonalMsg.class.getName(), chat.getComponent().getClassName());
		assertEquals(piaId, chat.getIntExtra("uid", 0));
	}

	@Test
	public void aUsersPageThatCantLoadClosesItsWaitAndSaysSo() throws Exception {
		int wenId = as(account("Wen"));
		((SportsApp) RuntimeEnvironment.getApplication()).setSessionId("expired");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PedometerActivity.class).putExtra("ID", wenId);
		Robolectric.buildActivity(PedometerActivity.class, intent).setup();
		// The page's loading dialog must close even when the load fails.
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertTrue(ShadowToast.showedToast("Loading failed"));
	}

	@Test
	public void nearbyListsAUserNearTheFedLocation() throws Exception {
		String quin = account("Quin"), rosa = account("Rosa");
		// Other tests' friends pages send places to this table, and clearing it leaves Rosa as the
		// only nearby user.
		Store.table("locations").clear(); // places that other tests' friends pages sent
		as(rosa);
		// Stores Rosa's place; this call answers with code 1.
		assertEquals(1, ApiJsonParser.bindPhone(rosa, "39.9100", "116.4100").getCode());
		as(quin);
		MainFragmentActivity host = mainScreen();
		SportsFriendsFragment friends = new SportsFriendsFragment();
		host.showPage(friends);
		host.getSupportFragmentManager().executePendingTransactions();
		NearbyFragment nearby = (NearbyFragment) ((FriendsPagerAdapter) friends.viewPager.getAdapter()).getItem(1);
		// The friends page opens on pager item 1, which is the nearby tab.
		assertEquals(1, friends.viewPager.getCurrentItem());

		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(39.9000);
		fix.setLongitude(116.4000);
		fix.setTime(System.currentTimeMillis());
		// The simulated fix is about 1.4 km from Rosa's stored place: 0.01° of latitude is about
		// 1.11 km and 0.01° of longitude here about 0.85 km, which the 1000 to 1600 bounds below
		// bracket.
		shadowOf((LocationManager) host.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
		waitFor(() -> nearby.adapter != null);
		UserNearby near = nearby.nearbyUsers.get(0);
		assertEquals(name(rosa), near.getName());
		assertTrue(near.getDistance() > 1000 && near.getDistance() < 1600);

		((ViewGroup) nearby.mainContext.getChildAt(0)).getChildAt(1).performClick();
		waitFor(() -> nearby.markerList.size() == 1);
		assertEquals(near, nearby.userList.get(0));
		// A marker tap opens that user's page as an invitation, with isFromInvite set.
		new MarkerClickListener(nearby).onMarkerClick(nearby.markerList.get(0));
		Intent page = shadowOf(host).getNextStartedActivity();
		assertEquals(near.getUserId(), page.getIntExtra("ID", 0));
		assertTrue(page.getBooleanExtra("isFromInvite", false));

		// A pull down reloads; the shown list changes on the main thread, with the loader's message.
		new RefreshCallback(nearby).onItemSelected(1);
		// The handler's message is still queued at this point, so the shown list must still be the
		// same object.
		loaderDone(nearby.handler);
		assertSame(near, nearby.nearbyUsers.get(0));
		// Delivers the loader's message before the test ends.
		ShadowLooper.idleMainLooper();
	}

	/** Waits, without running the main thread, until a loader has posted what 1 to the handler. */
	private static void loaderDone(android.os.Handler handler) throws InterruptedException {
		// Polls for up to 1500 × 10 ms, about 15 s. The assert after the loop fails the test if no
		// message arrived.
		for (int i = 0; i < 1500 && !handler.hasMessages(1); i++) Thread.sleep(10);
		assertTrue(handler.hasMessages(1));
	}

	@Test
	public void theFollowedUsersSportsListTheirRunsAndOpenTheRecord() throws Exception {
		String sam = account("Sam"), tia = account("Tia");
		int tiaId = as(tia);
		// The run's id is kept to match against the taskid extra of the opened record.
		Map<String, Object> run = run(tiaId, 8.0, 500);
		follow(sam, tiaId);
		FoxSportsFocus focus = openFromMessages(R.id.focus_box, FoxSportsFocus.class);
		waitFor(() -> focus.adapter != null);
		assertEquals(1, focus.taskList.size());
		assertEquals(name(tia), ((UserFollowMsg) focus.taskList.get(0)).getName());

		focus.listView.performItemClick(null, 0, 0);
		Intent record = shadowOf(focus).getNextStartedActivity();
		assertEquals(tiaId, record.getIntExtra("uid", 0));
		// Clicking a followed user's entry opens the record of that run, with the runner's uid and
		// the run's id.
		assertEquals(run.get("id"), record.getIntExtra("taskid", 0));

		Object shown = focus.taskList.get(0);
		// Choosing tab 1 reloads the list in the background, and the shown list is replaced only
		// when the main thread delivers the loader's message.
		new FocusTabListener(focus).onItemSelected(1);
		loaderDone(focus.handler);
		assertSame(shown, focus.taskList.get(0));
		ShadowLooper.idleMainLooper();
	}
}
