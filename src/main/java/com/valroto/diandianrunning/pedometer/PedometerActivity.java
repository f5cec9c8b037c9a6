/*
 * Shows a user's profile and relation screen. readIntent takes the target user id and an invite
 * flag; initData inflates the layout, shows a loading dialog and wires the views; loadData starts
 * LoadDataThread. User data reaches onUserMessage as a Message, which stores it in friendDetail
 * and fills the header, closing the loading dialog on success or failure. Clicks go through
 * onClick, where the profile, follow and history actions use friendDetail or userId. Viewing one's
 * own id hides the invite, action and header areas.
 */
package com.valroto.diandianrunning.pedometer;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ingenic.indroidsync.SportsApp;

import com.valroto.diandianrunning.AbstractBaseActivity;
import com.valroto.diandianrunning.HistoryAllActivity;
import com.valroto.diandianrunning.NetworkUtils;
import com.valroto.diandianrunning.R;
import com.valroto.diandianrunning.SportsPersonalMsg;
import com.valroto.diandianrunning.ToastMessageHandler;

import com.valroto.diandianrunning.ImageLoader;
import net.ActionLogger;
import model2.UserDetail;
import analytics.StatisticsAgent;

import java.util.ArrayList;
import java.util.List;

public class PedometerActivity extends AbstractBaseActivity implements
        View.OnClickListener {

    Handler messageHandler = new PedometerHandler(this);
    /**
     * Stays null until a non-null UserDetail arrives; the data and follow buttons do nothing while
     * it is null.
     */
    UserDetail friendDetail = null;
    /**
     * Created and shown in initPageViews; before a follow request, its loadingText is switched to
     * add_user.
     */
    Dialog loadingDialog;
    private ImageButton refreshButton;
    private LinearLayout actionLayout;
    private LinearLayout inviteLayout;
    private LinearLayout headerLayout;
    TextView loadingText;
    private boolean isFromInvite;
    Dialog friendDialog;
    TextView distanceText, caloriesText;
    List historyList = new ArrayList();
    /**
     * Holds 0 when the intent has no "ID" extra; compared with the signed-in uid and passed on to
     * the history screen.
     */
    int userId;
    ImageView friendIcon;
    TextView friendActionText;
    ToastMessageHandler exceptionHandler = null;
    private long startTime = 0;
    /**
     * Static, so it holds whatever the latest initData or onFinish of any instance set: true after
     * initData, false after onFinish.
     */
    public static boolean isActive = false;
	SportsApp sportsApp;

    /**
     * Builds a fresh confirmation dialog titled delete_friend on each call; the cancel button uses
     * CancelClickListener and the confirm button goes to onClick.
     */
    private void showFriendDialog(Context context) {
        friendDialog = new Dialog(context, R.style.MyHuntDialog);
        View friendView = getLayoutInflater().inflate(
                R.layout.sport_friend_dialog, null);
        friendView.findViewById(R.id.tv_cancel).setOnClickListener(
                new CancelClickListener(this));
        friendView.findViewById(R.id.tv_sure).setOnClickListener(this);
        ((TextView) friendView.findViewById(R.id.header_bar_title))
                .setText(getString(R.string.delete_friend));
        // Content is at least 80% of SportsApp.ScreenWidth wide.
        friendView.setMinimumWidth((int) (SportsApp.ScreenWidth * 0.8));
        friendDialog.setCancelable(true);
        // Touches outside do not close it, but back does, because it is cancelable.
        friendDialog.setCanceledOnTouchOutside(false);
        friendDialog.setContentView(friendView);
        friendDialog.show();
    }

    /**
     * Null user data, from a failed request, keeps the previous friendDetail, closes the loading
     * dialog and says that loading failed.
     */
    void onUserMessage(Message msg) {
        UserDetail userDetail = (UserDetail) msg.obj;
        if (userDetail != null) {
            friendDetail = userDetail;
            showUserDetail((UserDetail) msg.obj);
        } else {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            Toast.makeText(this, R.string.load_failed, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sex "man" picks the male default icon. Any other value, including null, gets the female
     * icon. Ends by closing the loading dialog opened in initPageViews.
     */
    private void showUserDetail(UserDetail imageDeatil) {
        // imageDeatil must be non-null; onUserMessage calls this only after a null check.
        Log.e("Pedometer", "imageDeatil :" + imageDeatil.toString());
        ImageLoader iconOptions = new ImageLoaderBuilder(this,
                100, 100).build();
        iconOptions.setDefaultImage("man".equals(imageDeatil.getSex()) ? R.drawable.sport_default_icon
                : R.drawable.sport_default_female_icon);
        ImageView userIcon = (ImageView) findViewById(R.id.user_icon);
        iconOptions.loadImage(
                imageDeatil.getUimg(), userIcon, null, null, false);
        String name = imageDeatil.getUname();
        ((TextView) findViewById(R.id.invite_name)).setText(name);
        ((TextView) findViewById(R.id.invite_info)).setText(getString(
                R.string.invite_task, name));

        ((ImageView) findViewById(R.id.invite_icon)).setImageResource(NetworkUtils
                .getSportStatusIcon(imageDeatil.getSportStatus()));
        // Follow status 1 means already followed and shows the unfriend icon with the 删好友 label;
        // any other status shows the add icon with 加好友.
        friendIcon
                .setImageResource(imageDeatil.getFollowStatus() == 1 ? R.drawable.unfriend_icon_selctor
                        : R.drawable.add_friend_icon_selector);
        friendActionText
                .setText(imageDeatil.getFollowStatus() == 1 ? "删好友"
                        : "加好友");
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Shows the loading dialog before any data is requested, then looks up views and wires click
     * listeners. It reads isFromInvite and userId, so readIntent must have run first.
     */
    private void initPageViews() {
        loadingDialog = new Dialog(this, R.style.MyHuntDialog);
        View loadingView = getLayoutInflater().inflate(
                R.layout.commin_dialog_layout, null);
        loadingText = (TextView) loadingView.findViewById(R.id.header_bar_title);
        loadingText.setText(R.string.async_loading);
        loadingView.setMinimumWidth((int) (SportsApp.ScreenWidth * 0.8));
        loadingDialog.setContentView(loadingView);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
        distanceText = (TextView) findViewById(R.id.invite_distance);
        caloriesText = (TextView) findViewById(R.id.invite_calorie);
        findViewById(R.id.ll_history).setOnClickListener(this);
        headerLayout = (LinearLayout) findViewById(R.id.header_bar);
        ((ImageButton) findViewById(R.id.btn_data)).setOnClickListener(this);
        inviteLayout = (LinearLayout) findViewById(R.id.ll_invite);
        friendIcon = (ImageView) findViewById(R.id.invite_submit);
        friendActionText = (TextView) findViewById(R.id.txt_invite_Hint);
        actionLayout = (LinearLayout) findViewById(R.id.ll_refresh);
        refreshButton = (ImageButton) findViewById(R.id.btn_refresh);
        if (isFromInvite) {
            actionLayout.setVisibility(View.VISIBLE);
        }
        // Runs after the invite check, so for the signed-in user's own id the action row is hidden
        // even when isFromInvite is true.
        if (userId == sportsApp.getSportUser().getUid()) {
            inviteLayout.setVisibility(View.GONE);
            actionLayout.setVisibility(View.GONE);
            headerLayout.setVisibility(View.GONE);
        }

        refreshButton.setOnClickListener(this);
        friendIcon.setOnClickListener(this);
    }

    private void loadFriendInfo() {
        new LoadDataThread(this).start();
    }

    @Override
    public void initData() {
    	isActive = true;
    	// Assigned before initPageViews, because initPageViews reads the signed-in user from sportsApp.
    	sportsApp = (SportsApp) getApplication();
        setContentLayout(R.layout.pedometer_layout);
        initPageViews();
    }

    @Override
    public void readIntent(Intent intent) {
        if (intent != null) {
            isFromInvite = intent.getBooleanExtra("isFromInvite", false);
            userId = intent.getIntExtra("ID", 0);
        }
        title = getResources().getString(R.string.unknow_location);
    }

    @Override
    public void loadData() {
        // The load starts before the network check, so it runs even offline; the check only shows
        // a no_network toast.
        loadFriendInfo();
        exceptionHandler =sportsApp.getmExceptionHandler();
		if (!sportsApp.isOpenNetwork()){
			Toast.makeText(this, getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();
		}
    }

    @Override
    public void onPageResume() {
        // Stored so that onPagePause can log the time spent on the page.
        startTime = ActionLogger.currentTime();
        StatisticsAgent.onPageStart(PedometerActivity.class.getSimpleName());
    }

    @Override
    public void onPagePause() {
        ActionLogger.logDuration(this, 5, startTime);

        StatisticsAgent.onPageEnd(PedometerActivity.class.getSimpleName());
    }

    @Override
    public void onFinish() {
        isActive = false;
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
        case R.id.tv_sure:
            // tv_sure belongs to the dialog from showFriendDialog; this case closes that dialog.
            friendDialog.dismiss();
            break;
        case R.id.btn_data:
            // Ignored until friend data has loaded; passes uid, image, name, birthday and sex to
            // SportsPersonalMsg.
            if (friendDetail != null) {
                intent = new Intent(this, SportsPersonalMsg.class);
                intent.putExtra("uid", friendDetail.getUid());
                intent.putExtra("senderIcon", friendDetail.getUimg());
                intent.putExtra("senderName", friendDetail.getUname());
                intent.putExtra("birthday", friendDetail.getBirthday());
                intent.putExtra("sex", friendDetail.getSex());
                startActivity(intent);
            }
            break;
        case R.id.invite_submit:
            if (friendDetail != null) {
                // A followed user gets the confirmation dialog; otherwise the loading text changes
                // to add_user and FollowTask(this, true) runs with argument 1.
                if (friendDetail.getFollowStatus() == 1) {
                    showFriendDialog(this);
                } else {
                    loadingText.setText(R.string.add_user);
                    new FollowTask(this, true)
                            .execute(1);
                }
            }
            break;
        case R.id.btn_refresh:
            // Each tap starts a new AppointRunTask.
            new AppointRunTask(this).execute();
            break;
        case R.id.ll_history:
            intent = new Intent(this,
                    HistoryAllActivity.class);
            // Passes the id from the intent, not friendDetail's uid, so it works before friend
            // data loads.
            intent.putExtra("ID", userId);
            startActivity(intent);
            break;
        default:
            break;
        }
    }
}
