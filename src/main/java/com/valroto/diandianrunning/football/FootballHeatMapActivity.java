/*
 * Football session screen. onCreate registers a callback with the shared FootballDataFetcher and
 * starts it, which opens a match and begins GPS and timing, then starts this activity's own
 * one-second timer. drawHeatMap stamps a speed-dependent image onto a persistent off-screen
 * bitmap. Each stamp is offset from the previous one by the east-west and north-south metres
 * moved, at 10 pixels per metre. onClick switches between two panels and drives a chain of modal
 * dialogs for pause, resume, report and exit, which set paused and pauseStartTime. onDestroy
 * cancels the timer and stops the fetcher.
 */
package com.valroto.diandianrunning.football;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valroto.diandianrunning.R;
import com.valroto.diandianrunning.util.SportUtils;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class FootballHeatMapActivity
  extends Activity
  implements View.OnClickListener
{
  String mapCaption;
  private ImageButton pauseButton;
  private ImageButton backButton;
  TextView statusText;
  private ImageButton switchToAltButton;
  private ImageButton switchToMainButton;
  private RelativeLayout mainPanel;
  private RelativeLayout altPanel;
  private ImageView mapView;
  TextView distanceText;
  TextView paceText;
  TextView durationText;
  String mapTitle;
  String mapSubtitle;
  String mapLabel;
  String mapNote;
  /**
   * Speed used by drawHeatMap to choose the stamp image.
   */
  double speed;
  private FootballDataFetcher dataFetcher;
  private int matchId;
  /**
   * Previous drawn position. It is 0 until the first draw, which makes adjustX and adjustY apply
   * no offset for the first point.
   */
  double lastLatitude;
  double lastLongitude;
  double totalDistance;
  double distance;
  double latitude;
  double longitude;
  long pauseStartTime;
  long pausedTime;
  int elapsedTime = 0;
  long pausedElapsed;
  /**
   * overlayBitmap is not read in this class.
   */
  Bitmap overlayBitmap;
  /**
   * Created lazily on the first draw and never cleared, so stamps build up across calls.
   */
  private Bitmap heatBitmap;
  private Canvas canvas;
  private Paint paint;
  private BlurMaskFilter blurFilter;
  private InputStream backgroundStream;
  //地图背景区域变量
  private float centerX;
  private float centerY;
  /**
   * Where the latest stamp was drawn; it becomes the anchor for the next one.
   */
  private float plotX;
  private float plotY;
  //定时器
  private Timer timer;
  private TimerTask timerTask;
  private final int refreshMode = 1;
  //比赛开始，程序就绪状态
  boolean ready;
  //比赛暂停状态
  boolean paused;
  //暂停恢复
  boolean resumePending;
  //最大速度
  double maxSpeed;
  double gpsSpeed;
  private Bitmap pitchBitmap;
  Resources resources;
  private DataCallback dataListener = new FootballDataListener(this);
  final Handler uiHandler = new HeatMapHandler(this);
  private LayoutInflater pauseInflater;
  private View pauseView;
  private AlertDialog pauseDialog;
  private Button resumeOptionButton;
  private Button reportOptionButton;
  private Button exitOptionButton;
  private LayoutInflater resumeInflater;
  private View resumeView;
  private LayoutInflater reportInflater;
  private View reportView;
  private AlertDialog resumeDialog;
  private Button reportYesButton;
  private Button reportNoButton;
  private AlertDialog reportDialog;
  private View exitView;
  private LayoutInflater exitInflater;
  private TextView exitMessage;
  private Button exitCancelButton;
  private AlertDialog exitDialog;
  private Button exitConfirmButton;
  private Button exitQuitButton;
  private int stepCount;
  private int laneCount;
  private int goalCount;
  private int shotCount;
  ImageButton resumeConfirmButton;
  
  /**
   * Moves the anchor x by the east-west distance from the old position (lat1, lng1) to the new one
   * (lat2, lng2), then keeps it inside the view.
   */
  private float adjustX(float paramFloat, double paramDouble1, double paramDouble2, double paramDouble3, double paramDouble4)
  {
    int meter_x = 0;
    // If any coordinate is 0, for example the last position before any draw, no offset is applied.
    if ((0.0D != paramDouble1) && (0.0D != paramDouble2) && (0.0D != paramDouble3) && (0.0D != paramDouble4))
    {
      // Latitude stays fixed at paramDouble1 for both points, so only the longitude change is
      // measured. The int cast drops any fraction of a metre.
      meter_x = (int)Math.abs(SportUtils.getDistance(paramDouble1, paramDouble2, paramDouble1, paramDouble4));
    }
    if (meter_x != 0) {
      if (paramDouble2 < paramDouble4) {
        // 10 pixels per whole metre, moving right when longitude grows. Example: 3.7 m east from x
        // 540 becomes 3 m, which is 30 px, giving 570.
        paramFloat += 10 * meter_x;
      } else {
        paramFloat -= 10 * meter_x;
      }
    }
    // Clamped to 0 through the view width, so long moves pin the stamp to the edge.
    if (paramFloat < 0.0F) {
      paramFloat = 0.0F;
    }
    if (paramFloat > this.mapView.getWidth()) {
      paramFloat = this.mapView.getWidth();
    }
    return paramFloat;
  }
  
  /**
   * Same as adjustX, but for the north-south distance. Latitude growing moves up, because screen y
   * grows downward.
   */
  private float adjustY(float paramFloat, double paramDouble1, double paramDouble2, double paramDouble3, double paramDouble4)
  {
    int meter_y = 0;
    if ((0.0D != paramDouble1) && (0.0D != paramDouble2) && (0.0D != paramDouble3) && (0.0D != paramDouble4))
    {
      // Longitude stays fixed at paramDouble2 for both points, so only the latitude change is
      // measured.
      meter_y = (int)Math.abs(SportUtils.getDistance(paramDouble1, paramDouble2, paramDouble3, paramDouble2));
    }
    if (meter_y != 0) {
      if (paramDouble1 < paramDouble3) {
        paramFloat -= 10 * meter_y;
      } else {
        paramFloat += 10 * meter_y;
      }
    }
    // Clamped to 0 through the view height.
    if (paramFloat < 0.0F) {
      paramFloat = 0.0F;
    }
    if (paramFloat > this.mapView.getHeight()) {
      paramFloat = this.mapView.getHeight();
    }
    return paramFloat;
  }
  
  /**
   * Formats a count of seconds as "HH: MM: SS". Example: 3725 gives hours 1, minutes (3725 - 3600)
   * / 60 = 2 and seconds 5, so "01: 02: 05".
   */
  final String formatElapsed(long paramLong)
  {
    String strHour, strMinute, strSecond;
    // 360000 seconds is 100 hours. Since each field holds two digits, such values show all zeros.
    if (paramLong >= 360000L) {
      strHour = strMinute = strSecond = "00";
    } else {
      long l1 = paramLong / 3600L;
      strHour = ("0" + l1);
      // Prefixing "0" and keeping the last two characters pads one digit: 5 gives "05", and 12
      // gives "012", which becomes "12".
      strHour = strHour.substring(-2 + strHour.length(), strHour.length());
      
      long l2 = (paramLong - l1 * 3600L) / 60L;
      strMinute = ("0" + l2);
      strMinute = strMinute.substring(-2 + strMinute.length(), strMinute.length());
      
      long l3 = paramLong - l1 * 3600L - l2 * 60L;
      strSecond = ("0" + l3 / 1);
      strSecond = strSecond.substring(-2 + strSecond.length(), strSecond.length());
    }
    return strHour + ": " + strMinute + ": " + strSecond;
  }

  /**
   * Clears the pause state and marks the current time as the start of running time.
   */
  private void startClock()
  {
    this.paused = false;
    this.pausedElapsed = 0L;
    this.pauseStartTime = System.currentTimeMillis();
    Date localDate = new Date(this.pauseStartTime);
    new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(localDate);
    this.timerTask = new HeatMapTimerTask(this);
    // A daemon Timer does not keep the process alive. The task first runs after 1 s and then every
    // 1 s until onDestroy cancels it.
    this.timer = new Timer(true);
    this.timer.schedule(this.timerTask, 1000L, 1000L);
  }
  
  //绘制热图
  final void drawHeatMap()
  {
    // The first call sizes the bitmap from mapView, so mapView must already be laid out, because
    // Bitmap.createBitmap rejects a zero width or height. The canvas is cleared to transparent and
    // the anchor starts at the view centre.
    if (heatBitmap == null)
    {
      heatBitmap = Bitmap.createBitmap(mapView.getWidth(), mapView.getHeight(), Bitmap.Config.ARGB_8888);
      canvas = new Canvas(heatBitmap);
      canvas.drawColor(0);
      this.centerX = (this.mapView.getWidth() / 2);
      this.centerY = (this.mapView.getHeight() / 2);
    }
    InputStream previousStream = backgroundStream;
    // Bands: 0 to 30, above 30 to 60, and above 60 to 100. For a speed outside all three, the
    // previous stream is kept.
    if ((this.speed >= 0.0D) && (this.speed <= 30.0D)) {
      backgroundStream = getResources().openRawResource(R.drawable.football_map_normal);
    } else if ((this.speed > 30.0D) && (this.speed <= 60.0D)) {
      backgroundStream = getResources().openRawResource(R.drawable.football_map_high);
    } else if ((this.speed > 60.0D) && (this.speed <= 100.0D)) {
      backgroundStream = getResources().openRawResource(R.drawable.football_map_extra_high);
    } 
    // The old stream is closed only when a new one replaced it.
    if ((previousStream != null) && (previousStream != backgroundStream)) {
      try {
        previousStream.close();
      } catch (IOException e) {
      }
    }
    // Each point is placed relative to the previous point, starting at the view centre, offset
    // by the movement since the last drawn fix.
    this.plotX = adjustX(this.centerX, this.lastLatitude, this.lastLongitude, this.latitude, this.longitude);
    this.plotY = adjustY(this.centerY, this.lastLatitude, this.lastLongitude, this.latitude, this.longitude);
    // The decoded image is drawn with its top-left corner at the plot point, using the blurred
    // paint. Because it goes onto heatBitmap, earlier stamps stay visible.
    this.pitchBitmap = BitmapFactory.decodeStream(backgroundStream);
    this.canvas.drawBitmap(this.pitchBitmap, this.plotX, this.plotY, this.paint);
    this.mapView.setImageBitmap(this.heatBitmap);
    // The current position and plot point become the reference for the next call's offset.
    this.lastLatitude = this.latitude;
    this.lastLongitude = this.longitude;
    this.centerX = this.plotX;
    this.centerY = this.plotY;
    return;
  }

  @Override
  public void onClick(View paramView)
  {
    switch (paramView.getId())
    {
    case R.id.altOption:  //跳转H-B界面
      mainPanel.setVisibility(View.GONE);
      altPanel.setVisibility(View.VISIBLE);
      break;
    case R.id.returnOption: //地图界面Back按钮
      finish();
      break;
    case R.id.mainOption:  //跳转I界面
      mainPanel.setVisibility(View.VISIBLE);
      altPanel.setVisibility(View.GONE);
      break;
    // Freezes elapsedTime in pausedElapsed. The dialog cannot be cancelled by Back or an outside
    // touch, so only its three buttons close it. Each pause builds a new view and dialog.
    case R.id.pauseOption: //比赛中Pause按钮
      this.paused = true;
      this.pausedElapsed = this.elapsedTime;
      pauseInflater = LayoutInflater.from(this);
      pauseView = pauseInflater.inflate(R.layout.football_pause_dialog, null);
      resumeOptionButton = (Button)pauseView.findViewById(R.id.resumeOptionButton);
      resumeOptionButton.setOnClickListener(this);
      reportOptionButton = (Button)pauseView.findViewById(R.id.reportOptionButton);
      reportOptionButton.setOnClickListener(this);
      exitOptionButton = (Button)pauseView.findViewById(R.id.exitOptionButton);
      exitOptionButton.setOnClickListener(this);
      pauseDialog = new AlertDialog.Builder(this).setView(pauseView).create();
      pauseDialog.setCanceledOnTouchOutside(false);
      pauseDialog.setCancelable(false);
      pauseDialog.show();
      break;
    // Resuming asks for a second confirmation; resumePending stays true until resumeConfirmButton
    // is tapped.
    case R.id.resumeOptionButton: //Resume按钮
      resumePending = true;
      pauseDialog.cancel();
      resumeInflater = LayoutInflater.from(this);
      resumeView = resumeInflater.inflate(R.layout.football_resume_dialog, null);
      resumeConfirmButton = (ImageButton)resumeView.findViewById(R.id.resumeConfirmButton);
      resumeConfirmButton.setOnClickListener(this);
      resumeDialog = new AlertDialog.Builder(this).setView(resumeView).create();
      resumeDialog.setCanceledOnTouchOutside(false);
      resumeDialog.setCancelable(false);
      resumeDialog.setInverseBackgroundForced(true);
      resumeDialog.show();
      break;
    case R.id.reportOptionButton: //Report按钮
      pauseDialog.cancel();
      reportInflater = LayoutInflater.from(this);
      reportView = reportInflater.inflate(R.layout.football_report_dialog, null);
      reportYesButton = (Button)reportView.findViewById(R.id.reportYesButton);
      reportYesButton.setOnClickListener(this);
      reportNoButton = (Button)reportView.findViewById(R.id.reportNoButton);
      reportNoButton.setOnClickListener(this);
      reportDialog = new AlertDialog.Builder(this).setView(reportView).create();
      reportDialog.setCanceledOnTouchOutside(false);
      reportDialog.setCancelable(false);
      reportDialog.show();
      break;
    // Offers three choices: cancel, which continues the session, and two buttons that finish the
    // activity.
    case R.id.exitOptionButton: //Exit按钮
      pauseDialog.cancel();
      exitInflater = LayoutInflater.from(this);
      exitView = exitInflater.inflate(R.layout.football_exit_dialog, null);
      exitView.setBackgroundColor(0xffffffff);
      exitMessage = (TextView)exitView.findViewById(R.id.football_exit_dialog_message);
      exitMessage.setText(R.string.exit_question);
      exitCancelButton = (Button)exitView.findViewById(R.id.exitCancelButton);
      exitCancelButton.setOnClickListener(this);
      exitConfirmButton = (Button)exitView.findViewById(R.id.exitConfirmButton);
      exitConfirmButton.setOnClickListener(this);
      exitQuitButton = (Button)exitView.findViewById(R.id.exitQuitButton);
      exitQuitButton.setOnClickListener(this);
      exitDialog = new AlertDialog.Builder(this).setView(exitView).create();
      exitDialog.setCanceledOnTouchOutside(false);
      exitDialog.setCancelable(false);
      exitDialog.show();
      break;
    // finish() leads to onDestroy, which stops the fetcher and so ends and closes the match.
    case R.id.exitConfirmButton: //保存退出
      exitDialog.cancel();
      finish();
      return;
    // Continues the session: paused is cleared and pauseStartTime restarts from now.
    case R.id.exitCancelButton: //取消退出
      paused = false;
      pauseStartTime = System.currentTimeMillis();
      exitDialog.cancel();
      break;
    case R.id.exitQuitButton: //不保存退出
      exitDialog.cancel();
      finish();
      break;
    // Both report answers continue the session the same way.
    case R.id.reportNoButton:  //不举报退赛
    case R.id.reportYesButton: //提交退赛
      paused = false;
      pauseStartTime = System.currentTimeMillis();
      reportDialog.cancel();
      break;
    // Confirms the resume: clears both flags and restarts pauseStartTime.
    case R.id.resumeConfirmButton:
      pauseDialog.cancel();
      paused = false;
      resumePending = false;
      pauseStartTime = System.currentTimeMillis();
      resumeDialog.cancel();
      break;
    }
  }

  @Override
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    // 1 is Window.FEATURE_NO_TITLE; it has to be requested before setContentView.
    requestWindowFeature(1);
    setContentView(R.layout.football_heatmap);
    //数据接受对象
    dataFetcher = FootballDataFetcher.getInstance(this);
    // The listener is set before start(), so the first timer tick, which runs with no delay,
    // already finds it.
    dataFetcher.setListener(this.dataListener);
    // Holds -1 when the database could not open a match.
    matchId = dataFetcher.start();
    //地图界面按钮
    pauseButton = ((ImageButton)findViewById(R.id.pauseOption));
    pauseButton.setOnClickListener(this);
    backButton = ((ImageButton)findViewById(R.id.returnOption));
    backButton.setOnClickListener(this);
    statusText = ((TextView)findViewById(R.id.statusLabel));
    switchToAltButton = ((ImageButton)findViewById(R.id.altOption));
    switchToAltButton.setOnClickListener(this);
    switchToMainButton = ((ImageButton)findViewById(R.id.mainOption));
    switchToMainButton.setOnClickListener(this);
    mainPanel = ((RelativeLayout)findViewById(R.id.mainPanel));
    mainPanel.setVisibility(View.VISIBLE);
    altPanel = ((RelativeLayout)findViewById(R.id.altPanel));
    altPanel.setVisibility(View.GONE);
    mapView = ((ImageView)findViewById(R.id.allMapCanvas));
    distanceText = ((TextView)findViewById(R.id.footballDistance));
    paceText = ((TextView)findViewById(R.id.footballPace));
    durationText = ((TextView)findViewById(R.id.footballDuration));
    //画笔
    paint = new Paint();
    // The SOLID blur keeps each stamp's shape and adds a soft 10-pixel halo outside it.
    paint.setAntiAlias(true);
    paint.setStrokeWidth(10.0F);
    blurFilter = new BlurMaskFilter(10.0F, BlurMaskFilter.Blur.SOLID);
    paint.setMaskFilter(blurFilter);
    //刷新界面数据
    stepCount = 0;
    laneCount = 0;
    goalCount = 0;
    shotCount = 0;
    //经纬度
    lastLatitude = 0.0D;
    lastLongitude = 0.0D;
    //比赛开始状态
    this.ready = true;
    // A resume is not pending at the start.
    this.resumePending = false;
    this.speed = 0.0D;
    //启动定时器
    this.startClock();
  }

  @Override
  protected void onDestroy()
  {
    // Cancels this screen's timer. dataFetcher.stop() then releases GPS, ends and closes the match
    // and cancels the fetcher's timer, and the last stamp stream is closed.
    super.onDestroy();
    timer.cancel();
    dataFetcher.stop();
    if (backgroundStream != null) {
      try {
        backgroundStream.close();
      } catch (IOException e) {
      }
    }
  }
}
