/*
 * Gives every screen a shared frame. onCreate inflates the base layout with a title bar and an
 * empty body and puts a FinishClickListener on the left area and its button. It then runs the
 * subclass hooks in fixed groups (intent, layout, views and listeners, data) and sets the title
 * last. onResume, onPause and onDestroy each call their own group of hooks. Every hook is empty
 * here, so a subclass overrides only those it needs.
 */
package com.valroto.diandianrunning;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ingenic.indroidsync.SportsApp;

/**
 * A screen with a title bar (back button, title, right-hand buttons) above a body. Subclasses
 * fill in the hooks: first the intent, then the body layout, then views and listeners, then data;
 * the page hooks follow onResume, onPause and onDestroy.
 */
public abstract class AbstractBaseActivity extends Activity {

	protected final String TAG = getClass().getSimpleName();
	protected SportsApp sportsApp;
	protected String title;
	protected String titleText;
	protected TextView titleTextView;
	protected LinearLayout leftBtnLayout, backLayout, headerLayout;
	protected Button leftButton, backButton;
	protected LinearLayout rightLayout;
	private FrameLayout bodyLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The base layout must be set before the findViewById calls below and before any hook,
		// since the hooks may use the title bar or setContentLayout.
		setContentView(R.layout.base_activity);
		sportsApp = (SportsApp) getApplication();
		titleTextView = (TextView) findViewById(R.id.base_title);
		// The three names refer to one view, as leftButton and backButton do, so a subclass that
		// changes any of them changes the same widget.
		leftBtnLayout = backLayout = headerLayout = (LinearLayout) findViewById(R.id.base_left_layout);
		leftButton = backButton = (Button) findViewById(R.id.base_left_button);
		rightLayout = (LinearLayout) findViewById(R.id.base_right_layout);
		bodyLayout = (FrameLayout) findViewById(R.id.base_body);
		leftBtnLayout.setOnClickListener(new FinishClickListener(this));
		leftButton.setOnClickListener(new FinishClickListener(this));

		Intent intent = getIntent();
		// The intent hooks come first, so the values they take from the intent are ready for the
		// layout and view hooks.
		initIntent(intent);
		readIntentTitle(intent);
		// initData(Intent) runs here; the no-argument initData is a separate hook, called after
		// the listeners are bound.
		initData(intent);
		readIntent(intent);
		readIntentExtras(intent);
		onIntentReceived(intent);

		initLayout();
		initContentView();
		setupLayout();
		initContent();
		initView();

		setupViews();
		initViews();
		bindListeners();
		initListener();
		initData();
		onActivityStart();

		onLoadData();
		loadData();

		// Set last, so a title set by any hook is shown. titleText wins over title when both are
		// set, and with neither the view gets null.
		titleTextView.setText(titleText != null ? titleText : title);
	}

	@Override
	protected void onResume() {
		super.onResume();
		onPageResume();
		onPageStart();
		startPageTracking();
		trackResume();
		onActivityResume();
	}

	@Override
	protected void onPause() {
		// The hooks run before super.onPause, as the destroy hooks run before super.onDestroy,
		// while the activity's views and state are still in place.
		onPagePause();
		onPageEnd();
		stopPageTracking();
		trackPause();
		onActivityPause();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		onPageDestroy();
		onRelease();
		releaseResources();
		onActivityDestroy();
		onFinish();
		super.onDestroy();
	}

	/** Puts the layout into the body, under the title bar. */
	public void setContentLayout(int layoutId) {
		// Removing the old body first makes a second call replace the content rather than add to
		// it.
		bodyLayout.removeAllViews();
		getLayoutInflater().inflate(layoutId, bodyLayout);
	}

	public void setBodyView(int layoutId) {
		setContentLayout(layoutId);
	}

	/** Shows the view at the right of the title bar. */
	public void showRightBtn(View view) {
		// Replaces whatever view the right-hand area held, then makes the area visible.
		rightLayout.removeAllViews();
		rightLayout.addView(view);
		rightLayout.setVisibility(View.VISIBLE);
	}

	public void initIntent(Intent intent) {
	}

	public void readIntentTitle(Intent intent) {
	}

	public void initData(Intent intent) {
	}

	public void readIntent(Intent intent) {
	}

	public void readIntentExtras(Intent intent) {
	}

	public void onIntentReceived(Intent intent) {
	}

	public void initLayout() {
	}

	public void initContentView() {
	}

	public void setupLayout() {
	}

	public void initContent() {
	}

	public void initView() {
	}

	public void setupViews() {
	}

	public void initViews() {
	}

	public void bindListeners() {
	}

	public void initListener() {
	}

	public void initData() {
	}

	public void onActivityStart() {
	}

	public void onLoadData() {
	}

	public void loadData() {
	}

	public void onPageResume() {
	}

	public void onPageStart() {
	}

	public void startPageTracking() {
	}

	public void trackResume() {
	}

	public void onActivityResume() {
	}

	public void onPagePause() {
	}

	public void onPageEnd() {
	}

	public void stopPageTracking() {
	}

	public void trackPause() {
	}

	public void onActivityPause() {
	}

	public void onPageDestroy() {
	}

	public void onRelease() {
	}

	public void releaseResources() {
	}

	public void onActivityDestroy() {
	}

	public void onFinish() {
	}
}
