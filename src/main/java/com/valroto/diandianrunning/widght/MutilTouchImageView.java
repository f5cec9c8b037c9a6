/*
 * An ImageView that places a bitmap through two matrices: baseMatrix fits the bitmap into the
 * view, centred with its aspect ratio kept, and suppMatrix holds the user's zoom and pan on top of
 * it. getImageViewMatrix combines the two into drawMatrix, and every change ends by passing that
 * matrix to setImageMatrix. setImageBitmap records the bitmap and resets the zoom. If the view has
 * no width yet, the setup is stored as a pending Runnable that onLayout runs later. handlePinch
 * turns the change in two-finger distance into a target scale for zoomAtCenter and zoomToPoint,
 * which cap it at maxScale and then re-centre or clamp the image with fitImageToBounds.
 */
package com.valroto.diandianrunning.widght;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class MutilTouchImageView extends ImageView {
	// These matrices will be used to scale points of the image  
    protected Matrix baseMatrix = new Matrix();  
    /**
     * Applied after baseMatrix in view coordinates, so a scale of 1 here means the bitmap is shown
     * at its fitted size.
     */
    protected Matrix suppMatrix = new Matrix();  
	/**
	 * Rebuilt by each getImageViewMatrix call and returned as the same instance, so isAtEdge reads
	 * whatever matrix was built last.
	 */
	private final Matrix drawMatrix = new Matrix();
	/**
	 * Scratch buffer that getMatrixValue overwrites on every call.
	 */
	private final float[] matrixValues = new float[9];
    protected Bitmap currentBitmap;
    int viewWidth = -1;
	int viewHeight = -1;
    /**
     * Upper limit for the suppMatrix scale that zoomToPoint enforces.
     */
    float maxScale = 4;
	  private boolean scaleEnabled; 
	/**
	 * -1 means no earlier pinch distance, so the next move only records a distance;
	 * MutilTouchScrollLayout resets it on ACTION_UP.
	 */
	public float prevDistance = -1; 
	private float lastDistance;
	  
    private long lastZoomTime;
	 public MutilTouchImageView(Context context) {
	        super(context);
	    }
	 
	    public MutilTouchImageView(Context context, AttributeSet attrs) {
	        super(context, attrs);
	    }
	    
	    /**
	     * Replaces anything already in toMatrix. Example: a 1080x1920 view and a 540x540 bitmap
	     * give scale min(2, 3.56) = 2, a 1080x1080 image, dx 0 and dy (1920-1080)/2 = 420.
	     */
	    private void fitBitmapToView(Bitmap bitmap, Matrix toMatrix) {
	        float viewWidth = getWidth();
	        float viewHeight = getHeight();
	        float bitmapWidth = bitmap.getWidth();
	        float bitmapHeight = bitmap.getHeight();
	 
	        toMatrix.reset();
	        float scale = Math.min(viewWidth / bitmapWidth, viewHeight / bitmapHeight);
	        toMatrix.postScale(scale, scale);
	        float dx = (viewWidth - bitmapWidth * scale) / 2;
	        float dy = (viewHeight - bitmapHeight * scale) / 2;
	        toMatrix.postTranslate(dx, dy);
	    }
	    protected float getMatrixScale(Matrix matrix) {
	    	return getMatrixValue(matrix, Matrix.MSCALE_X);
	    }
	    protected float getMatrixValue(Matrix matrix, int valueIndex) {  
	    	matrix.getValues(matrixValues);  
	        return matrixValues[valueIndex];  
	    }
	    
	    protected void translateImage(float dx, float dy) {  
	        suppMatrix.postTranslate(dx, dy);  
	    }
	    public void setBitmap(Bitmap bitmap, boolean fitToScreen)
	    {  
	    	setBitmapFit(bitmap, fitToScreen, true);
	    }
	    /**
	     * scaleEnabled is stored before the width check, so zoom gating changes at once even when
	     * the bitmap is deferred; a second call before layout replaces the pending one.
	     */
	    public void setBitmapFit(Bitmap bitmap, boolean fitToScreen, boolean scaleEnabled) {
	    	int viewWidth =  getWidth();  
	        //if view is not yet created, defer call until view has been created  
	        this.scaleEnabled = scaleEnabled;
	        if (viewWidth <= 0) {  
	        	pendingRunnable = new DeferredImageSet(this, bitmap, fitToScreen, scaleEnabled);
	            return;  
	        } 
	        
	        // A null bitmap leaves the base as identity.
	        if (bitmap != null) 
	        	fitBitmapToView(bitmap, baseMatrix); 
	        else
	        	baseMatrix.reset();
	        
	        // When fitToScreen is false, the earlier zoom and pan are kept and applied on top of
	        // the new base.
	        if (fitToScreen) {  
	            suppMatrix.reset();  
	        }  
	          
	        setImageMatrix(getImageViewMatrix());  
	    }
	    /**
	     * Reads pointer index 1, so the event must carry at least two pointers.
	     */
	    public void handlePinch(MotionEvent event) 
		{
			float x = event.getX(1) - event.getX(0);
			float y = event.getY(1) - event.getY(0);
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				prevDistance = (float) Math.sqrt(x * x + y * y);
				break;
			case MotionEvent.ACTION_MOVE:
			{
				lastDistance = (float) Math.sqrt(x * x + y * y);
				float dx = lastDistance - prevDistance;
				if (dx == 0)
					return;
				if (prevDistance != -1) 
				{
					float maxZoomPerSecond = 5.0f;
					// Five scale units per view width of finger travel. Example: width 1080,
					// distance grows by 108 px at scale 1, giving 1 + 108*5/1080 = 1.5.
					float zoom = getScale() + (dx * maxZoomPerSecond / getWidth());
					if(zoom < 0.5f)
						zoom = 0.5f;
					boolean ret = zoomAtCenter(zoom);
					// lastZoomTime only advances when the zoom hit maxScale and more than 3000 ms
					// have passed since it last advanced.
					if (!ret
							&& System.currentTimeMillis() > (lastZoomTime + 3000)) {
						lastZoomTime = System.currentTimeMillis();
					}
				}
				prevDistance = lastDistance;
				break;
			}
			default:
				break;
			}
		}
	    
	    /**
	     * Per axis: if the mapped image is smaller than the view, it is centred; otherwise a gap
	     * at the top or left is closed first, then a gap at the bottom or right. Example: view
	     * height 1920, image height 1080 with top at 500 gives deltaY = 420 - 500 = -80.
	     */
	    protected void fitImageToBounds(boolean xIfNeeded, boolean yIfNeeded) {  
	        if (currentBitmap != null) {  
	            Matrix imageViewMatrix = getImageViewMatrix();  
	            RectF bitmapRect = new RectF(0, 0, currentBitmap.getWidth(), currentBitmap.getHeight());  
	            imageViewMatrix.mapRect(bitmapRect);  
	              
	            float bitmapHeight = bitmapRect.height();  
	            float bitmapWidth = bitmapRect.width();  
	              
	            float deltaX = 0;  
	            float deltaY = 0;  
	              
	            if (yIfNeeded) {  
	                int viewHeight = getHeight();  
	                if (bitmapHeight < viewHeight) {  
	                    deltaY = ((viewHeight - bitmapHeight) / 2) - bitmapRect.top;  
	                } else if (bitmapRect.top > 0) {  
	                    deltaY = -bitmapRect.top;  
	                } else if (bitmapRect.bottom < viewHeight) {  
	                    deltaY = getHeight() - bitmapRect.bottom;  
	                }  
	            }  
	              
	            if (xIfNeeded) {  
	                int viewWidth = getWidth();  
	                if (bitmapWidth < viewWidth) {  
	                    deltaX = ((viewWidth - bitmapWidth) / 2) - bitmapRect.left;  
	                } else if (bitmapRect.left > 0) {  
	                    deltaX = -bitmapRect.left;  
	                } else if (bitmapRect.right < viewWidth) {  
	                    deltaX = viewWidth - bitmapRect.right;  
	                }  
	            }  
	              
	            translateImage(deltaX, deltaY);  
	            setImageMatrix(getImageViewMatrix());  
	        }  
	    }
	    /**
	     * Returns true without zooming when scaling is disabled; true tells handlePinch the scale
	     * was not capped.
	     */
	    public boolean zoomAtCenter(float scale) {  
	        if (!scaleEnabled) {  
	            return true;  
	        }
	        float centerX = getWidth()/2.0f;  
	        float centerY = getHeight()/2.0f;  
	        return zoomToPoint(scale, centerX, centerY);  
	    }
	    protected boolean zoomToPoint(float targetScale, float x, float y) {  
	        boolean scaled = true;  
	        if (targetScale > maxScale) {  
	            targetScale = maxScale;  
	            scaled = false;  
	        }  
	  
	        // The ratio is taken against the current suppMatrix scale: from scale 2 to target 3,
	        // the matrix is scaled by 1.5 around (x, y).
	        float extraScale = targetScale / getScale();  
	        suppMatrix.postScale(extraScale, extraScale, x, y);  
	  
	        setImageMatrix(getImageViewMatrix());  
	          
	        // Values below 1 are accepted here; fitImageToBounds then centres the smaller image.
	        fitImageToBounds(true, true);  
	        return scaled;  
	    }
	    protected void translateAndRefresh(float deltaX, float deltaY) {  
	        translateImage(deltaX, deltaY);  
	        setImageMatrix(getImageViewMatrix());  
	    }
	    
	    /**
	     * First pans so that (pointX, pointY) moves to the view centre, then zooms around the
	     * centre.
	     */
	    public void zoomFromPoint(float targetScale, float pointX, float pointY) {  
	        if (!scaleEnabled) {  
	            return;  
	        }
	          
	        float currentX = getWidth()/2.0f;  
	        float currentY = getHeight()/2.0f;  
	        float deltaX = currentX - pointX;  
	        float deltaY = currentY - pointY;  
	         
	        translateAndRefresh(deltaX, deltaY);  
	        zoomToPoint(targetScale, currentX, currentY);  
	    }
	    /**
	     * The right edge counts as reached when translateX plus the scaled bitmap width equals the
	     * view width exactly. dX >= 0 means the content is being pushed left, and dX <= 0 means it
	     * is being pushed right.
	     */
	    public boolean isAtEdge(float dX) {  
	        boolean isMatrixAtEdge = false;  
	        if (drawMatrix != null && currentBitmap != null) {  
	            float offsetX = getMatrixValue(drawMatrix, Matrix.MTRANS_X);  
	            float currentImageWidth = (getWidth() - offsetX);  
	            if ((offsetX == 0 && dX <= 0) || ((currentImageWidth == currentBitmap.getWidth() * getMatrixValue(drawMatrix, Matrix.MSCALE_X)) && dX >= 0)) {  
	                isMatrixAtEdge = true;  
	            }  
	        }  
	        return isMatrixAtEdge;  
	    }
	    protected void translateAndFit(float deltaX, float deltaY) {  
	        translateImage(deltaX, deltaY);  
	        fitImageToBounds(true, true);  
	    }
	    /**
	     * base is applied first and supp second, so pan and zoom values are in view pixels, not
	     * bitmap pixels.
	     */
	    protected Matrix getImageViewMatrix() {  
	        drawMatrix.set(baseMatrix);  
	        drawMatrix.postConcat(suppMatrix);  
	        return drawMatrix;  
	    }
	    public float getScale() {  
	        return getMatrixScale(suppMatrix);  
	    }
	    protected Handler handler = new Handler();  
	    /**
	     * At most one deferred setBitmapFit, run and cleared by onLayout.
	     */
	    private Runnable pendingRunnable = null;  
	      
	    private static class DeferredImageSet implements Runnable {  
	        private MutilTouchImageView square;  
	        private Bitmap bitmap;  
	        private boolean fitToScreen;  
	        private boolean scaleEnabled;  
	  
	        public DeferredImageSet(MutilTouchImageView square, Bitmap bitmap, boolean fitToScreen, boolean scaleEnabled) {  
	            this.square = square;  
	            this.bitmap = bitmap;  
	            this.fitToScreen = fitToScreen;  
	            this.scaleEnabled = scaleEnabled;  
	        }  
	          
	        @Override  
	        public void run() {  
	            square.setBitmapFit(bitmap, fitToScreen, scaleEnabled);  
	        }  
	    }  
	    @Override  
	    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {  
	        super.onLayout(changed, left, top, right, bottom);  
	          
	        viewWidth = right - left;  
	        viewHeight = bottom - top;  
	          
            // The field is cleared before run(), so if the view still has no width, the
            // re-deferred call stores a new pending task instead of being wiped out.
            if (pendingRunnable != null) {  
                Runnable pending = pendingRunnable;
                pendingRunnable = null;  
                pending.run();  
            }
	          
	        // Recomputes the fit for the new size while keeping suppMatrix, so the user's zoom
	        // survives layout changes.
	        if (currentBitmap != null) {  
	            fitBitmapToView(currentBitmap, baseMatrix);  
	            setImageMatrix(getImageViewMatrix());  
	        }  
	    } 
	    
	    @Override  
	    public void setImageBitmap(Bitmap bitmap) {  
	        super.setImageBitmap(bitmap);  
	        Drawable d = getDrawable();
	        if (d != null) {  
	            d.setDither(true);  
	        }  
	        // Stored before setBitmap so that fitImageToBounds and onLayout can use it; setBitmap
	        // resets zoom and turns scaling on.
	        this.currentBitmap = bitmap;
	        setBitmap(bitmap, true);  
	    }
}
