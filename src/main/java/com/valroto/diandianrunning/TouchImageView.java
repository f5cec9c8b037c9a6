/*
 * Shows a bitmap that the user can drag with one finger and pinch-zoom with two, by moving and
 * resizing the view's own frame rather than transforming the drawn image. onTouchEvent tracks the
 * gesture mode: while pinching it calls zoomImage one step at a time, and while dragging it
 * relayouts the view. On release, fitToView restores the bitmap's aspect ratio, clampZoom pulls
 * the width back between minZoom and maxZoom times baseWidth, and centerImage closes gaps against
 * the fitWidth by fitHeight area. baseWidth is captured on the first layout after each
 * setImageBitmap call, and the flags bits decide whether corrections are animated.
 */
package com.valroto.diandianrunning;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

public class TouchImageView extends ImageView {
    // 缩放方向：放大 / 缩小
    private static final int ZOOM_IN = 3;
    private static final int ZOOM_OUT = 4;

    // 动画开关标志位
    private static final int FLAG_ANIMATE_ZOOM = 1;
    private static final int FLAG_ANIMATE_PAN = 2;

    private Bitmap bitmap;

    private TranslateAnimation panAnimation;

    /**
     * Pinch pivot as a fraction of the view size multiplied by zoomStep; it stays null until a
     * second finger goes down, and while null clampZoom does nothing.
     */
    private float[] pivot;

    private float lastDistance, currentDistance, zoomStep;

    /**
     * touchMode is 0 when idle, 1 while dragging and 2 while pinching; lastRawX and lastRawY hold
     * screen coordinates from the previous event.
     */
    private int touchMode, offsetX, offsetY, imageWidth, imageHeight,
            baseWidth, fitWidth, fitHeight, lastRawX, lastRawY, flags;

    /**
     * Plain pivot fractions of width and height, used as the ScaleAnimation pivot.
     */
    private float pivotX, pivotY;
    private float maxZoom, minZoom;

    protected TouchImageView() {
        super(null);
    }

    public TouchImageView(Context context) {
        super(context);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Distance in pixels between the first two pointers; only valid on events that have at least
     * two pointers.
     */
    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);

        return FloatMath.sqrt(x * x + y * y);
    }

    /**
     * Changes the frame by zoomStep times its size and splits the change by the pivot. For a
     * 600-pixel-wide view with zoomStep 0.1 and the pivot at half width (pivot[0] = 0.05), zooming
     * in moves left out by 30 and right out by 30, giving 660.
     */
    private void zoomImage(float zoomDelta, int direction) {
        int left = 0, top = 0, right = 0, bottom = 0;

        if (direction == ZOOM_IN) {
            left = getLeft() - (int) (pivot[0] * getWidth());
            top = getTop() - (int) (pivot[1] * getHeight());
            right = getRight() + (int) ((zoomStep - pivot[0]) * getWidth());
            bottom = getBottom() + (int) ((zoomStep - pivot[1]) * getHeight());
        } else if (direction == ZOOM_OUT) {
            left = getLeft() + (int) (pivot[0] * getWidth());
            top = getTop() + (int) (pivot[1] * getHeight());
            right = getRight() - (int) ((zoomStep - pivot[0]) * getWidth());
            bottom = getBottom() - (int) ((zoomStep - pivot[1]) * getHeight());
        }

        setFrame(left, top, right, bottom);
    }

    private void applyLayout(int left, int top, int right, int bottom) {
        layout(left, top, right, bottom);
    }

    /**
     * 两点的中点
     */
    private float[] midPoint(MotionEvent event) {
        // Midpoint of the two pointers: half the gap on each axis is subtracted from the larger
        // coordinate, so x0 = 100 and x1 = 300 give 300 - 100 = 200.
        float[] pivot = new float[2];

        float x0 = event.getX(0);
        float y0 = event.getY(0);

        float x1 = event.getX(1);
        float y1 = event.getY(1);

        pivot[0] = Math.abs((x1 - x0) / 2);
        pivot[1] = Math.abs((y1 - y0) / 2);

        x0 = Math.max(x0, x1);
        pivot[0] = x0 - pivot[0];

        y0 = Math.max(y0, y1);
        pivot[1] = y0 - pivot[1];

        return pivot;
    }

    /**
     * Works out a shift for each axis. Where the view is smaller than the fit area it is centred;
     * where it is at least as large, any edge that has moved inside the area is pulled back to the
     * border.
     */
    final void centerImage() {
        int dx = 0, dy = 0;

        //如果图片的高度小于区域的高度，居中
        if (getHeight() < fitHeight) {
            dy = (fitHeight - getHeight()) / 2 - getTop();
        }

        //如果图片的宽度小于区域的宽度，居中
        if (getWidth() < fitWidth) {
            dx = (fitWidth - getWidth()) / 2 - getLeft();
        }

        //如果图片的高度大于区域高度
        if (getHeight() >= fitHeight) {
            if (getTop() > 0) {
                // For example, fitHeight 800, height 1000 and top 50 give dy = -50, which moves
                // the top edge to 0.
                dy = -getTop();
            }

            if (getBottom() < fitHeight) {
                dy = fitHeight - getBottom();
            }
        }

        //如果图片的宽度大于区域宽度
        if (getWidth() >= fitWidth) {
            if (getLeft() > 0) {
                dx = -getLeft();
            }
            if (getRight() < fitWidth) {
                dx = fitWidth - getRight();
            }
        }

        panImage(dx, dy);
    }

    /**
     * 检查参数图片和控件的比例
     * 如果小于控件的大小，就把图片的缩放充满控件
     */
    public void fitToView() {
        // The smaller ratio keeps the bitmap's aspect ratio inside the current bounds. A 1000 x
        // 800 view showing a 500 x 500 bitmap gives min(2.0, 1.6) = 1.6 and an 801 x 801 frame;
        // the +1 offsets the truncation.
        float scaleX = (float) getWidth() / imageWidth;
        float scaleY = (float) getHeight() / imageHeight;
        float zoomLevel = Math.min(scaleX, scaleY);

        int width = (int) (zoomLevel * imageWidth) + 1;
        int height = (int) (zoomLevel * imageHeight) + 1;
        int top = getTop();
        int left = getLeft();

        layout(left, top, left + width, top + height);
    }

    /**
     * Moves the image and, if enabled, performs a slight pan animation
     */
    public void panImage(int x, int y) {
        layout(getLeft() + x, getTop() + y, getLeft() + x + getWidth(),
                getTop() + y + getHeight());

        if ((flags & FLAG_ANIMATE_PAN) != 0) {
            // The animation starts drawn at the old position (-x, -y from the new one) and slides
            // into place, so the jump is not visible.
            panAnimation = new TranslateAnimation(-x, 0, -y, 0);
            panAnimation.setInterpolator(new AccelerateInterpolator());
            panAnimation.setDuration(300);
            startAnimation(panAnimation);
        }
    }

    /**
     * Ensures that the image is kept within the zoom limits,
     * and resets the image otherwise
     */
    public boolean clampZoom() {
        int width = getWidth();
        int height = getHeight();
        float scaleX, scaleY;
        scaleX = scaleY = 1.0f;
        if (pivot == null)
            return false;
        //如果图片过大
        if (getWidth() > baseWidth * maxZoom) {
            // Shrinks one zoom step at a time around the pivot; the break ends the loop when a
            // step no longer reduces the width, for example when it rounds to zero pixels.
            while (getWidth() > baseWidth * maxZoom) {
                int oldWidth = getWidth();
                int left = getLeft() + (int) (pivot[0] * getWidth());
                int top = getTop() + (int) (pivot[1] * getHeight());
                int right = getRight() - (int) ((zoomStep - pivot[0]) * getWidth());
                int bottom = getBottom() - (int) ((zoomStep - pivot[1]) * getHeight());

                setFrame(left, top, right, bottom);
                if (getWidth() >= oldWidth) {
                    break;
                }
            }
            // Old size over new size: 1200 shrinking to 1000 gives 1.2, so the animation starts at
            // the old apparent size and scales down to the new frame.
            scaleX = (float) width / getWidth();
            scaleY = (float) height / getHeight();
        }
        //如果图片过小
        if (getWidth() < baseWidth * minZoom) {
            while (getWidth() < baseWidth * minZoom) {
                int left = getLeft() - (int) (pivot[0] * getWidth());
                int top = getTop() - (int) (pivot[1] * getHeight());
                int right = getRight() + (int) ((zoomStep - pivot[0]) * getWidth());
                int bottom = getBottom() + (int) ((zoomStep - pivot[1]) * getHeight());

                setFrame(left, top, right, bottom);
            }
            scaleX = (float) width / getWidth();
            scaleY = (float) height / getHeight();
        }
        //返回是否进行了缩放调整
        if (scaleX != 1.0f || scaleY != 1.0f) {
            // With FLAG_ANIMATE_ZOOM set, the correction is animated and TouchImageAnimListener
            // receives the animation events; otherwise the aspect ratio and position are fixed at
            // once.
            if ((flags & FLAG_ANIMATE_ZOOM) != 0) {
                ScaleAnimation scale =
                        new ScaleAnimation(scaleX, 1.0f, scaleY, 1.0f,
                                ScaleAnimation.RELATIVE_TO_SELF, pivotX,
                                ScaleAnimation.RELATIVE_TO_SELF, pivotY);

                scale.setDuration(300);
                scale.setInterpolator(new AccelerateInterpolator());
                scale.setAnimationListener(new TouchImageAnimListener(this));
                this.startAnimation(scale);
            } else {
                fitToView();
                centerImage();
            }
            return true;
        }
        return false;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Only the first layout after setImageBitmap runs this block. baseWidth is assigned before
        // fitToView, so the layout() calls inside it re-enter onLayout without repeating the
        // block.
        if (0 == baseWidth) {
            baseWidth = right - left;
            fitToView();//缩放图片使它与控件一致
            // Animations are off for the initial placement so the image does not slide in;
            // afterwards both are enabled.
            flags = 0x00;
            centerImage();//居中显示
            flags = 0x03;
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            //多点
            case MotionEvent.ACTION_POINTER_DOWN:
                // pivotX and pivotY keep the plain fractions for the animation, while pivot is
                // scaled by zoomStep for zoomImage. A midpoint at (300, 200) in a 600 x 400 view
                // gives fractions 0.5 and 0.5.
                pivot = midPoint(event);//取中点
                pivotX = pivot[0] / getWidth();
                pivotY = pivot[1] / getHeight();
                pivot[0] = pivot[0] / getWidth() * zoomStep;

                pivot[1] = pivot[1] / getHeight() * zoomStep;

                // Pointers 10 pixels apart or closer do not start a pinch and leave the previous
                // mode in place.
                if (spacing(event) > 10) {//移动距离足够大，执行操作
                    touchMode = 2;
                    lastDistance = spacing(event);
                }
                break;
            //单点
            case MotionEvent.ACTION_DOWN:
                touchMode = 1;
                lastRawX = (int) event.getRawX();
                lastRawY = (int) event.getRawY();

                // offsetX is the touch point inside the view and offsetY is the raw y minus the
                // view's top; dragging subtracts both from raw coordinates.
                offsetX = (int) event.getX();
                offsetY = lastRawY - getTop();

                if (event.getPointerCount() == 2) {
                    lastDistance = spacing(event);
                }

                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
                // Lifting any finger ends the gesture. The frame is refitted to the bitmap's
                // aspect ratio, then clamped to the zoom limits, and it is centred only if no
                // clamp took place.
                touchMode = 0;
                fitToView();
                //判断是否越界
                if (!clampZoom()) {
                    centerImage();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                //单点滑动
                if (touchMode == 1) {
                    // Places the view at the raw position stored by the previous event, then
                    // records the current one for the next move.
                    applyLayout(lastRawX - offsetX, lastRawY - offsetY,
                            lastRawX - offsetX + getWidth(), lastRawY - offsetY + getHeight());

                    lastRawX = (int) event.getRawX();
                    lastRawY = (int) event.getRawY();
                }
                //多点
                else if (touchMode == 2) {
                    if (spacing(event) > 10) {
                        //移动距离足够大，执行操作
                        currentDistance = spacing(event);
                        float delta = currentDistance - lastDistance;//移动距离

                        // Changes of 5 pixels or less are ignored, and lastDistance is updated
                        // only after a step, so slow pinches add up until they cross the
                        // threshold. Each step is a fixed zoomStep, whatever the size of delta.
                        if (delta != 0.0f && Math.abs(delta) > 5.0f) {
                            //移动距离足够大，执行操作
                            if (delta > 0) {
                                zoomImage(zoomStep, ZOOM_IN);
                            } else {
                                zoomImage(zoomStep, ZOOM_OUT);
                            }
                            lastDistance = currentDistance;
                        }
                    }
                }
                break;
        }

        // Consuming every event keeps the rest of the gesture coming to this view.
        return true;
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        // Forces the next onLayout to measure baseWidth again and refit; the bitmap must not be
        // null, since its size is read here.
        baseWidth = 0;//重新设置bitmap时，才将baseWidth赋值为0

        imageWidth = bitmap.getWidth();
        imageHeight = bitmap.getHeight();

        //若bitmap已经存在且未回收，则将其回收
        if (null != this.bitmap && !this.bitmap.isRecycled()) {
            this.bitmap.recycle();
        }

        this.bitmap = bitmap;
    }
}
