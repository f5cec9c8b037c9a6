/*
 * Shows an upload screen with a one-line caption field, an image preview and header buttons, plus
 * a submit button added to the right side of the bar. initIntent sets the title, and initLayout
 * inflates the layout and builds the buttons through initButtons. setupViews then attaches the
 * submit listeners, so it needs rightBarButton to exist already. The caption field is wired in
 * onStart the first time the activity starts, and onStop recycles any loaded photo.
 */
package com.valroto.diandianrunning;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ingenic.indroidsync.SportsApp;
import analytics.StatisticsAgent;

public class UploadActivity extends AbstractBaseActivity implements View.OnClickListener {
   
	
    int count;
    int counter;
    
    String remark;
    String uploadTitle;
    
    RelativeLayout headerLayout;
    RelativeLayout footerLayout;

    private String defaultText = "";
    private EditText inputEdit = null;
    private String inputText = "";
    private String savedText = "";
    private ImageView previewImage = null;
    RecordingInfo tracker;
    
    Button submitButton = null;

    ImageButton leftButton;
    private ImageButton rightBarButton;

    ProgressBar progressBar;
    TextView titleView;

    ImageButton rightButton;

    UploadResultHandler listener = new UploadResultHandler(this);

    
    SportsApp app;
    Dialog progressDialog;
    
    Context context = null;
    int limit;
    boolean flagUnused;
    boolean firstRun;
    
    Toast toast = null;

    private boolean isUploading = false;
    private boolean isCancelled = false;
    private boolean isSelected = false;
    private boolean isChanged = false;
    private boolean isPaused = false;
    
    MediaPlayer player = null;
    private Bitmap photo = null;
    private ToastHandler photoLoader = null;
    
    

    Handler handler = new UploadProgressHandler(this);
    
  

    /**
     * Resets the counters and creates a fresh RecordingInfo each time the layout is built, then
     * looks up the header views.
     */
    private void initButtons() {
        counter = 0;

        // 标识
        firstRun = true;
        flagUnused = false;
        tracker = new RecordingInfo();
        tracker.init();

        leftButton = (ImageButton) findViewById(R.id.button_left);
        titleView = (TextView) findViewById(R.id.title_txt);
        rightButton = (ImageButton) findViewById(R.id.button_right);
        progressBar = (ProgressBar) findViewById(R.id.progress);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        headerLayout = (RelativeLayout) findViewById(R.id.header_layout);

        // 设置listener
        leftButton.setOnClickListener(new RecordControlListener(this));
        rightButton.setOnClickListener(new RecordControlListener(this));

        footerLayout = (RelativeLayout) findViewById(R.id.footer_layout);
        
        // The submit button is created in code with wrap-content size and handed to showRightBtn,
        // which places it in the bar.
        rightBarButton  = new ImageButton(this);
        rightBarButton.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        rightBarButton.setBackgroundResource(R.drawable.sure_submit_background);
        showRightBtn(rightBarButton);
        // The 17 dp right padding is converted to pixels through dip2px, so the spacing matches on
        // every screen density.
        rightLayout.setPadding(0, 0, SportsApp.getInstance().dip2px(17.0F), 0);
    }

   /**
    * Called from onStart only while inputEdit is still null, so the text watcher and the button
    * listeners are attached once even though onStart repeats.
    */
   private void initInputField() {
    	Log.d("upload", "session_id");
		inputEdit = (EditText) findViewById(R.id.topic_content);
		inputEdit.setMaxLines(1);
		// MaxLengthTextWatcher receives the activity, the limit 18 and the field it watches.
		inputEdit.addTextChangedListener(new MaxLengthTextWatcher(UploadActivity.this, 18, inputEdit));
		inputText = inputEdit.getText().toString();

		submitButton = (Button) findViewById(R.id.button_reset);
        // The reset button answers long presses and touches through RecordControlListener and
        // plain clicks through RecordResetClickListener.
        submitButton.setOnLongClickListener(new RecordControlListener(this));
        submitButton.setOnTouchListener(new RecordControlListener(this));
		
		Log.d("upload", "find finish button");
        submitButton.setOnClickListener(new RecordResetClickListener(this));
	}
    
    @Override
    public void initLayout() {
        setContentLayout(R.layout.upload_activity);
        
        context = this;
		app = (SportsApp) this.getApplication();
		photoLoader = new ToastHandler(UploadActivity.this);
		previewImage = (ImageView) findViewById(R.id.imageView);

        initButtons();
    }

    @Override
    public void initIntent(Intent data) {
        title = getResources().getString(R.string.upload);
        
    }

    @Override
    public void setupViews() {
    	// rightBarButton is created in initLayout, so this must run after it; otherwise the call
    	// fails on null.
    	rightBarButton.setOnClickListener(new UploadClickListener(this));
    	 // The whole right area also gets its own click listener, so taps beside the button are
    	 // handled as well.
    	 rightLayout.setOnClickListener(new UploadConfirmClickListener(this));
    }

    @Override
    public void onPageResume() {
        
        // The page name must match the one passed to onPageEnd so that the two calls pair up.
        StatisticsAgent.PageTracker.onPageStart("UploadActivity");
    }

    @Override
    public void onPagePause() {
        
        StatisticsAgent.PageTracker.onPageEnd("UploadActivity");
    }
    
    @Override
    public void onPageDestroy() {
    	
    }
  
    @Override
    public void onClick(View v) {
        v.getId();
    }
    
    @Override
    protected void onStart() {
    	super.onStart();
    	if (inputEdit == null) {
    		initInputField();
    	}
    }
    
    @Override
    protected void onStop() {
    	super.onStop();
    	Log.e("upload", "onStop");
    	// Frees the photo's pixel memory once the screen stops.
    	if(photo != null) {
    		photo.recycle();
    	}
    	
    }

}
