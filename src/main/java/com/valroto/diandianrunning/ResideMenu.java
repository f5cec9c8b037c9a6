/*
 * Places a slide-out menu behind an activity's content. show(activity) moves the activity's root
 * content into a TouchDisableView overlay, adds the overlay to this FrameLayout and inserts this
 * layout into the decor view. Every other method relies on the activity, the lists and the overlay
 * that show sets up. open() shrinks the overlay to 0.8 around a pivot far to the right and fades
 * and scales the menu content in; close() scales the overlay back to 1 and hides the content.
 * dispatchTouchEvent turns a horizontal drag into live scaling and, on release, snaps open or
 * closed at a scale of 0.88.
 */
package com.valroto.diandianrunning;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.ingenic.indroidsync.SportsApp;

import com.valroto.diandianrunning.util.RoundedImage;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ResideMenu extends FrameLayout
{
  /**
   * The finger's position at ACTION_DOWN. Later moves are measured from here against the 25 px
   * vertical and 50 px horizontal thresholds.
   */
  private float downX;
  private float downY;
  /**
   * The raw X of the previous touch event. computeScale uses it as the start of its delta, and
   * setScaleDirectionByRawX uses it to detect rightward motion.
   */
  private float lastRawX;
  private Activity activity;
  private DisplayMetrics displayMetrics = new DisplayMetrics();
  private ViewGroup decorView;
  private ScrollView menuScrollView;
  private LinearLayout menuContainer;
  private ImageView backgroundImage;
  private LinearLayout contentLayout;
  private LinearLayout contentWrapper;
  private SportsApp app;
  LinearLayout photoView;
  private RoundedImage userImage;
  private TextView nameTextView;
  private TextView moneyTextView;
  private TextView photoMsgTextView;
  TouchDisableView overlay;
  private boolean isOpen;
  /**
   * True when the gesture began on a registered touchable view while the menu was closed. Drag
   * handling is then skipped for the whole gesture.
   */
  private boolean touchOnMenu = false;
  private int ignoredId = 0;
  // 3: undecided, 2: horizontal drag, 4: drag released, 5: vertical move
  private int gestureState = 3;
  private List ignoredIds = new ArrayList();
  private List touchableViews;
  private List menuItems;
  private float paddingRatioX;
  private float paddingRatioY;
  /**
   * Sets the menu content's target scale in open(), which is 1.5 minus this value. The default of
   * 0.5 gives 1.0.
   */
  private float scaleValue = 0.5F;
  private Animator.AnimatorListener animatorListener = new ResideMenuAnimationListener(this);
  private TextView ruleTextView;
  LinearLayout ruleLayout;

  public ResideMenu(Context context)
  {
    super(context);
    initView(context);
  }

  private float computeScale(float paramFloat)
  {
    // Converts the horizontal movement since the last event into a scale change. For example, on a
    // 1080 px screen a 108 px move to the right gives 0.75 × 0.1 = 0.075, so an overlay at 1.0
    // becomes 0.925. Moving left grows the overlay back. The result is clamped to the range 0.8 to
    // 1.0.
    float deltaX = paramFloat - this.lastRawX;
    float scaleDelta = 0.75F * (deltaX / getScreenWidth());
    float maxScale = 1.0F;
    float scale = this.overlay.getScaleX() - scaleDelta;
    if (scale > maxScale)
        scale = maxScale;
    if (scale < 0.8F){
        scale = 0.8F;
    }
    return scale;
  }

  private AnimatorSet fadeScaleAnimator(View paramView, float paramFloat1, float paramFloat2, float paramFloat3)
  {
      // Animates alpha, scaleX and scaleY together over 250 ms. Only end values are given, so each
      // animation starts from the view's current value.
      AnimatorSet localAnimatorSet = new AnimatorSet();
      ObjectAnimator localObjectAnimator1 = ObjectAnimator.ofFloat(paramView, "alpha", new float[]{paramFloat1});
      ObjectAnimator localObjectAnimator2 = ObjectAnimator.ofFloat(paramView, "scaleX", new float[]{paramFloat2});
      ObjectAnimator localObjectAnimator3 = ObjectAnimator.ofFloat(paramView, "scaleY", new float[]{paramFloat3});
      localAnimatorSet.playTogether(new Animator[]{localObjectAnimator1, localObjectAnimator2, localObjectAnimator3});
      localAnimatorSet.setDuration(250L);
      return localAnimatorSet;
  }

  private void initView(Context context){
      ((LayoutInflater)context.getSystemService("layout_inflater")).inflate(R.layout.residemenu, this);
      this.app = (SportsApp) context.getApplicationContext();
      SportsApp.getInstance().getSportUser();
      this.contentLayout = ((LinearLayout)findViewById(R.id.menu_content));
      this.menuContainer = ((LinearLayout)findViewById(R.id.menu_items));
      this.backgroundImage = ((ImageView)findViewById(R.id.menu_background));
      this.menuScrollView = ((ScrollView)findViewById(R.id.menu_scroll));
      this.photoView = ((LinearLayout)findViewById(R.id.menu_photo));
      this.photoMsgTextView = ((TextView)findViewById(R.id.menu_photo_msg));
      LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)this.photoView.getLayoutParams();
      layoutParams.width = ((int)(0.8D * SportsApp.ScreenWidth));
      this.photoView.setLayoutParams(layoutParams);
      this.nameTextView = ((TextView)findViewById(R.id.menu_name));
      this.moneyTextView = ((TextView)findViewById(R.id.menu_money));
      this.userImage = ((RoundedImage)findViewById(R.id.menu_avatar));
      this.ruleTextView = ((TextView)findViewById(R.id.menu_rule_text));
      TextView localTextView = this.ruleTextView;
      // Wraps the coin-rules string in an HTML underline tag so that Html.fromHtml renders it
      // underlined.
      String str = "<u>" + getResources().getString(R.string.coin_rules) + "</u>";
      localTextView.setText(Html.fromHtml(str));
      this.ruleLayout = ((LinearLayout)findViewById(R.id.menu_rule));
  }

  private boolean isIgnored(int paramInt)
  {
    return this.ignoredIds.contains(Integer.valueOf(paramInt));
  }

  private boolean isTouchInside(MotionEvent paramMotionEvent)
  {
    // Returns true as soon as the touch point lies inside the global visible rectangle of any
    // touchable view, and false when none match or the list is empty. The list exists only after
    // show() has run.
    Rect localRect = new Rect();
    Iterator localIterator = this.touchableViews.iterator();
    do
    {
      if (!localIterator.hasNext())
        return false;
      View localView = (View)localIterator.next();
      localView.getGlobalVisibleRect(localRect);
    }
    while (!localRect.contains((int)paramMotionEvent.getX(), (int)paramMotionEvent.getY()));
    return true;
  }
  
  private AnimatorSet scaleAnimator(View paramView, float paramFloat1, float paramFloat2){
    // Used by open(): the overlay scales with a decelerate interpolator, loaded through the
    // activity, so the activity must already be attached.
    AnimatorSet localAnimatorSet = new AnimatorSet();
    ObjectAnimator localObjectAnimator1 = ObjectAnimator.ofFloat(paramView, "scaleX", new float[]{paramFloat1});
    ObjectAnimator localObjectAnimator2 = ObjectAnimator.ofFloat(paramView, "scaleY", new float[]{paramFloat2});
    localAnimatorSet.playTogether(new Animator[]{localObjectAnimator1, localObjectAnimator2});
    localAnimatorSet.setInterpolator(AnimationUtils.loadInterpolator(this.activity, android.R.anim.decelerate_interpolator));
    localAnimatorSet.setDuration(250L);
    return localAnimatorSet;
  }

  private AnimatorSet scaleAnimatorNoInterpolator(View paramView, float paramFloat1, float paramFloat2)
  {
    AnimatorSet localAnimatorSet = new AnimatorSet();
    ObjectAnimator localObjectAnimator1 = ObjectAnimator.ofFloat(paramView, "scaleX", new float[]{paramFloat1});
    ObjectAnimator localObjectAnimator2 = ObjectAnimator.ofFloat(paramView, "scaleY", new float[]{paramFloat2});
    localAnimatorSet.playTogether(new Animator[]{localObjectAnimator1, localObjectAnimator2});
    localAnimatorSet.setDuration(250L);
    return localAnimatorSet;
  }

  /**
   * Keeps the list and the container in the same order, which rebuildMenuItems relies on. It
   * requires show() first, because menuItems is created there.
   */
  public void addMenuItem(ResideMenuItem paramResideMenuItem){
      this.menuItems.add(paramResideMenuItem);
      this.menuContainer.addView(paramResideMenuItem);
  }

  public void addTouchableView(View paramView)
  {
    this.touchableViews.add(paramView);
  }

  private void attachActivity(Activity paramActivity)
  {
      // Takes the decor view's first child, which is the activity's content root, removes it from
      // the decor and places it inside the overlay. show() then adds this menu at decor index 0,
      // so the content keeps its place in the window.
      this.activity = paramActivity;
      this.menuItems = new ArrayList();
      this.touchableViews = new ArrayList();
      this.decorView = ((ViewGroup)paramActivity.getWindow().getDecorView());
      this.overlay = new TouchDisableView(this.activity);
      View localView = decorView.getChildAt(0);
      decorView.removeViewAt(0);
      overlay.setContent(localView);
      addView(overlay);
      ViewGroup localViewGroup = (ViewGroup) contentLayout.getParent();
  }

  public void clearTouchableViews()
  {
    this.touchableViews.clear();
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent paramMotionEvent){
      // A scale of exactly 1 means the menu is fully closed. Only then is the drag direction
      // checked, so the pivots are set when a rightward drag begins.
      float scaleX = overlay.getScaleX();
      if(scaleX==1){
        setScaleDirectionByRawX(paramMotionEvent.getRawX());
      }
      switch( paramMotionEvent.getAction() ) {

      case MotionEvent.ACTION_DOWN: {
        downX = paramMotionEvent.getX();
        downY = paramMotionEvent.getY();
        touchOnMenu=isTouchInside(paramMotionEvent)&&!isOpened();
        // Every new gesture starts undecided.
        gestureState=3;
        break;
      }
      case MotionEvent.ACTION_UP: {
        // Acts only after a horizontal drag. When closed, releasing below 0.88 opens the menu; for
        // example, 0.85 opens it and 0.90 springs back closed. When open, releasing above 0.88
        // closes the menu and anything lower reopens it.
        if( !touchOnMenu && gestureState==2 ) {
          gestureState=4;
          if(isOpened()){
            if(scaleX > 0.88f){
              close();
            } else {
              open();
            }
          } else {
            if(scaleX < 0.88f){
              open();
            } else {
              close();
            }
          }
        }
        break;
      }
      case MotionEvent.ACTION_MOVE: {
        if( !touchOnMenu && !isIgnored(ignoredId) && (gestureState==3 || gestureState==2)) {
          int dx = (int)(paramMotionEvent.getX() - downX);
          int dy = (int)(paramMotionEvent.getY() - downY);
          float rawX = paramMotionEvent.getRawX();
          if(gestureState==3){
            // Vertical movement past 25 px locks the gesture as vertical first, so later
            // horizontal motion in the same gesture no longer drags the menu.
            if( dy>25 || dy<-25 ) {
              gestureState=5;
              break;
            }
            // Horizontal movement past 50 px starts a drag. Rewriting the action to CANCEL means
            // the super call below delivers a cancel to the child views instead of a move.
            if(dx<-50||dx>50) {
              gestureState=2;
              paramMotionEvent.setAction(MotionEvent.ACTION_CANCEL);
            }
            break;
          }
          if(gestureState==2){
            Handler rightSlideHandler = SportsApp.getInstance().getMainHandler();
            if (rightSlideHandler!=null) {
              // Notifies the main handler with message 119 on every drag step, but only when the
              // handler exists.
              Message msg = rightSlideHandler.obtainMessage(119);
              rightSlideHandler.sendMessage(msg);
            }
            float scale=computeScale(rawX);
            overlay.setScaleX(scale);
            overlay.setScaleY(scale);
            // Ties the menu's fade and scale to the overlay's scale: at 0.9 the alpha is 0.5 and
            // the content scale is 0.8, while at 0.8 the alpha is 1.0 and the scale is 0.9. This
            // relies on contentWrapper, which only setPivots assigns.
            contentWrapper.setAlpha(5*(1-scale));
            contentWrapper.setPivotX(0.0F);
            contentWrapper.setPivotY(getScreenHeight() * 0.5F);
            contentWrapper.setScaleX(1.7f - scale);
            contentWrapper.setScaleY(1.7f - scale);
            lastRawX = rawX;
            // Consumes the drag step so that no child view sees it.
            return true;
          }
        }
      }
      }
      // Events that are not consumed still update lastRawX, so the next drag step measures from
      // this position.
      lastRawX = paramMotionEvent.getRawX();
      return super.dispatchTouchEvent(paramMotionEvent);
  }

  public List getMenuItems()
  {
    return this.menuItems;
  }

  public TextView getMoneyTextView()
  {
    return this.moneyTextView;
  }

  public TextView getNameTextView()
  {
    return this.nameTextView;
  }

  public LinearLayout getPhotoView()
  {
    return this.photoView;
  }

  public TextView getRuleTextView()
  {
    return this.ruleTextView;
  }

  public int getScreenHeight()
  {
    // Refreshes the shared displayMetrics on every call, so rotations are reflected. It needs the
    // activity set by show().
    this.activity.getWindowManager().getDefaultDisplay().getMetrics(this.displayMetrics);
    return this.displayMetrics.heightPixels;
  }

  public int getScreenWidth()
  {
    this.activity.getWindowManager().getDefaultDisplay().getMetrics(this.displayMetrics);
    return this.displayMetrics.widthPixels;
  }

  public RoundedImage getUserImage()
  {
    return this.userImage;
  }

  public TextView getphotomsgcount()
  {
    return this.photoMsgTextView;
  }

  public LinearLayout getruleLinearLayout()
  {
    return this.ruleLayout;
  }

  public void setBackground(int paramInt)
  {
    this.backgroundImage.setImageResource(paramInt);
  }

  public void setMenuItems(List paramList){
      // Replaces the list and rebuilds the container to match it.
      this.menuItems = paramList;
      rebuildMenuItems();
  }

  public void setScaleValue(float paramFloat)
  {
    this.scaleValue = paramFloat;
  }

  private void setScaleDirectionByRawX(float paramFloat){
    // Runs only when the finger has moved right since the last event.
    if (paramFloat > this.lastRawX)
      setPivots();
  }

  private void setPivots(){
      int i = getScreenWidth();
      float f = getScreenHeight() * 0.5F;
      // Assigns contentWrapper. Drag handling, open() and close() all depend on this assignment
      // having happened.
      contentWrapper= contentLayout;
      // Sets the menu scroll view to 82% of the screen width.
      menuScrollView.setLayoutParams(new LinearLayout.LayoutParams((int) (i * 0.82D), ViewGroup.LayoutParams.WRAP_CONTENT));
      contentWrapper.setPivotX(0.0F);
      contentWrapper.setPivotY(f);
      // With the pivot at 3.7 times the width, shrinking moves the overlay's left edge right. At a
      // scale of 0.8 the edge lands at 3.7w × 0.2 = 0.74w, which is about 799 px on a 1080 px
      // screen, uncovering the menu.
      overlay.setPivotX(i * 3.7F);
      overlay.setPivotY(f);
  }

  private void applyPadding(){
      // Copies the overlay's padding onto this layout.
      setPadding(overlay.getPaddingLeft(), overlay.getPaddingTop(), overlay.getPaddingRight(), overlay.getPaddingBottom());
  }

  private void rebuildMenuItems(){
      // Clears the container and re-adds every item in list order.
      this.menuContainer.removeAllViews();
        for (int i = 0; i < this.menuItems.size(); ++i) {
            this.menuContainer.addView((View) this.menuItems.get(i), i);
        }
  }

  private void updatePaddingByOrientation(){
      int orientation = getResources().getConfiguration().orientation;
      // Orientation 2 is landscape and 1 is portrait. Any other value leaves the previous ratios
      // unchanged.
      if (orientation == 2) {
          this.paddingRatioX = 0.034f;
          this.paddingRatioY = 0.12f;
      } else if (orientation == 1) {
          this.paddingRatioX = 0.06f;
          this.paddingRatioY = 0.07f;
      }
  }

  public void open(){
      // Calls setPivots first so that contentWrapper and the pivots are set before the animations
      // are built.
      setPivots();
      this.isOpen = true;

      AnimatorSet localAnimatorSet1 = scaleAnimator(overlay, 0.8f, 0.8f);
      AnimatorSet localAnimatorSet2 = fadeScaleAnimator(contentWrapper, 1f, 1.5f - scaleValue, 1.5f
                - scaleValue);

      localAnimatorSet1.addListener(animatorListener);
      // Nests the content animation inside the overlay set, so one start() runs both and the
      // listener fires for the outer set.
      localAnimatorSet1.playTogether(new Animator[]{localAnimatorSet2});
      localAnimatorSet1.start();
  }

  public boolean isOpened(){
    return this.isOpen;
  }

  public void show(Activity paramActivity)
  {
    // The order matters: the activity, lists and overlay must exist before this layout joins the
    // decor view and copies the overlay's padding.
    attachActivity(paramActivity);
    updatePaddingByOrientation();
    this.decorView.addView(this, 0);
    applyPadding();
  }

  public void close()
  {
    this.isOpen = false;

    // Returns the overlay to full size and fades and shrinks the menu content to 0. contentWrapper
    // must already have been set by setPivots.
    AnimatorSet localAnimatorSet1 = scaleAnimatorNoInterpolator(overlay, 1.0f, 1.0f);
    AnimatorSet localAnimatorSet2 = fadeScaleAnimator(contentWrapper, 0f, 0f, 0f);

    localAnimatorSet1.addListener(animatorListener);
    localAnimatorSet1.playTogether(new Animator[]{localAnimatorSet2});
    localAnimatorSet1.start();
  }

  public void removeTouchableView(View paramView)
  {
    this.touchableViews.remove(paramView);
  }

}
