/*
 * Shows a one-time welcome walkthrough as a row of full-image pages in a FirstScrollLayout, one
 * page for each drawable in layoutIds, kept in array order. Only the page whose drawable is
 * welcome_page3 gets a click listener that finishes the screen. The back key is swallowed, so that
 * page is the only way out shown here. This activity listens for page changes and logs them.
 */
package com.valroto.diandianrunning.login;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.valroto.diandianrunning.CompatUtils;
import com.valroto.diandianrunning.R;

public class FirstLoginView extends Activity implements ProgressListener{
	
	private FirstScrollLayout pageLayout;
	
	private int[] layoutIds = new int[] {
	        R.drawable.welcome_page1,
	        R.drawable.welcome_page2,
	        R.drawable.welcome_page3
	    };
	
	/**
	 * Inflates with a null parent, so the page gets its layout params only when it is added to
	 * pageLayout. The finishing click is tied to the drawable id, not the page position:
	 * reordering layoutIds moves the exit with that image.
	 */
	private void addPage(final int resId) {
		View pageView = getLayoutInflater().inflate(R.layout.login_viewer_item, null);
		ImageView image = (ImageView) pageView.findViewById(R.id.first_login_item_bg);
		image.setBackgroundResource(resId);
		if (resId == R.drawable.welcome_page3) {
			pageView.setOnClickListener(new FinishClickListener(this));
			
		}
		pageLayout.addView(pageView);
	}
	
	@Override
	public void onProgress(int progress) {
		// progress is zero-based, so the first page logs "view=1".
		Log.i("view", "view="+(progress+1));
		
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		boolean isCompat = CompatUtils.isCompat();
        // Window features must be requested before setContentView. On the compat path the title
        // stays and the action bar is restyled after the layout is set instead.
        if (!isCompat) {
            getWindow().setUiOptions(0);
            getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
		setContentView(R.layout.login_viewer);
		
		pageLayout = (FirstScrollLayout) findViewById(R.id.choosePageLayout);
        // Register the listener before the pages are added.
        pageLayout.setProgressListener(this);
        if (isCompat) {
			getActionBar().setDisplayShowHomeEnabled(false);
			getActionBar().setDisplayShowTitleEnabled(false);
			CompatUtils.applyActionBarStyle(getActionBar(), true);
			CompatUtils.applyActionBarLayout(getActionBar(), true);
        }
	
        for (int n : layoutIds) {
            addPage(n);
        }
	}
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Returning true consumes back, so the walkthrough cannot be left this way.
			return true;
		default:
			break;
		}
		
		return super.onKeyDown(keyCode, event);
    }
}
