/*
 * A horizontal pager: each child is measured with the layout's own specs and placed side by side,
 * and the layout pages by changing scrollX, animated by a Scroller that computeScroll advances
 * each frame. onInterceptTouchEvent takes over a gesture once horizontal travel passes the touch
 * slop or while a page animation runs. onTouchEvent then pans the current page's image until that
 * image reports an edge, after which it scrolls the pager itself. On release, fling velocity or
 * scroll position picks the page. currentImage is assigned only by snapToScreen and setToScreen,
 * so one of them must run before drags or releases reach onTouchEvent.
 */
package com.valroto.diandianrunning.widght;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.valroto.diandianrunning.R;

/**
 * Lays its children out as horizontal full-width pages. Each page must contain a
 * MutilTouchImageView with id my_image, because that view is cast directly.
 */
@SuppressLint("WrongCall")
public class MutilTouchScrollLayout extends ViewGroup {
	private VelocityTracker velocityTracker;
	private Scroller scroller;
	private GestureDetector gestureDetector;
	/**
	 * Minimum horizontal travel in pixels before a drag is taken from the children.
	 */
	private int touchSlop;
	private int initialScreen = 0;
	Context context;
	private int curScreen;
	private float lastTouchX;
	private float lastTouchY;
	/**
	 * 0 means idle and 1 means the pager owns the gesture; it is shared by onInterceptTouchEvent
	 * and onTouchEvent.
	 */
	private int touchState = 0;
	MutilTouchImageView currentImage;
	
	/**
	 * Defaults to false; while false, drags and fling paging are ignored, but the events are still
	 * consumed.
	 */
	public boolean touchEnabled;

	public MutilTouchScrollLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MutilTouchScrollLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		scroller = new Scroller(context);
		// In onTouchEvent, when this detector returns true, the rest of the handling is skipped,
		// including velocity tracking.
		gestureDetector = new GestureDetector(new ScrollGestureListener(this));
		touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
		curScreen = initialScreen;
	}
	
	public void snapToNearestScreen() {
		int curWidth = getWidth();
		int scrollX = getScrollX();
		// Example with width 1000: scrollX 1250 gives 2000/1000 = page 2, while scrollX 1249 stays
		// on page 1, so passing a quarter of a page forward already selects the next page.
		int whichScreen = (scrollX + (curWidth * 3 / 4)) / curWidth;
		snapToScreen(whichScreen);
	}

	public void snapToScreen(int whichScreen) {
		// get the valid layout page
		whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
		if (getScrollX() != (whichScreen * getWidth())) {
			int delta = whichScreen * getWidth() - getScrollX();
			// The duration is 2 ms per pixel: a 1000 px move takes 2000 ms. When already aligned,
			// curScreen, currentImage and the listener are left unchanged.
			scroller.startScroll(getScrollX(), 0, delta, 0, Math.abs(delta) * 2);
			curScreen = whichScreen;
			
			currentImage = (MutilTouchImageView) getChildAt(curScreen).findViewById(R.id.my_image);
			
			invalidate();
			if (this.pageChangeListener != null)
				this.pageChangeListener.onPageSelected(curScreen, currentImage);
		}
	}
	private PageChangeListener pageChangeListener;
	public void setOnPageChangeListener(PageChangeListener listener) 
	{
		this.pageChangeListener = listener;
	}
	@Override
	public void computeScroll() 
	{
		if (scroller.computeScrollOffset())
		{
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			// Requests another frame until the Scroller reports it has finished.
			postInvalidate();
		}
	}
	public int getCurScreen() {
		return curScreen;
	}
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) 
	{  
		Log.e("MutilTouchScrollLayout", "onInterceptTouchEvent-slop:" + touchSlop);
		boolean intercept = false;  
		 final int action = event.getAction(); 
		if (action == MotionEvent.ACTION_MOVE && touchState != 0)
		{
			return true;
		}
		 final float x = event.getX();
	        final float y = event.getY();
		switch (action) 
		{ 
		case MotionEvent.ACTION_DOWN:
			lastTouchX = x;
			lastTouchY = y;
			// A touch that lands during a page animation is claimed at once, which lets the user
			// catch the moving page.
			touchState = scroller.isFinished() ? 0 : 1;
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			touchState = 0;
			break;
		case MotionEvent.ACTION_MOVE: 
			//精度
			final int xDiff = (int) Math.abs(lastTouchX - x);
			if (xDiff > touchSlop) {
				touchState = 1;
			}
			break;
		default:
			break;
		} 
		if (touchState != 0)
			intercept = true ;
		return intercept ; 
	}
	@Override  
	protected void onLayout(boolean changed, int l, int t, int r, int b) {  
		Log.e("MutilTouchScrollLayout", "onLayout");  
		// Children are only repositioned when the bounds changed; GONE children take no space, and
		// the following pages shift left.
		if (changed==true)
		{
			final int childCount = getChildCount();//需要加载的子View的数量
			int childLeft = 0;
			for(int i=0;i<childCount;i++)
			{
				final View childView=getChildAt(i);
				if (childView.getVisibility() != View.GONE) 
				{
					final int childWidth = childView.getMeasuredWidth();
					childView.layout(childLeft, 0, childLeft+childWidth,
							childView.getMeasuredHeight());
					childLeft += childWidth;
				}
			}
		}  
	}
	@Override  
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {  
		Log.e("MutilTouchScrollLayout", "onMeasure");  
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);  
		int width = MeasureSpec.getSize(widthMeasureSpec);  
		int count = getChildCount();  
		for (int i = 0; i < count; i++) {   
			getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);  
		}  
		// Keeps the current page aligned after a width change.
		scrollTo(curScreen * width, 0);  
	}  
	@Override
	public boolean onTouchEvent(MotionEvent event) 
	{  
		if (gestureDetector.onTouchEvent(event))
		{
			return true;
		}
		 if (velocityTracker == null) {
			 velocityTracker = VelocityTracker.obtain();
         }
		 velocityTracker.addMovement(event);
		 final int action = event.getAction();
         final float x = event.getX();
         final float y = event.getY();
         switch (action) {
         case MotionEvent.ACTION_DOWN:
             if (!scroller.isFinished()) {
            	 scroller.abortAnimation();
             }
        	 lastTouchX = x;
            lastTouchY = y;
             break;
         case MotionEvent.ACTION_MOVE:
        	 // Returns before lastTouchX is updated, so the next enabled move measures from the
        	 // last position recorded.
        	 if (!touchEnabled) return true;
     		// tempX is positive when the finger moves left; the image is panned with the finger,
     		// or the pager scrolls in the same direction once the image is at its edge.
     		int tempX = (int) (lastTouchX - x);
     		int tempY = (int) (lastTouchY - y);
     		lastTouchX = x;
     		lastTouchY = y;
     		if (!currentImage.isAtEdge(tempX)) {
     				currentImage.translateAndFit(-tempX, -tempY);
     		} else {
     			scrollBy(tempX, 0);
     		}
         break;
         case MotionEvent.ACTION_UP:
	        // Makes the next pinch start with a fresh distance instead of comparing with the old
	        // gesture.
	        currentImage.prevDistance = -1;
	        if (touchEnabled) {
	        
	        final int speedX = 600;
	        final VelocityTracker tracker = this.velocityTracker;
	        // Units of 1000 give pixels per second; a positive velocity means the finger moved
	        // right, toward the previous page.
	        tracker.computeCurrentVelocity(1000);
            final int velocityX = (int) tracker.getXVelocity();
	        
	        if (velocityX > speedX && curScreen > 0) {
	        	 Log.e("MutilTouchScrollLayout", "snap left");
	        	// Fling enough to move left
	            snapToScreen(curScreen - 1);
	        } else if (velocityX < -speedX
	                && curScreen < getChildCount() - 1) {
	        	Log.e("MutilTouchScrollLayout", "snap right");
	            // Fling enough to move right
	            snapToScreen(curScreen + 1);
	        } else {
	        	snapToNearestScreen();
	        }
	        }
	        // check if image is too small, snap back to normal size  
	        if (currentImage.getScale() < 1f) 
	        {      
	        		currentImage.zoomAtCenter(1f);
	       }
	    	if (velocityTracker != null) 
	    	{
            	velocityTracker.recycle();
                velocityTracker = null;
            }
	    	 touchState = 0;
           break;   
         case MotionEvent.ACTION_CANCEL:
        	 touchState = 0;
        	 break;
        }  
		return true;  
	}  
	@Override
	public void removeViewAt(int index) 
	{
		super.removeViewAt(index);
		// Lays out the remaining children straight away so later pages close the gap; onLayout
		// ignores the passed coordinates.
		onLayout(true, 0,0,0,0);
	}
	/**
	 * Jumps to the page without animation or listener call and, unlike snapToScreen, sets
	 * currentImage even if already on that page.
	 */
	public void setToScreen(int whichScreen) 
	{
		whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
		curScreen = whichScreen;
		currentImage = (MutilTouchImageView) getChildAt(curScreen).findViewById(R.id.my_image);
		scrollTo(whichScreen * getWidth(), 0);
	}
}
