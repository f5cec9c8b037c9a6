/*
 * Drives the rank screen as a BaseFragment. initData registers the fragment on the host
 * MainFragmentActivity and sets the title. initListeners inflates the layouts into the activity,
 * registers the activity with SportsApp, measures the photo, builds the loading dialog and sets up
 * the pager. refreshData and pauseWork bracket a visible period: the first stores a start time and
 * opens page tracking, the second dismisses dialogs, drops grid references, logs the elapsed
 * duration and closes tracking. releaseResources clears the caches and unregisters the activity,
 * undoing the registration made in initListeners.
 */
package com.valroto.diandianrunning;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ingenic.indroidsync.SportsApp;

import com.valroto.diandianrunning.view.PullToRefreshGridView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import analytics.StatisticsAgent;
import net.ActionLogger;

/**
 * Fragment with two pages in a ViewPager: page 0 is FriendFragment and page 1 is FriendListFragment. Two
 * text buttons switch between them.
 */
public class RankActivity extends BaseFragment
{
  int defaultTab = 1;
  ViewPager viewPager;
  int rankTab = 2;
  ImageView photoImage;
  int photoWidth;
  ProgressDialog progressDialog;
  private ToastHandler rankAdapter = null;
  /**
   * Set by refreshData and read by pauseWork, which logs the time elapsed since this value.
   */
  private long startTime = 0L;
  SportsApp app;
  TextView leftButton;
  TextView rightButton;
  private GridView gridView;
  private SportsApp appInstance;
  /**
   * Both cache maps are cleared and set to null by releaseResources, so they must not be used
   * after that call.
   */
  private Map rankCache = new HashMap();
  private Map rankCacheMap = new HashMap();
  private PullToRefreshGridView pullToRefreshGridView;
  private Dialog dialog;
  private TextView dateTextView;
  private ArrayList fragments;

  /**
   * Creates one ProgressDialog lazily and reuses it on every later call. Style 0 is the spinner
   * style. true shows the dialog and false dismisses it. Back-button cancellation is routed to
   * ProgressCancelListener, while touches outside the dialog are ignored.
   */
  private void showProgress(boolean paramBoolean)
  {
    if (this.progressDialog == null)
    {
      this.progressDialog = new ProgressDialog(getActivity());
      this.progressDialog.setProgressStyle(0);
      this.progressDialog.setMessage(getResources().getString(R.string.rank_loading));
      this.progressDialog.setIndeterminate(false);
      this.progressDialog.setCancelable(true);
      this.progressDialog.setCanceledOnTouchOutside(false);
      this.progressDialog.setOnCancelListener(new ProgressCancelListener(this));
    }
    if (paramBoolean)
      this.progressDialog.show();
    else
      this.progressDialog.dismiss();
  }

  private void initDialog()
  {
    // Builds a separate custom loading dialog whose minimum width is 80% of SportsApp.ScreenWidth;
    // for example, a 1080 px screen gives 864 px. Back cancels it, but an outside touch does not.
    this.dialog = new Dialog(getActivity(), R.style.sports_dialog);
    View localView = getActivity().getLayoutInflater().inflate(R.layout.sports_progressdialog, null);
    ((TextView)localView.findViewById(R.id.data_msg)).setText(R.string.rank_loading);
    localView.setMinimumWidth((int)(0.8D * SportsApp.ScreenWidth));
    this.dialog.setContentView(localView);
    this.dialog.setCancelable(true);
    this.dialog.setCanceledOnTouchOutside(false);
  }

  private void initDateText()
  {
    // Looks up the view through the activity, so it works only after initListeners has added the
    // rank layouts to the activity's hierarchy.
    this.dateTextView = ((TextView)getActivity().findViewById(R.id.rank_date));
    this.dateTextView.setText(yesterdayDate().toString());
  }

  private void initPhotoWidth()
  {
    // The cast requires the rank_photo drawable to be a BitmapDrawable. photoWidth is the bitmap's
    // pixel width plus the pixel value SportsApp.dip2px returns for 2 dp.
    this.photoImage = ((ImageView)getActivity().findViewById(R.id.rank_photo));
    int i = ((BitmapDrawable)this.photoImage.getDrawable()).getBitmap().getWidth();
    SportsApp.getInstance();
    this.photoWidth = (i + SportsApp.dip2px(2.0F));
  }

  @Override
  public void initData()
  {
    ((MainFragmentActivity)getActivity()).rankPage = this;
    this.title = getString(R.string.rank_title);
  }

  @Override
  public void initListeners()
  {
    // The order matters: the body layout and the content layout must be in place before
    // initPhotoWidth and initViewPager call findViewById on the activity.
    View localView = LayoutInflater.from(getActivity()).inflate(R.layout.sport_rank_layout, null);
    this.bodyLayout.addView(localView);
    setContentLayout(R.layout.sports_rank_content);
    this.app = ((SportsApp)getActivity().getApplication());
    // Paired with removeActivity in releaseResources.
    this.app.addActivity(getActivity());
    initPhotoWidth();
    this.rankAdapter = new ToastHandler(getActivity());
    initDialog();
    initViewPager();
  }

  @Override
  public void onStart()
  {
    super.onStart();
  }

  @Override
  public void pauseWork()
  {
    // Dismisses both the lazy ProgressDialog and the custom dialog, then clears the grid adapter
    // so the grid stops holding item views.
    showProgress(false);
    if ((this.dialog != null) && (this.dialog.isShowing()))
      this.dialog.dismiss();
    if (this.pullToRefreshGridView != null)
      this.pullToRefreshGridView = null;
    if (this.gridView != null)
    {
      this.gridView.setAdapter(null);
      this.gridView = null;
    }
    // Measures from startTime, so refreshData should have run before this call for the logged
    // duration to cover the visible period.
    ActionLogger.logDuration(getActivity(), 1, this.startTime);
    StatisticsAgent.PageTracker.onPageEnd("RankActivity");
  }

  @Override
  public void refreshData()
  {
    this.startTime = ActionLogger.currentTime();
    StatisticsAgent.PageTracker.onPageStart("RankActivity");
  }

  @Override
  public void releaseResources()
  {
    if (this.rankCache != null)
    {
      this.rankCache.clear();
      this.rankCache = null;
    }
    if (this.rankCacheMap != null)
    {
      this.rankCacheMap.clear();
      this.rankCacheMap = null;
    }
    if (this.gridView != null)
    {
      this.gridView.setAdapter(null);
      this.gridView = null;
    }
    this.app.removeActivity(getActivity());
    this.appInstance = null;
  }

  public String yesterdayDate()
  {
    // Subtracts a fixed 24 hours from the current time and formats the result as year.month.day.
    // For example, at 00:30 local time this yields the previous calendar day.
    SimpleDateFormat localSimpleDateFormat = new SimpleDateFormat("yyyy.MM.dd");
    long l = Calendar.getInstance().getTimeInMillis() - 86400000L;
    return localSimpleDateFormat.format(new Date(l));
  }

  public void initViewPager()
  {
    this.viewPager = ((ViewPager)getActivity().findViewById(R.id.rank_pager));
    // The order of insertion fixes the page indices: FriendFragment is page 0 and
    // FriendListFragment is page 1.
    this.fragments = new ArrayList();

    FriendFragment friendFragment = new FriendFragment();
    FriendListFragment rankFragment = new FriendListFragment();
    this.fragments.add(friendFragment);
    this.fragments.add(rankFragment);
    viewPager.setAdapter(new RankPagerAdapter(this,getChildFragmentManager(),fragments));
    // Starts on page 1. An offscreen limit of 2 keeps both pages alive while the user swipes
    // between them.
    viewPager.setCurrentItem(1);
    viewPager.setOffscreenPageLimit(2);
    viewPager.setOnPageChangeListener(new RankPageChangeListener(this));
    // Sets the date label to yesterday's date in the same step that builds the pager.
    initDateText();
    leftButton = ((TextView)getActivity().findViewById(R.id.rank_tab_left));
    rightButton = ((TextView)getActivity().findViewById(R.id.rank_tab_right));
    // The integer passed to each RankTabClickListener is the page index that the button selects.
    leftButton.setOnClickListener(new RankTabClickListener(this, 0));
    rightButton.setOnClickListener(new RankTabClickListener(this, 1));
 }
}
