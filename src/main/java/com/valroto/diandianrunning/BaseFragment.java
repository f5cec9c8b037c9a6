package com.valroto.diandianrunning;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * A page with a header (left button, title area, right-hand area) above its content. Once the
 * page is in its activity, the subclass sets its title, then its content, views and listeners;
 * the page hooks follow onResume, onPause and onDestroy.
 */
public abstract class BaseFragment extends Fragment {

	protected String title;
	protected View contentView;
	protected RelativeLayout headerLayout;
	protected Button leftButton, backButton, rightButton;
	protected LinearLayout bodyLayout;
	protected LinearLayout mainContext;
	private TextView titleTextView;
	private FrameLayout contentLayout;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		contentView = inflater.inflate(R.layout.base_fragment, container, false);
		headerLayout = (RelativeLayout) contentView.findViewById(R.id.base_header);
		leftButton = backButton = (Button) contentView.findViewById(R.id.base_left_button);
		rightButton = (Button) contentView.findViewById(R.id.base_right_button);
		bodyLayout = (LinearLayout) contentView.findViewById(R.id.base_body_layout);
		mainContext = (LinearLayout) contentView.findViewById(R.id.base_main_context);
		titleTextView = (TextView) contentView.findViewById(R.id.base_title);
		contentLayout = (FrameLayout) contentView.findViewById(R.id.base_content);
		return contentView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initData();
		initTitle();
		initListeners();
		initViews();
		titleTextView.setText(title);
	}

	@Override
	public void onResume() {
		super.onResume();
		refreshData();
		resumeWork();
		onPageResume();
	}

	@Override
	public void onPause() {
		pauseWork();
		onPagePause();
		super.onPause();
	}

	@Override
	public void onDestroy() {
		releaseResources();
		onPageDestroy();
		super.onDestroy();
	}

	/**
	 * Puts the layout into the content area, under the header. Its <fragment> tags are added to the
	 * page's fragment manager, and go with the page that holds it, so the page can be shown again.
	 */
	public void setContentLayout(int layoutId) {
		contentLayout.removeAllViews();
		LayoutInflater inflater = getActivity().getLayoutInflater().cloneInContext(getActivity());
		inflater.setFactory(new LayoutInflater.Factory() {
			@Override
			public View onCreateView(String name, Context context, AttributeSet attrs) {
				if (!"fragment".equals(name)) {
					return null;
				}
				FrameLayout frame = new FrameLayout(context, attrs);
				getFragmentManager().beginTransaction().add(frame.getId(), Fragment.instantiate(context,
						attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "name"))).commit();
				return frame;
			}
		});
		inflater.inflate(layoutId, contentLayout);
	}

	/** Shows the view at the right of the header. */
	public void setContentView(View view) {
		mainContext.removeAllViews();
		mainContext.addView(view);
	}

	public void initData() {
	}

	public void initTitle() {
	}

	public void initListeners() {
	}

	public void initViews() {
	}

	public void refreshData() {
	}

	public void resumeWork() {
	}

	public void onPageResume() {
	}

	public void pauseWork() {
	}

	public void onPagePause() {
	}

	public void releaseResources() {
	}

	public void onPageDestroy() {
	}
}
