/*
 * Fragment that loads its one text block lazily: the fetch runs at most once, the first time the
 * fragment is both visible and attached. onCreateView covers the case where it is already visible
 * when its view is built, and setUserVisibleHint covers the case where it becomes visible later.
 * firstLoad keeps both paths from firing. Each fetch shows a shared loading dialog and starts a
 * FetchTextTask, which fills textView and dismisses the dialog.
 */
package com.valroto.diandianrunning;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.ingenic.indroidsync.SportsApp;

@SuppressLint("ValidFragment")
public class LazyLoadFragment extends Fragment {
	@SuppressLint("ValidFragment")
	TextView textView;
	public Dialog loadingDialog = null;

	private Boolean firstLoad = true;
	int userId;

	public LazyLoadFragment(int userId) {
		this.userId = userId;
	}

	/**
	 * When offline, it hides any dialog and shows a toast instead of fetching. Callers still clear
	 * firstLoad, so there is no later retry.
	 */
	private void fetchIfOnline() {
		boolean isConnected = NetworkUtil.isConnected(getActivity());
		if (isConnected) {
			showLoadingDialog();
			new FetchTextTask(this).execute();
		} else {
			dismissLoadingDialog();
			Toast.makeText(getActivity(),
					getResources().getString(R.string.offline_no_login),
					Toast.LENGTH_LONG).show();
		}
	}

	public void showLoadingDialog() {
		// The dialog is built on the first call and reused for later shows.
		if (loadingDialog == null) {
			loadingDialog = new Dialog(getActivity(),
					R.style.progress_dialog);
			LayoutInflater inflater = getActivity().getLayoutInflater();
			View view = inflater.inflate(R.layout.login_progress_dialog, null);
			TextView loginTextValue = (TextView) view
					.findViewById(R.id.login_progress_dailog_textview);
			loginTextValue.setText(R.string.loading);
			view.setMinimumWidth((int) (SportsApp.ScreenWidth * 0.8));
			loadingDialog.setContentView(view);
		}
		// The dialog is not shown again if it is already visible, or while the host activity is
		// finishing.
		if (loadingDialog != null && !loadingDialog.isShowing()
				&& !getActivity().isFinishing()) {
			loadingDialog.show();
		}
	}

	public void dismissLoadingDialog() {
		boolean isShowing = loadingDialog != null && loadingDialog.isShowing();
		if (isShowing) {
			loadingDialog.dismiss();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.act_detail_report_item_new, null);
		textView = (TextView) view.findViewById(R.id.detail_report_tv);
		if (getUserVisibleHint() && firstLoad) {
			fetchIfOnline();
			firstLoad = false;
		}
		return view;

	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// getActivity() is null before attach, so a hint that arrives early is ignored and the
		// first load is left to onCreateView.
		if (isVisibleToUser && firstLoad && getActivity() != null) {
			showLoadingDialog();
			fetchIfOnline();
			firstLoad = false;
		}
	}

}
