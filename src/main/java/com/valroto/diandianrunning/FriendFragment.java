/*
 * Shows a pull-to-refresh grid of friends. onCreate obtains the SportsApp and an image loader.
 * onActivityCreated then finds the views and prepares a loading dialog, and if the app's network
 * flag is set it shows the dialog and starts the first FriendLoadTask in mode 0. Later pulls go
 * through FriendRefreshListener, which reads app and pullRefreshGridView from this fragment, so
 * those fields are state shared between the two classes.
 */
package com.valroto.diandianrunning;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import cn.ingenic.indroidsync.SportsApp;

import com.valroto.diandianrunning.view.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.List;

public class FriendFragment extends Fragment {
	TextView tipView;
	PullToRefreshGridView pullRefreshGridView;
	GridView gridView;
	FriendInfoLoader infoLoader;
	ImageLoader imageWorker;
	SportsApp app;
	ToastHandler helper = null;
	int page = 0;
	List friends = new ArrayList();
	private boolean firstLoad = true;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Log.e("FriendFragment", "------------ onActivityCreated---------");
		// Views are looked up through the hosting activity, not this fragment's own view. The tip
		// and pull_refresh_grid ids must therefore be reachable in the activity's hierarchy by the
		// time this runs.
		tipView = (TextView) this.getActivity().findViewById(R.id.tip);
		pullRefreshGridView = (PullToRefreshGridView) this.getActivity()
				.findViewById(R.id.pull_refresh_grid);
		gridView = pullRefreshGridView.getRefreshableView();
		helper = new ToastHandler(this.getActivity());
		initLoadingDialog();
		// app is assigned in onCreate, which runs before onActivityCreated, so it is set here.
		if (app.mIsNetWork) {
			if (loadingDialog != null) {
				loadingDialog.show();
			}
			FriendLoadTask hot = new FriendLoadTask(this,
					0);
			hot.execute("0");
		} else {
			Toast.makeText(
					FriendFragment.this.getActivity(),
					FriendFragment.this.getResources().getString(
							R.string.check_the_network), Toast.LENGTH_LONG)
					.show();
		}
		pullRefreshGridView.setOnRefreshListener(new FriendRefreshListener(this));

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app = (SportsApp) this.getActivity().getApplication();
		imageWorker = app.getImageWorker(
				this.getActivity(), 154,
	        	        154);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.find_firend_fragment, null);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	Dialog loadingDialog;

	/**
	 * Builds the dialog once, and later calls keep the existing instance. Width is 80% of
	 * SportsApp.ScreenWidth, e.g. 576 px on a 720 px screen. Back cancels it, but a touch outside
	 * does not.
	 */
	private void initLoadingDialog() {
		if (loadingDialog == null) {
			loadingDialog = new Dialog(this.getActivity(),
					R.style.dialog_untran);
			View view = this.getActivity().getLayoutInflater()
					.inflate(R.layout.pinter_step_dialog, null);

			TextView tView = (TextView) view.findViewById(R.id.dialog_tv);
			tView.setText(R.string.loading_data);

			view.setMinimumWidth((int) (SportsApp.ScreenWidth * 0.8));
			loadingDialog.setContentView(view);
			loadingDialog.setCancelable(true);
			loadingDialog.setCanceledOnTouchOutside(false);
		}
	}
}
