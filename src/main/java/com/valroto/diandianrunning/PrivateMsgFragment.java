/*
 * Holds the shared state that this package's listener and thread classes read and write: the
 * message list, adapter, dialogs, page count and load flags. onCreate resolves the app and userId,
 * onActivityCreated builds the list and starts the first LoadMessagesThread, and MessageHandler
 * finishes that load. The static loading flag is shared by all instances and blocks long-press
 * delete while a pull refresh runs. onResume re-reads one row's status when pendingRefresh is set.
 */
package com.valroto.diandianrunning;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.ingenic.indroidsync.SportsApp;

import com.valroto.diandianrunning.api.WatchService;
import db.PendingDeleteDb;
import model2.PrivateMsgStatus;
import model2.UserPrimsgAll;
import net.ActionLogger;
import analytics.PageTracker;
import com.valroto.diandianrunning.view.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Lists private-message conversations with pull-to-refresh and long-press delete. When app.config
 * is 1, it also binds WatchService and opens a pending-delete store. Above the list, two boxes open
 * the visitors of one's page and the followed users' sports.
 */
public class PrivateMsgFragment extends Fragment implements View.OnClickListener{

	PullToRefreshListView refreshList = null;
	ListView listView = null;
	MessageAdapter adapter = null;
	Dialog loadingDialog = null;
	private HashSet selectedItems = null;

	/**
	 * Created in loadMessages, filled by LoadMessagesThread's posted Runnable and set to null in
	 * onDestroy.
	 */
	ArrayList messages = null;
	ToastMessageHandler exceptionHandler = null;
	MessageHandler handler = null;
	/**
	 * Static, so every instance shares one flag. It is set true only when a pull refresh starts
	 * and false when MessageHandler finishes.
	 */
	public static boolean loading;
	boolean replaceList = true;
	boolean appendMode = false;
	/**
	 * Written by LoadMessagesThread on its worker thread and used as its page loop bound.
	 */
	public int pageCount;
	/**
	 * Stays 0 when the user has no message counts; see onCreate.
	 */
	int userId = 0;
	/**
	 * updateStatus uses this as the index of the row it rewrites.
	 */
	int selectedPosition = 0;
	SportsApp app;
	/**
	 * When true, onResume runs updateStatus once and then clears the flag.
	 */
	boolean pendingRefresh = false;
	String sendName = "";
	private long resumeTime = 0;

	Dialog deleteDialog;
	PendingDeleteDb pendingDeleteDb;
	WatchService watchService;
	/**
	 * Fills watchService while the service is connected and clears it on disconnect.
	 */
	private ServiceConnection connection = new WatchServiceConnection(this);
	
	/**
	 * Each call creates a fresh list and handler; the adapter built later wraps this list.
	 */
	private void loadMessages() {
		messages = new ArrayList();
		handler = new MessageHandler(this);

		new LoadMessagesThread(this, userId).start();
	}

	final void showDeleteDialog(Context mContext,
			final UserPrimsgAll userPrimsgAllStatus, final int position) {
		// A new dialog is built on each call; deleteDialog keeps the latest one so that both the
		// cancel and confirm buttons can close it.
		this.deleteDialog = new Dialog(mContext, R.style.progress_dialog);
		LayoutInflater inflater = getActivity().getLayoutInflater();
		View view = inflater.inflate(R.layout.delete_dialog, null);
		View btnDelete = view.findViewById(R.id.btn_update);
		btnDelete
				.setOnClickListener(new DeleteMessageClickListener(this, userPrimsgAllStatus, position));

		View cancel = view.findViewById(R.id.btn_cancel);
		cancel.setOnClickListener(this);
		TextView textView = (TextView) view
				.findViewById(R.id.login_progress_dailog_textview);
		textView.setText("确认要删除和" + userPrimsgAllStatus.getName() + "私信记录？");
		view.setMinimumWidth((int) (SportsApp.ScreenWidth * 0.8));
		// The back key can cancel the dialog, but touches outside it do not.
		deleteDialog.setCancelable(true);
		deleteDialog.setCanceledOnTouchOutside(false);
		deleteDialog.setContentView(view);
		deleteDialog.show();
	}

	private void updateStatus() {		
		// Only the entry at selectedPosition changes; its status comes from the table row matching
		// userId and sendName.
		PrivateMsgStatus status = this.app.getSportsDAO().queryPrivateMsg("tb_privatemessageAll",userId,sendName);
		Log.v("PrivateMsgFragment", "mSendName :"+sendName);
		Log.v("PrivateMsgFragment", "status :"+status);
		((PrivateMsgStatus) messages.get(this.selectedPosition)).setMsgStatus(status.getMsgStatus());
		adapter.notifyDataSetInvalidated();
	}

	private void initList(){
		//显示progressDialog
		loadingDialog = new Dialog(getActivity(), R.style.progress_dialog);
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.progress_dialog_prompt, null);
        TextView loginTextValue = (TextView) view.findViewById(R.id.login_progress_dailog_textview);
        loginTextValue.setText(R.string.tips_getting_data);
        view.setMinimumWidth((int) (SportsApp.ScreenWidth * 0.8));
        loadingDialog.setContentView(view);
        loadingDialog.setCanceledOnTouchOutside(false);
        // The dialog shows at once, and MessageHandler dismisses it when the first load ends.
        loadingDialog.show();

		refreshList = (PullToRefreshListView) getActivity().findViewById(
				R.id.listView);
		refreshList.setOnRefreshListener(new PullRefreshListener(this));

		listView = refreshList.getRefreshableView();
		Drawable divider = getResources().getDrawable(R.drawable.sports_bg_line);
		listView.setDivider(divider);
		listView.setDividerHeight(1);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// initList must run before loadMessages, because MessageHandler uses the listView,
		// refreshList and loadingDialog that it sets.
		initList();
		loadMessages();
		getView().findViewById(R.id.visitors_box).setOnClickListener(this);
		getView().findViewById(R.id.focus_box).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// This fragment listens to the delete dialog's cancel button and to both boxes, and tells
		// them apart by view id.
		switch (v.getId()) {
		case R.id.btn_cancel:
			this.deleteDialog.dismiss();
			break;
		case R.id.visitors_box:
			startActivity(new Intent(getActivity(), VisitorMyActivity.class));
			break;
		case R.id.focus_box:
			startActivity(new Intent(getActivity(), FoxSportsFocus.class));
			break;
		
		}
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.app = ((SportsApp) getActivity().getApplication());
		this.exceptionHandler = this.app.getmExceptionHandler();
		// userId is read only when the user has message counts; otherwise it stays 0.
		if (SportsApp.getInstance().getSportUser().getMsgCounts() != null) {
			this.userId = SportsApp.getInstance().getSportUser()
					.getUid();
			Log.e("userID>>>>", userId+"");
		}
		
		// With config 1 the pending-delete store is opened and WatchService is bound; onDestroy
		// undoes both under the same check.
		if (app.config == 1) {
			pendingDeleteDb = PendingDeleteDb.getInstance(getActivity());
			Intent intent = new Intent(getActivity(), WatchService.class);
			getActivity().bindService(intent, connection, Context.BIND_AUTO_CREATE);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.activity_private_msg_fragment, null);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (app.config == 1) {
			getActivity().unbindService(this.connection);
			pendingDeleteDb.close();
		}
		
		if (messages != null) {
			messages = null;
		}
	}
	
	@Override
    public void onPause() {
		super.onPause();
        PageTracker.onPageEnd("PrivateMsgFragment");
        // Logs the time elapsed since the resumeTime taken in onResume.
        ActionLogger.logDuration(getActivity(), 12, resumeTime);
    }

    @Override
    public void onResume() {
    	Log.d("PrivateMsgFragment", "onResume invoked");
		super.onResume();
		PageTracker.onPageStart("PrivateMsgFragment");
		resumeTime = ActionLogger.currentTime();
		// updateStatus indexes messages and calls the adapter, so both must exist by the time this
		// flag is set.
		if (pendingRefresh) {
			updateStatus();
			pendingRefresh = false;
		}
    }

}
