/*
 * Builds the menu and both dialogs in onCreate, then registers one MainFragmentHandler as both the
 * app's main handler and its plain handler and sends it message 19. onDestroy clears those
 * registrations only when they still point at this screen's handler. Every menu item, the menu
 * button, the name and the face send their clicks to onClick, which tells them apart by identity.
 * Some items swap a fragment into the content area through showPage, and the others start an
 * activity. Back is always consumed here, so leaving goes through quitDialog's buttons, and
 * signing out through exitDialog's.
 */
package com.valroto.diandianrunning;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import cn.ingenic.indroidsync.SportsApp;

import com.valroto.diandianrunning.api.WatchService;
import com.valroto.diandianrunning.login.UserEditActivity;

import model2.UserDetail;

/**
 * The main screen after sign-in: a side menu (ResideMenu) over the current page. The menu shows
 * the user's face, name and coins and opens the app's pages; back asks before leaving, and the
 * sign-out item asks before signing out. MainFragmentHandler, registered as the app's main
 * handler, keeps the menu's user data and badges up to date; with the watch link on (config 1) the
 * screen binds WatchService.
 */
public class MainFragmentActivity extends FragmentActivity implements View.OnClickListener {

	/** The unread-messages badge on the friends item. */
	static class TabHolder {
		/**
		 * Points at the friends item's value view once initResideMenu has built that item, and is
		 * empty before then.
		 */
		TextView badge;
	}

	SportsApp sportsApp;
	/**
	 * Must be set before loadUserFace runs, because that method reads its sex and picture address.
	 */
	UserDetail sportUser;
	int coins;
	TextView coinsText;
	TextView userNameText;
	TextView messageBadge;
	boolean userLoaded;
	TabHolder tabHolder = new TabHolder();
	Dialog exitDialog;
	NotificationManager notificationManager;
	/**
	 * The page last handed to showPage; it stays null while no page has been shown.
	 */
	Fragment currentFragment;
	RankActivity rankPage;
	WatchService sportsService;

	private ResideMenu resideMenu;
	private View header;
	private ResideMenuItem sportItem, friendsItem, rankItem, inviteItem, findItem, circleItem,
			activityItem, offlineItem, settingItem, helpItem, feedbackItem, deviceItem, mallItem, logoutItem;
	private AlertDialog quitDialog;
	/**
	 * The handler and the connection are kept in final fields so that onDestroy compares the same
	 * handler, and the same connection object goes to both bindService and unbindService, as
	 * Android requires.
	 */
	private final Handler handler = new MainFragmentHandler(this);
	private final ServiceConnection serviceConnection = new SportsServiceConnection(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_main);
		sportsApp = (SportsApp) getApplication();
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		header = findViewById(R.id.main_header);
		findViewById(R.id.main_menu_btn).setOnClickListener(this);
		initResideMenu();
		initDialogs();
		sportsApp.setMainHandler(handler);
		sportsApp.setmHandler(handler);
		// Sent only after both registrations, so the handler is already the app's main handler
		// when the message is handled.
		handler.sendEmptyMessage(19);
		// The watch service is bound only with config 1, and onDestroy checks the same value
		// before unbinding.
		if (sportsApp.config == 1) {
			bindService(new Intent(this, WatchService.class), serviceConnection, BIND_AUTO_CREATE);
		}
	}

	private void initResideMenu() {
		resideMenu = new ResideMenu(this);
		resideMenu.setBackground(R.drawable.sports_bg_menu);
		resideMenu.show(this);
		userNameText = resideMenu.getNameTextView();
		userNameText.setOnClickListener(this);
		resideMenu.getUserImage().setOnClickListener(this);
		coinsText = resideMenu.getMoneyTextView();
		messageBadge = resideMenu.getphotomsgcount();
		sportItem = addMenuItem(R.drawable.sports_sk_mysport, R.string.menu_sport);
		friendsItem = addMenuItem(R.drawable.sports_sk_friend, R.string.tab_friends);
		// Must follow the friends item's creation, since the badge is that item's value view.
		tabHolder.badge = friendsItem.valueView;
		rankItem = addMenuItem(R.drawable.sports_sk_rank, R.string.rank_title);
		inviteItem = addMenuItem(R.drawable.sports_sk_invite, R.string.invite_sports);
		findItem = addMenuItem(R.drawable.sports_sk_faxian, R.string.find_title);
		circleItem = addMenuItem(R.drawable.sports_sk_sportsgroup, R.string.run_circle);
		activityItem = addMenuItem(R.drawable.sports_sk_playwithother, R.string.activities_title);
		offlineItem = addMenuItem(R.drawable.sports_moffline, R.string.down_map);
		settingItem = addMenuItem(R.drawable.syc_guanli, R.string.menu_setting);
		helpItem = addMenuItem(R.drawable.about, R.string.menu_help);
		feedbackItem = addMenuItem(R.drawable.send_privatemsg_btn, R.string.menu_feedback);
		deviceItem = addMenuItem(R.drawable.wristwatch, R.string.my_device);
		mallItem = addMenuItem(R.drawable.sports_sk_coolmall, R.string.title_yunhu);
		logoutItem = addMenuItem(R.drawable.close, R.string.menu_logout);
	}

	/**
	 * Every item gets this activity as its listener, which is why onClick compares the clicked
	 * view against the stored item fields.
	 */
	private ResideMenuItem addMenuItem(int icon, int title) {
		ResideMenuItem item = new ResideMenuItem(this, icon, getString(title));
		item.setOnClickListener(this);
		resideMenu.addMenuItem(item);
		return item;
	}

	private void initDialogs() {
		exitDialog = new Dialog(this, R.style.DialogTheme);
		exitDialog.setContentView(R.layout.exit_login);
		exitDialog.findViewById(R.id.exit_login_confirm).setOnClickListener(new LogoutClickListener(this));
		exitDialog.findViewById(R.id.exit_login_cancel).setOnClickListener(new CancelExitClickListener(this));
		// One editor on the "sports" preferences is shared by the confirm listener and the
		// background listener of the quit dialog.
		SharedPreferences.Editor editor = getSharedPreferences("sports", Context.MODE_PRIVATE).edit();
		quitDialog = new AlertDialog.Builder(this).setMessage(R.string.exit_question)
				.setPositiveButton(R.string.exit_confirm, new ExitConfirmListener(this, editor))
				.setNeutralButton(R.string.exit_background, new NotifyHomeListener(this, editor))
				.setNegativeButton(R.string.exit_cancel, new DismissDialogListener(this)).create();
	}

	public ResideMenu getResideMenu() {
		return resideMenu;
	}

	/** Shows the user's face in the menu, or the picture for the user's sex until it loads. */
	void loadUserFace() {
		ImageLoader loader = sportsApp.getImageWorker(this, 0, 0);
		// Any sex other than "woman", including none, gets the man picture.
		loader.setDefaultImage("woman".equals(sportUser.getSex())
				? R.drawable.sports_residemenu_woman : R.drawable.sports_residemenu_man);
		loader.loadImage(sportUser.getUimg(), resideMenu.getUserImage(), null);
	}

	/** Puts the page in the content area; the page brings its own header. */
	void showPage(Fragment page) {
		getSupportFragmentManager().beginTransaction().replace(R.id.main_content, page).commit();
		currentFragment = page;
		// The menu closes so the chosen page shows straight away; nothing in this class makes the
		// header visible again.
		header.setVisibility(View.GONE);
		resideMenu.close();
	}

	@Override
	public void onClick(View v) {
		// The menu button toggles the menu, and the name and the face both lead to the profile
		// editor.
		if (v.getId() == R.id.main_menu_btn) {
			if (resideMenu.isOpened()) {
				resideMenu.close();
			} else {
				resideMenu.open();
			}
		} else if (v == userNameText || v == resideMenu.getUserImage()) {
			startActivity(new Intent(this, UserEditActivity.class));
		} else if (v == sportItem) {
			startActivity(new Intent(this, FoxSportsType.class));
		} else if (v == friendsItem) {
			showPage(new SportsFriendsFragment());
		} else if (v == rankItem) {
			showPage(new RankActivity());
		} else if (v == inviteItem) {
			startActivity(new Intent(this, InviteSportsActivity.class));
		} else if (v == findItem) {
			showPage(new FindFragment());
		} else if (v == circleItem) {
			showPage(new RunCircleFragment());
		} else if (v == activityItem) {
			showPage(new ActivityList());
		} else if (v == offlineItem) {
			startActivity(new Intent(this, SportsDownloadMapTypeActivity.class));
		} else if (v == settingItem) {
			startActivity(new Intent(this, FoxSportsSetting.class));
		} else if (v == helpItem) {
			startActivity(new Intent(this, SportsHelpInfo.class));
		} else if (v == feedbackItem) {
			startActivity(new Intent(this, AdviceFeedback.class));
		} else if (v == deviceItem) {
			startActivity(new Intent(this, MyDevice.class));
		} else if (v == mallItem) {
			startActivity(new Intent(this, YunHuWebViewActivity.class));
		} else if (v == logoutItem) {
			exitDialog.show();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first closes an open menu and otherwise asks through quitDialog; either way it
		// returns true, so the key never finishes the activity by itself.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (resideMenu.isOpened()) {
				resideMenu.close();
			} else {
				quitDialog.show();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		// Mirrors onCreate's check, so unbindService is called only when the service was bound;
		// unbinding a connection that was never bound throws.
		if (sportsApp.config == 1) {
			unbindService(serviceConnection);
		}
		// Each handler registration is cleared only if it still holds this screen's handler, so a
		// handler that another screen has set stays in place.
		if (sportsApp.getMainHandler() == handler) {
			sportsApp.setMainHandler(null);
		}
		if (sportsApp.getmHandler() == handler) {
			sportsApp.setmHandler(null);
		}
		// Resets the flag MainActivity keeps for this screen.
		MainActivity.sTabActivityHasStart = false;
		super.onDestroy();
	}
}
