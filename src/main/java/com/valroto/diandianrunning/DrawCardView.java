/*
 * Composes a movable user image, a card bitmap laid over it and an optional text line into one
 * offscreen bitmap, resultBitmap, and draws that bitmap centered in the view. setBmpSrc must run
 * first, after viewWidth and viewHeight are set, because it creates resultBitmap, the canvas drawn
 * into and the BitmapTransformState that holds the image's size, center and matrix. While enabled,
 * onTouchEvent moves the image with one finger or scales and rotates it with two, repaints the
 * offscreen canvas with drawCardAndText on top and invalidates, after which onDraw copies the
 * result to the screen. getResultBitmap hands out the finished composite.
 */
package com.valroto.diandianrunning;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

public class DrawCardView extends View {

	/**
	 * Set in setBmpSrc to the same object as originalCard and tempCard, so a gesture that edits
	 * tempCard edits all three.
	 */
	private BitmapTransformState cardItem;
	Bitmap cardBitmap;
	/**
	 * Source image that two-finger scaling resamples from; at its first setting it is the bitmap
	 * passed to setBmpSrc, at its original size.
	 */
	Bitmap scaledBitmap;
	private Bitmap resultBitmap;
	private Canvas canvas;
	Canvas displayCanvas;

	/**
	 * Stays null until setBmpSrc runs; touch handling reads it without a check, so setBmpSrc has
	 * to come before enabled is set.
	 */
	private BitmapTransformState tempCard = null;
	/**
	 * Set from outside; setBmpSrc fits the image to viewWidth, and both sizes center the result in
	 * onDraw and cap the zoom.
	 */
	public int viewHeight;
	public int viewWidth;
	private float dragX = 0;
	private float dragY = 0;
	
	/**
	 * 0 means no gesture, 1 a one-finger drag begun by ACTION_DOWN, and 2 a two-finger pinch begun
	 * by a second pointer more than 10 px from the first.
	 */
	int touchMode = 0;
	private float touchOffsetX = 0;// x轴上的点击偏移量
	private float touchOffsetY = 0;// y轴上的点击偏移量

	private boolean dragging = true;
	float[] centerPoint = new float[2];
	float[] rotatedPoint = new float[2];
	float[] rotatedPoint2 = new float[2];
	int gestureStep = 0;

	/**
	 * Finger spacing and angle from the previous pinch move; each scale and rotation step is
	 * measured against them.
	 */
	private float prevSpacing = 480f;// 第一点点击的坐标与第二点点击坐标的距离
	private float currentSpacing = 480f;
	private float prevAngle = 0;
	private float currentAngle = 0;

	/**
	 * True until the first move of a pinch records its starting spacing and angle; a pointer
	 * lifting sets it back.
	 */
	private boolean zoomStart = true;

	private boolean reservedFlag = false;
	private boolean spareFlag = false;
	public boolean extraFlag = false;

	public boolean enabled = false;
	public boolean interactive = true;// 标志是否有触屏操作

	private TextPager textPager = null;
	String text = null;
	private float baseScale = 1;
	/**
	 * Top-left corner of resultBitmap inside the view, subtracted from touch coordinates to get
	 * positions in bitmap space.
	 */
	private float originX = 0;
	private float originY = 0;

	public String orientation = null;

	public DrawCardView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public DrawCardView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		Log.d("Draw class", "class initilized");
	}


	// 计算两点间的距离
	private float spacing(MotionEvent event) {
		// Straight-line distance between pointers 0 and 1; a 3 px by 4 px offset gives 5 px. The
		// event must carry two pointers.
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return FloatMath.sqrt(x * x + y * y);
	}

	// draw card and text
	private void drawCardAndText() {
		// Both layers go over whatever the image pass just painted, so the card and text always
		// sit above the moved image.
		Log.d("DrawCardView", "drawCardAndText invoked");
		Log.d("DrawCardView", "mBitmapCard in drawCardAndText:" + cardBitmap);

		if (cardBitmap != null) {
			Rect rect = new Rect();
			Log.d("DrawCardView", "this.getLeft():" + getLeft());
			Log.d("DrawCardView", "this.getTop():" + getTop());
			Log.d("DrawCardView", "this.getRight():" + getRight());
			Log.d("DrawCardView", "this.getBottom():" + getBottom());
			// The card bitmap is stretched over the whole offscreen canvas, whatever its own size.
			rect.set(0, 0, canvas.getWidth(), canvas.getHeight());
			canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
					Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG));
			canvas.drawBitmap(cardBitmap, null, rect, null);
		}

		if (text != null && text.length() > 0) {
			Log.d("DrawCardView", "draw text" + text);
			Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			textPaint.setColorFilter(null);
			textPaint.setTextSize(25);
			textPaint.setColor(0xFF000000);
			// Text sits in a band along the bottom: on a 480x640 canvas it starts at x 40, y 548
			// and is 400 wide and 91 high.
			textPager = new TextPager(text, canvas.getWidth() / 12, canvas.getHeight()
					* 6 / 7, canvas.getWidth() - canvas.getWidth() * 2 / 12,
					canvas.getHeight() / 7, 255, 25);
			textPager.reset();
			textPager.draw(canvas);
		}
	}

	// 计算两点间的角度
	private float rotationAngle(MotionEvent event) {
		// Returns the angle of the line through the two pointers, in degrees from 0 to 180. With
		// dx 3 and dy 4 both signs agree, giving acos(3/5) = 53.13; with dy -4 it gives acos(-3/5)
		// = 126.87. A vertical line gives 90 and a horizontal one gives 0.
		float cosval = 0;
		if ((event.getX(0) - event.getX(1)) * (event.getY(0) - event.getY(1)) > 0) {
			cosval = (float) ((float) Math.acos(Math.abs(event.getX(0) - event.getX(1))
					/ spacing(event))
					/ Math.PI * 180);
		} else if ((event.getX(0) - event.getX(1))
				* (event.getY(0) - event.getY(1)) < 0) {
			cosval = (float) ((float) Math.acos(-Math.abs(event.getX(0) - event.getX(1))
					/ spacing(event))
					/ Math.PI * 180);
		} else if (event.getX(0) - event.getX(1) == 0) {
			cosval = 90;
		} else if (event.getY(0) - event.getY(1) == 0) {
			cosval = 0;
		} else {
			cosval = 45;
		}
		return cosval;
	}

	/**
	 * Keeps the matrix's scale and rotation but rewrites its translation so that point (x1, y1)
	 * lands on (x2, y2), writes it into m and returns the new translation. With an identity
	 * matrix, (50, 40) mapped to (200, 150) gives a translation of (150, 110).
	 */
	public float[] mapPointWithMatrix(float x1, float y1, float x2, float y2,
			Matrix m) {
		float tmp_m[] = {};
		float m_p[] = new float[2];
		float m_p0[] = new float[9];

		m.getValues(m_p0);

		tmp_m = m_p0;
		tmp_m[2] = x2 - m_p0[0] * x1 - m_p0[1] * y1;
		tmp_m[5] = y2 - m_p0[3] * x1 - m_p0[4] * y1;

		m.setValues(tmp_m);
		m_p[0] = tmp_m[2];
		m_p[1] = tmp_m[5];

		return m_p;
	}

	/**
	 * For a pure rotation by v, entries 0, 1, 3 and 4 hold cos v, -sin v, sin v and cos v, so
	 * these lines turn P by -v about (cX, cY), undoing the matrix's rotation.
	 */
	public float[] rotatePoint(float[] P, float cX, float cY, float sX,
			float sY, Matrix m) {
		float m_p[] = new float[2];
		float m_p0[] = new float[9];
		m.getValues(m_p0);
		// 绕点a旋转点O坐标求法： x1 = (x0-a)cos(v)-(y0-b)sin(v)+a
		// y1=(x0-a)sin(v)+(y0-b)cos(v)+b

		m_p[0] = (P[0] - cX) * m_p0[0] - (P[1] - cY) * m_p0[1] + cX;
		m_p[1] = (P[0] - cX) * -m_p0[3] + (P[1] - cY) * m_p0[4] + cY;

		return m_p;
	}

	/**
	 * Same result as mapPointWithMatrix, with tempCard's matrix logged before and after, so
	 * tempCard must not be null.
	 */
	public float[] mapPointAndLog(float x1, float y1, float x2, float y2,
			Matrix m) {
		Log.d("DrawCardView", "tempBitmap.matrix before getT:" + tempCard.matrix);
		float tmp_m[] = {};
		float m_p[] = new float[2];
		float m_p0[] = new float[9];

		m.getValues(m_p0);

		tmp_m = m_p0;
		tmp_m[2] = x2 - m_p0[0] * x1 - m_p0[1] * y1;
		tmp_m[5] = y2 - m_p0[3] * x1 - m_p0[4] * y1;

		m.setValues(tmp_m);
		m_p[0] = tmp_m[2];
		m_p[1] = tmp_m[5];

		Log.d("DrawCardView", "tempBitmap.matrix after getT:" + tempCard.matrix);
		return m_p;
	}

	/**
	 * Sets the translation to (x2 - x1, y2 - y1) and keeps scale and rotation.
	 */
	public void setTranslation(float x1, float y1, float x2, float y2, Matrix m) {
		float m_p0[] = new float[9];
		m.getValues(m_p0);
		m_p0[2] = x2 - x1;
		m_p0[5] = y2 - y1;
		m.setValues(m_p0);
	}

	/**
	 * With "vertical" the caller gets a new 480x640 copy; otherwise it gets the live bitmap that
	 * later gestures keep drawing into.
	 */
	public Bitmap getResultBitmap() {
		return "vertical".equals(orientation) ? Bitmap.createScaledBitmap(resultBitmap, 
				480, 640, true) : resultBitmap;
	}

	@Override
	public void onDraw(Canvas canvas) {
		Log.d("DrawCardView", "onDraw invoked");

		canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
				| Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG));

		super.onDraw(canvas);
		if (resultBitmap != null) {
			// The same centering as originX and originY: a 480-wide result in a 720-wide view
			// starts at x 120.
			canvas.drawBitmap(resultBitmap, (viewWidth - resultBitmap.getWidth()) / 2, 
					(viewHeight - resultBitmap.getHeight())/2, null);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false while disabled leaves the events to other views; every handled event
		// returns true.
		if(!enabled){
			return false;
		}
		// Any handled touch clears this flag, and nothing in this class sets it again.
		interactive = false;
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			Log.d("DrawCardView", "ACTION_DOWN");
			// The touch is converted to bitmap space by subtracting the result's offset in the
			// view.
			dragX = event.getX() - originX;
			dragY = event.getY() - originY;

			Log.d("this.X", dragX + "");
			Log.d("this.Y", dragY + "");

			Log.d("DrawCardView", "event.getX():" + event.getX());
			Log.d("DrawCardView", "event.getY():" + event.getY());
			Log.d("DrawCardView", "tempBitmap.width:" + tempCard.width);
			Log.d("DrawCardView", "tempBitmap.height:" + tempCard.height);
			Log.d("preX and preY", String.valueOf(tempCard.originX) + " : "
					+ String.valueOf(tempCard.originY));

			// The gap from the finger to the card center; adding it back during the drag keeps
			// that gap fixed, so a touch 40 px left of center stays 40 px left.
			touchOffsetX = originalCard.getOriginAt(1) - (event.getX() - originX);
			touchOffsetY = originalCard.getOriginAt(2) - (event.getY() - originY);
			Log.d("CX", touchOffsetX + "");
			Log.d("CY", touchOffsetY + "");

			dragging = true;
			touchMode = 1;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:// there is down on the screen
			// A second finger within 10 px of the first does not start a pinch.
			if (spacing(event) > 10f) {
				touchMode = 2;

			}
			break;

		case MotionEvent.ACTION_UP:
			// Lifting the last finger ends any gesture and clears the grab offset.
			touchOffsetX = 0;
			touchOffsetY = 0;
			dragging = false;
			touchMode = 0;
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// A pinch ends once either finger lifts, and the finger still down does not drag until
			// a new ACTION_DOWN.
			zoomStart = true;
			touchMode = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			if (touchMode == 1) {// single drag

				Log.d("DrawCardView", "ACTION_MOVE");
				Log.d("DrawCardView", "ACTION_DRAG");
				dragX = event.getX() - originX;
				dragY = event.getY() - originY;
				Log.d("this.X", dragX + "");
				Log.d("this.Y", dragY + "");

				// The offscreen canvas is cleared to white before each repaint, because every
				// layer is drawn again from scratch.
				canvas.drawColor(Color.WHITE);
				canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
						Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG));
				tempCard = originalCard;
				Log.d("DrawCardView", "tempBitmap.matrix:" + tempCard.matrix);

				float[] A = { dragX, dragY };
				rotatedPoint = rotatePoint(A, tempCard.originX,
						tempCard.originY, tempCard.width / 2,
						tempCard.height / 2, tempCard.matrix);
				Log.d("DrawCardView", "rotalP after order:" + rotatedPoint[0]
						+ " " + rotatedPoint[1]);
				Log.d("DrawCardView", "X:" + dragX + "Y: " + dragY);

				Matrix matrix = new Matrix();
				matrix.set(originalCard.matrix);
				RectF rect = new RectF(0, 0, originalCard.getWidth(),
						originalCard.getHeight());
				matrix.mapRect(rect);
				Log.d("DrawCardView", "rect" + rect);
				// The drag applies only when the finger is within half the card's width and height
				// of its stored center; a card centered at (240, 320) and 300 wide takes x from 90
				// to 390. Otherwise the card is redrawn where it is.
				if (Math.abs(dragX - originalCard.getOriginAt(1)) < (originalCard
						.getWidth() / 2.0F)
						&& Math.abs(dragY - originalCard.getOriginAt(2)) < (originalCard
								.getHeight() / 2.0F)) {

					Log.i("the reeal width",String.valueOf(tempCard.getWidth()));

					Log.d("DrawCardView", "tempBitmap.matrix before rotalC:"
							+ tempCard.matrix);

					// Shifts the matrix so the card's own middle lands on the finger plus the grab
					// offset.
					centerPoint = mapPointWithMatrix(tempCard.width / 2,
							tempCard.height / 2, dragX + touchOffsetX, dragY
							+ touchOffsetY, tempCard.matrix);

					Log.d("DrawCardView", "rotalC:" + centerPoint[0] + " "
							+ centerPoint[1]);
					Log.d("DrawCardView", "tempBitmap.matrix when shooted:"
							+ tempCard.matrix);
					canvas.drawBitmap(tempCard.getBitmap(), tempCard.matrix,
							null);
					// The stored center follows the new position so the next hit test and the
					// rotation pivot use it.
					tempCard.originX = dragX + touchOffsetX;
					tempCard.originY = dragY + touchOffsetY;
				} else {
					Log.d("DrawCardView", "tempBitmap.matrix not shooted:"
							+ tempCard.matrix);
					canvas.drawBitmap(tempCard.getBitmap(), tempCard.matrix,
							null);
				}
				Log.d("DrawCardView", "drawCardAndText invoked in ACTION_MOVE:");
				drawCardAndText();

				Log.d("DrawCardView", "before invalidate invoked:");
				this.invalidate();

			} else if (touchMode == 2) {// double drag
				Log.d("DrawCardView", "ACTION_ZOOM");
				Log.d("set the background", "aa double point");
				gestureStep = 2;
				canvas.drawColor(Color.WHITE);
				canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
						Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG));

				tempCard = originalCard;
				float[] A = { event.getX(0) - originX, event.getY(0) - originY };
				rotatedPoint = rotatePoint(A, tempCard.originX,
						tempCard.originY, tempCard.width / 2,
						tempCard.height / 2, tempCard.matrix);

				float[] A2 = { event.getX(1) - originX, event.getY(1) - originY };
				rotatedPoint2 = rotatePoint(A2, tempCard.originX,
						tempCard.originY, tempCard.width / 2,
						tempCard.height / 2, tempCard.matrix);
				Log.d("DrawCardView", "rotalP in double point:" + rotatedPoint[0]
						+ " " + rotatedPoint[1]);
				Log.d("DrawCardView", "rotalP_2 in double point:"
						+ rotatedPoint[0] + " " + rotatedPoint[1]);
				if (Math.abs(rotatedPoint[0] - originalCard.getOriginAt(1)) < originalCard.width / 2.0F
						&& Math.abs(rotatedPoint[1]
								- originalCard.getOriginAt(2)) < originalCard.height / 2.0F
						&& Math.abs(rotatedPoint2[0]
								- originalCard.getOriginAt(1)) < originalCard.width / 2.0F
										&& Math.abs(rotatedPoint2[1]
												- originalCard.getOriginAt(2)) < originalCard.height / 2.0F) {

				}
				// The first move of a pinch records its starting spacing and angle, so the first
				// step neither scales nor rotates.
				if (zoomStart) {
					prevSpacing = spacing(event);
					prevAngle = rotationAngle(event);
					Log.d("DrawCardView", "preCos:" + prevAngle);
					zoomStart = false;
				}
				currentSpacing = spacing(event);
				currentAngle = rotationAngle(event);
				if (currentSpacing - prevSpacing != 0) {
					// The current height and width are stored so the lines below can read them
					// back through getScale and getRotation if the new size is out of range.
					tempCard.setScale(tempCard.height);
					tempCard.setRotation(tempCard.width);
					// The factor is 1 + change / new spacing, not new / old: going from 200 px to
					// 250 px gives 1.2, so a width of 300 becomes 360.
					tempCard.width = tempCard.width
							* (1 + (currentSpacing - prevSpacing)
									/ currentSpacing);
					tempCard.height = tempCard.height
							* (1 + (currentSpacing - prevSpacing)
									/ currentSpacing);
					Log.d("tempBitmap.pic", tempCard.bitmap + "");

					// A size at or beyond 1.5 times the view or at most 50 px is rejected, and the
					// saved size is restored.
					if (tempCard.width >= viewWidth * 1.5f
							|| tempCard.height > viewHeight * 1.5f
							|| tempCard.width <= 50 || tempCard.height <= 50) {
						tempCard.width = tempCard.getRotation();
						tempCard.height = tempCard.getScale();

					}
					// Each step resamples from the single source image, not from the previous
					// step's output, so the loss of quality does not build up.
					tempCard.bitmap = Bitmap.createScaledBitmap(scaledBitmap, (int)tempCard.width, (int)tempCard.height, true);
					Log.i("new Width", String.valueOf(originalCard.getWidth()));
					// After resizing, the translation is set again so the new middle stays on the
					// stored center.
					mapPointWithMatrix(tempCard.width / 2, tempCard.height / 2,
							tempCard.originX, tempCard.originY, tempCard.matrix);
				}

				// rotationAngle wraps from 180 back to 0, so angles near horizontal and jumps of
				// 15 degrees or more are skipped; a move from 178 to 2 does not spin the card.
				if (Math.abs(currentAngle) > 3
						&& Math.abs(currentAngle) < 177
						&& Math.abs(currentAngle - prevAngle) < 15) {
					Log.d("DrawCardView", "tempbitmap.width before rotate:"
							+ tempCard.getWidth());
					Log.d("DrawCardView", "tempbitmap.height before rotate:"
							+ tempCard.getHeight());
					// The rotation turns about the card's stored center, and the call below then
					// pins the card's middle back onto that point.
					tempCard.matrix.postRotate(currentAngle - prevAngle,
							tempCard.originX, tempCard.originY);

					Log.d("DrawCardView", "tempbitmap.width after rotate:"
							+ tempCard.getWidth());
					Log.d("DrawCardView", "tempbitmap.height after rotate:"
							+ tempCard.getHeight());
					mapPointAndLog(tempCard.width / 2, tempCard.height / 2,
							tempCard.originX, tempCard.originY, tempCard.matrix);

					Log.d("DrawCardView", "tempbitmap.width after translate:"
							+ tempCard.getWidth());
					Log.d("DrawCardView", "tempbitmap.height after translate:"
							+ tempCard.getHeight());

				}
				// The current values become the baseline for the next move, so each move applies
				// only its own change.
				prevAngle = currentAngle;
				prevSpacing = currentSpacing;
				Log.d("draw the scaled bitmap", "aa");
				canvas.drawBitmap(tempCard.getBitmap(), tempCard.matrix, null);
				Log.i("preX and preY", String.valueOf(tempCard.originX) + " : "
						+ String.valueOf(tempCard.originY));

				drawCardAndText();

				this.invalidate();
			}
			break;
		}
		return true;
	}

	private BitmapTransformState originalCard;

	public void setBmpSrc(Bitmap bitmap) {
		// A null bitmap is ignored and leaves the earlier state as it was.
		if (bitmap == null)
			return;

		Log.d("DrawCardView", "this.tempBitmap:" + tempCard);

		// On a repeat call the source image is resized to the card's current size; on the first
		// call it is kept as passed.
		if (tempCard != null) {

			scaledBitmap = Bitmap.createScaledBitmap(bitmap, (int)tempCard.width,
					(int)tempCard.height, true);
		} else {
			scaledBitmap = bitmap;
		}

		int bmpw = bitmap.getWidth();
		int bmph = bitmap.getHeight();
		Log.d("DrawCardView", "mBitmapDst.getWidth()" + bitmap.getWidth());
		Log.d("DrawCardView", "mBitmapDst.getHeight()" + bitmap.getHeight());

		// The old composite is recycled before it is replaced.
		ImageSaver.recycle(resultBitmap);

		// An image wider than the view is scaled to the view's width with its aspect kept:
		// 1080x1440 in a 720-wide view becomes 720x960. A narrower image keeps its size.
		if (bmpw > viewWidth) {
			int h = viewWidth * bmph / bmpw;
			resultBitmap = Bitmap.createBitmap(viewWidth, h,
					Bitmap.Config.ARGB_8888);
			bitmap = Bitmap.createScaledBitmap(bitmap, viewWidth, h, true);
			bmpw = viewWidth;
			bmph = h;
		} else {
			resultBitmap = Bitmap.createBitmap(bmpw, bmph,
					Bitmap.Config.ARGB_8888);

		}
		// These offsets center the composite and are the same values onDraw uses, so touch and
		// display coordinates agree.
		originX = (viewWidth - resultBitmap.getWidth()) / 2;
		originY = (viewHeight - resultBitmap.getHeight()) / 2;

		// canvas and displayCanvas are one object that draws into resultBitmap.
		canvas = new Canvas(resultBitmap);
		displayCanvas = canvas;
		canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
				| Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG));

		// The new state starts with its center at the middle of the fitted image and its size
		// equal to that image's size.
		cardItem = new BitmapTransformState(bitmap, bmpw / 2, bmph / 2);

		cardItem.width = (float) cardItem.getBitmap().getWidth();
		cardItem.height = (float) cardItem.getBitmap().getHeight();

		originalCard = cardItem;
		canvas.drawColor(Color.WHITE);
		tempCard = originalCard;
		Log.d("DrawCardView", "tempBitmap.pic" + tempCard.bitmap);
		canvas.drawBitmap(tempCard.bitmap, tempCard.matrix,
				null);

	}
	
	/**
	 * Clears the translation and keeps scale and rotation.
	 */
	public void setToO(Matrix m) {
		float m_p0[] = new float[9];
		m.getValues(m_p0);
		m_p0[2] = 0.0f;
		m_p0[5] = 0.0f;
		m.setValues(m_p0);
	}


}
