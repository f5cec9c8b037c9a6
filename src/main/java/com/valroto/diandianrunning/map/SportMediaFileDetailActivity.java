/*
 * Shows a swipeable run of media records (image, voice or video) starting at the "index" extra,
 * reading them from a static list owned by one of two task-detail activities chosen by the map
 * type. onCreate shows a progress dialog, and showItem then inflates one page per record into the
 * ScrollLayout, starts the first page and dismisses the dialog. On each swipe, ScrollLayout calls
 * onViewChanged, which stops the outgoing page through VideoHelper or VoicePlayer, starts the
 * incoming one and updates the "n/total" indicator. currentIndex is the state shared by paging,
 * the map button and the delete button.
 */
package com.valroto.diandianrunning.map;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ingenic.indroidsync.SportsApp;

import com.valroto.diandianrunning.CompatUtils;
import com.valroto.diandianrunning.R;
import com.valroto.diandianrunning.util.FileDownloader;
import com.valroto.diandianrunning.util.OnViewChangeListener;
import com.valroto.diandianrunning.util.ScrollLayout;
import com.umeng.message.PushAgent;

import analytics.PageTracker;
import model2.UserStats;
import net.ActionLogger;

import java.io.IOException;
import java.util.ArrayList;

public class SportMediaFileDetailActivity extends Activity implements View.OnClickListener,OnViewChangeListener {

	/**
	 * Not owned by this activity: onCreate points it at the static sharedItems of
	 * SportTaskDetailActivityGaode or SportTaskDetailActivity, so changes made there show up here.
	 */
	ArrayList<UserStats> mediaItems; //存放所有数据的数组
	private Bitmap currentBitmap = null;//图片的当前bitmap
	/**
	 * Zero-based position of the visible page; onViewChanged compares against it, and the
	 * indicator shows it plus one.
	 */
	int currentIndex; //当前页
	ScrollLayout scrollLayout;//滚动的布局
	private LayoutInflater inflater;
	private ImageButton backButton;
	private ImageButton mapButton;
	private ImageButton deleteButton;
	private TextView pageIndicator;//页数指示器
	/**
	 * Holds only the ImageView of the latest image page whose bitmap came from the cache
	 * synchronously; onDestroy recycles that bitmap.
	 */
	ImageView photoView;
	Dialog loadingDialog;
	Dialog deleteDialog;
	/**
	 * Overwritten by each addImagePage call, so it ends up referring to the last image page built.
	 */
	private ProgressBar progressBar;

	private VideoHelper videoHelper;
	private VoicePlayer photoHelper;

	SportsApp sportsApp;

	Handler handler = new SportMediaDetailHandler(this);
	
	/**
	 * Runs DeleteMediaThread with this activity on a new thread instead of the UI thread.
	 */
	void startBackgroundTask() {
		new DeleteMediaThread(this).start();
	}

	// 更新页数指示
	void updatePageIndicator(int mCurrentIndex, int NumCount) {
		// For example, updatePageIndicator(3, 5) shows "3/5"; callers pass currentIndex + 1
		// because the index is zero-based.
		pageIndicator.setText(new StringBuilder().append(mCurrentIndex).append("/").append(NumCount).toString());
	}

	/**
	 * 弹出删除记录对话框
	 * 
	 * @param mContext
	 */
	@SuppressLint("InflateParams")
	private void showDeleteDialog(Context mContext) {
		// Kept in a field; the confirm and cancel listeners are given this activity rather than
		// the dialog.
		deleteDialog = new Dialog(mContext, R.style.Theme_dialog);
		View view = getLayoutInflater().inflate(R.layout.message_box, null);
		view.findViewById(R.id.save_all).setOnClickListener(new ConfirmDeleteClickListener(this));
		view.findViewById(R.id.save_none).setOnClickListener(new CancelDeleteClickListener(this));
		TextView text = (TextView) view.findViewById(R.id.text);
		text.setText("确定要删除本条记录？");
		// Minimum width is 80% of SportsApp.ScreenWidth, e.g. 720 px gives 576 px.
		view.setMinimumWidth((int) (SportsApp.ScreenWidth * 0.8));
		deleteDialog.setCancelable(true);
		// The back key closes the dialog, but a touch outside it does not.
		deleteDialog.setCanceledOnTouchOutside(false);
		deleteDialog.setContentView(view);
		deleteDialog.show();
	}

	// 加载数据
	private void showItem(int index) {
		// A page is added for each record in list order, so a child's position in scrollLayout
		// matches its list index only while every record has type 1, 2 or 3.
		if (mediaItems.size() > 0) {
			// 添加页面
			int i = 0;
			for (Object o : mediaItems) {
				int type = ((UserStats) o).getTotalTime();
				if(type == 1){
					addImagePage(i);
				}
				else if(type == 2){
					addMediaPage(i);
				}
				else if(type ==3){
					addVideoPage(i);
				}
				++i;
			}
		}
		// The start page is activated here directly because onViewChanged(index) below does
		// nothing when index already equals currentIndex, which onCreate set.
		UserStats vo = mediaItems.get(index);
		int type = vo.getTotalTime();
		if(type==3){
			View videoView = scrollLayout.getChildAt(index);
			videoHelper.showVideo(videoView);
		}
		else if(type==2){
			UserStats vo1 = mediaItems.get(index);
			String soundPath = vo1.getSignature();
			int length = vo1.getTotalCalories();
			View photoView = scrollLayout.getChildAt(index);
			photoHelper.restoreView(photoView, length, soundPath);
		}
		// The dialog shown in onCreate is closed only after all pages are inflated.
		if(loadingDialog != null && loadingDialog.isShowing()){
			loadingDialog.dismiss();
		}
		
		onViewChanged(index);
		scrollLayout.setToScreen(index);

	}

	// 添加图片View
	@SuppressLint("InflateParams")
	private void addImagePage(int index) {
		View view = inflater.inflate(R.layout.zoomable_image, null);
		//创建进度
		progressBar = (ProgressBar) view.findViewById(R.id.progress_loading);
		progressBar.setVisibility(View.VISIBLE);
		// The cache lookup runs synchronously; on a miss, ImageLoadThread receives the index and
		// the page view so it can fill the page later, and the progress bar stays visible until
		// then.
		Bitmap bitmap = loadLocalBitmap(index);
		
		if (bitmap != null) {
			progressBar.setVisibility(View.GONE);
			photoView = (ImageView) view.findViewById(R.id.stored_image);
			photoView.setImageBitmap(bitmap);	
		} else{
			new ImageLoadThread(this,index,view).start();		
		} 
		
		scrollLayout.addView(view);//添加到ScrollLayout中
	}

	// 添加语音播放View
	@SuppressLint("InflateParams")
	private void addMediaPage(int index) {	

		// The voice page uses the record's Signature as the sound path and TotalCalories as the
		// length, the same values restoreView receives later.
		RelativeLayout view = (RelativeLayout) inflater.inflate(R.layout.voice, null);
		UserStats vo = mediaItems.get(index);
		String soundPath = vo.getSignature();
		int length = vo.getTotalCalories();
		photoHelper.bindView(view, length, soundPath);	
		scrollLayout.addView(view);
	
	}
	
	// 添加视频播放View
	
	@SuppressLint("InflateParams")
	private void addVideoPage(int index){
		RelativeLayout view = (RelativeLayout) inflater.inflate(R.layout.video, null);
		// Tags the view with its list index.
		view.setTag(index);
		UserStats vo = mediaItems.get(index);
		// Passes TotalCalories, WeekRank and WeekDistance to setupView.
		videoHelper.setupView(view, vo.getTotalCalories(),vo.getWeekRank(),vo.getWeekDistance());
		scrollLayout.addView(view);
		Log.i("getVideoView","视频文件！");
	}
	
	// 加载本地的图片文件
	
	@SuppressWarnings("resource")
	Bitmap loadLocalBitmap(int index) {
		
		UserStats vo = mediaItems.get(index);
		String url = vo.getAvatar();
		// The relative cache path includes the package name, so each app build gets its own image
		// cache.
		String cachePath = "Android/data/" + getPackageName() + "/cache/.download/img";
		FileDownloader fd = new FileDownloader(this, cachePath, null);
		Bitmap bitmap;
		// An IOException is turned into null, so addImagePage falls back to the background load.
		try {
			bitmap = fd.loadCachedBitmap(url);
		} catch (IOException e) {
			e.printStackTrace();
			bitmap = null;
		}
		if(bitmap != null){
		Log.i("bitmap","本地获取！");}
		Log.i("getPhotoView" , "图片文件！");
		return bitmap;
	}

	//ScrollLayout监听页面的变化，当页面有变化时调用
	@Override
	public void onViewChanged(int curIndex) {
       // Work happens only on a real page change; a repeat of the current index, such as the first
       // call from showItem, only logs.
       if(currentIndex !=curIndex){
		// The outgoing page is shut down first (video hidden and stopped, voice view cleared and
		// player reset), so only one page plays at a time.
		UserStats vo = mediaItems.get(currentIndex);
		int curType = vo.getTotalTime();
		if(curType == 3){
			View videoView = scrollLayout.getChildAt(currentIndex);
			videoHelper.hideVideo(videoView);
			videoHelper.stopPlayback();
		}
		else if(curType==2){
			View photoView = scrollLayout.getChildAt(currentIndex);
			photoHelper.clearView(photoView);
			photoHelper.reset();
		}
		// Updated before the incoming page starts, so the map and delete actions then act on the
		// new record.
		currentIndex=curIndex;
		UserStats vo1 = mediaItems.get(currentIndex);
		int type = vo1.getTotalTime();
		if(type==3){
			View videoView = scrollLayout.getChildAt(currentIndex);
			videoHelper.showVideo(videoView);
		}
		else if(type==2){
			UserStats vo3 = mediaItems.get(currentIndex);
			String soundPath = vo3.getSignature();
			int length = vo3.getTotalCalories();
			View photoView = scrollLayout.getChildAt(currentIndex);
			photoHelper.restoreView(photoView, length, soundPath);
		}
		// For example, swiping to index 2 of 5 records shows "3/5".
		updatePageIndicator(currentIndex + 1, mediaItems.size());
       }
		Log.i("OnViewChange","这里是" + curIndex);
	}

	// 点击事件
	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.map:
			// mCurMapType 0 selects the Gaode map screen, matching the list source chosen in
			// onCreate.
			if(sportsApp.mCurMapType == 0){
				intent = new Intent(this, MediaPointInMapGaode.class);
			}
			else{
				intent = new Intent(this, MediaPointInMap.class);	
			}
			
			// The extras come from the current record: Cover as "point", the type value as
			// "mediaType" and DayRank as "mapType".
			UserStats vo = mediaItems.get(currentIndex);
			intent.putExtra("point",vo.getCover());
			intent.putExtra("mediaType", vo.getTotalTime());
			intent.putExtra("mapType",vo.getDayRank());
			startActivity(intent);
			break;
		case R.id.delete:
			showDeleteDialog(this);
			break;
			
		}

	}

	// 生命周期
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without action bar support, the title bar is removed; requestFeature has to run before
		// setContentView.
		final boolean useCompat = CompatUtils.isActionBarSupported();
		if (!useCompat) {
			getWindow().setUiOptions(0);
			getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		}
		setContentView(R.layout.zoomable);
		pageIndicator = (TextView) findViewById(R.id.page_indicator);
		videoHelper = new VideoHelper(this);
		photoHelper = new VoicePlayer(this);
		sportsApp = (SportsApp) getApplication();
		sportsApp.addActivity(this);
		PushAgent mPushAgent;
		mPushAgent = PushAgent.getInstance(this);
		mPushAgent.onAppStart();
		inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		scrollLayout = (ScrollLayout) findViewById(R.id.ScrollLayoutTest);//滚动的布局
		scrollLayout.setOnViewChangeListener(this);//添加ScrollLayout监听页面的变化
		// The launching intent must carry an Integer "index" extra; it is unboxed below and also
		// picks the first page.
		Bundle reciever = this.getIntent().getExtras();
		if(sportsApp.mCurMapType==0){
		mediaItems = SportTaskDetailActivityGaode.sharedItems;
		}else{
		mediaItems = SportTaskDetailActivity.sharedItems;
		}
		currentIndex = (Integer)reciever.get("index");
		
		Bundle bundle = new Bundle();
    	bundle.putString("message",this.getResources().getString(R.string.show_progress));
    	// onCreateDialog is called directly with id 1 so it returns the progress dialog; showItem
    	// dismisses it.
    	loadingDialog = onCreateDialog(1,bundle);
        loadingDialog.show();
        
        if (useCompat) {
			getActionBar().setDisplayShowHomeEnabled(false);
			getActionBar().setDisplayShowTitleEnabled(false);
			CompatUtils.setHomeButtonEnabled(getActionBar(), true);
			CompatUtils.setDisplayCustomEnabled(getActionBar(), true);
		}
        
        //返回按钮
        backButton = (ImageButton)findViewById(R.id.back);
        backButton.setOnClickListener(this);
        //地图按钮
        mapButton = (ImageButton)findViewById(R.id.map);
        mapButton.setOnClickListener(this);
        //删除按钮
        deleteButton = (ImageButton)findViewById(R.id.delete);
        deleteButton.setOnClickListener(this);
        
        //判断是否是用户自己的数据，显示删除按钮
        int currentUid = mediaItems.get(currentIndex).getTotalRank();
        int selfUid = SportsApp.getInstance().getSportUser().getUid();
        Log.i("uid","currentUid= "+ currentUid +",selfUid = "+ selfUid);
        if(currentUid == selfUid){
        	deleteButton.setVisibility(View.VISIBLE);
        }
        else{
        	deleteButton.setVisibility(View.GONE);
        }
        
		// showItem needs the views, helpers, list and currentIndex set above.
		showItem(currentIndex);
		updatePageIndicator(currentIndex + 1, mediaItems.size()); //更新指示器为：xx/xx
		Log.i("mCurrentIndex", "当前页面为：" + currentIndex + ",总页数:" + mediaItems.size());
		
	}
	
	@SuppressLint("InflateParams")
	@Override
	public Dialog onCreateDialog(int id, Bundle bundle) {
		// Only id 1 builds a dialog; any other id returns null.
		Dialog dialog = null;
		String message = bundle.getString("message");
		switch (id) {
		case 1:	
			dialog = new Dialog(this,R.style.Theme_dialog);	
			View layout = getLayoutInflater().inflate(R.layout.dialog_progress, null);
			TextView tv = (TextView) layout.findViewById(R.id.text);
			tv.setText(message);
			layout.setMinimumWidth((int)(SportsApp.ScreenWidth*0.8));
			dialog.setContentView(layout);
			dialog.setCancelable(true);
			dialog.setCanceledOnTouchOutside(false);
			break;
		}
		return dialog;
	}
	
	@Override
	protected void onDestroy() {	
		videoHelper.release();
		photoHelper.reset();
		if(photoView != null){
			// Recycling makes the bitmap unusable for drawing, so it is done only while the
			// activity is being destroyed.
			Bitmap bitmap = ((BitmapDrawable) photoView.getDrawable()).getBitmap();
			if(bitmap != null){
				bitmap.recycle();
			}
		}
		sportsApp.removeActivity(this);
		super.onDestroy();
	}

	private long resumeTime = 0;
	@Override
	protected void onPause() {
		videoHelper.onPause();
		//标记页面结束
		PageTracker.onPageEnd("SportMediaFileDetailActivity");		
		PageTracker.onPause(this);
		// Logs the time since the resumeTime recorded in onResume under code 10.
		ActionLogger.logDuration(this, 10, resumeTime);
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		videoHelper.onResume();
		//标记页面开始
	    PageTracker.onPageStart("SportMediaFileDetailActivity");
		PageTracker.onResume(this);
		//开始记录时长
		resumeTime = ActionLogger.currentTime();
		super.onResume();
	}

	@Override
    protected void onStart() {
        super.onStart();
        SportsApp app = (SportsApp)getApplication();
        SharedPreferences mPerferense = getSharedPreferences("user_login_info", MODE_PRIVATE);
        // When LoginOption is set, the activity finishes on a null or empty session id, whether or
        // not an account is stored; both branches apply the same check.
        if (!"".equals(mPerferense.getString("account", "")) && app.LoginOption) {
           
           if (app.getSessionId()==null || app.getSessionId().equals("") ) {
              finish();
          }
       } else if ("".equals(mPerferense.getString("account", "")) && app.LoginOption) {
           if (app.getSessionId()==null || app.getSessionId().equals("") ) {
               finish();
           }
       }
	}
}
