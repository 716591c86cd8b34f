/*
 * Rectangular colour picker: a RelativeLayout stacks a full-size colour image with a small square
 * marker. It reads the image resources, marker size and an outer padding from XML attributes.
 * Every touch point is first clamped so the whole marker stays inside the view, and the marker
 * follows it on press, move and release. Only on release, the clamped point is scaled onto the
 * decoded bitmap and the pixel's red, green and blue are passed to the listener. The width and
 * height used for that scaling are cached in initSize, which runs on the first pre-draw pass and
 * on each size change.
 */
package com.prirolia.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.prirolia.other.R;

public class ColorWheelRectangleView extends RelativeLayout {
	/** 滑动的背景图和中间颜色的小正方形图 */
	private ImageView IVColorWheel,IVSmallCircle;
	/** 控件的宽高，小正方形图的宽高 */
	private int width,height,smallCircleWidth,smallCircleHeight;
	/** 外边缘到边框的padding */
	public int outerPadding = 0;
	/** 彩色背景图的bitmap，用于取色 */
	private Bitmap colorWheelbitmap;
	/**
	 * getRGB calls it without a check, so it must be set before the first release that lands on
	 * the bitmap.
	 */
	private OnColorWheelListener listener;

	public ColorWheelRectangleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context, attrs);
	}

	/** 初始化方法 */
	private void initView(Context context, AttributeSet attrs) {
		TypedArray localTypedArray = context.obtainStyledAttributes(attrs,R.styleable.ColorWheelRectangleView);
		// Both resource ids fall back to -1 when the attribute is absent.
		int colorWheelResId = localTypedArray.getResourceId(
				R.styleable.ColorWheelRectangleView_cwr_Backgroud, -1);
		int smallCircleResId = localTypedArray.getResourceId(
				R.styleable.ColorWheelRectangleView_scr_Backgroud, -1);
		smallCircleWidth = (int)(localTypedArray.getDimension(
				R.styleable.ColorWheelRectangleView_scr_Width, 0));
		smallCircleHeight = (int)(localTypedArray.getDimension(
				R.styleable.ColorWheelRectangleView_scr_Height, 0));
		// Decoded once here; setColorWheel and setColorWheelEnabled change only the shown image,
		// not this sampling source.
		colorWheelbitmap = BitmapFactory.decodeResource(getResources(),colorWheelResId);
		// 外边距
		outerPadding = (int) localTypedArray.getDimension(R.styleable.ColorWheelRectangleView_scr_outerPadding, 0);

		// All attributes, including outerPadding, are read before recycle.
		localTypedArray.recycle();//回收

		IVColorWheel = new ImageView(context);
		// -1, -1 are MATCH_PARENT in both directions, so the colour image fills the view.
		LayoutParams localLayoutParams1 = new LayoutParams(-1, -1);
		IVColorWheel.setLayoutParams(localLayoutParams1);
		IVColorWheel.setImageResource(colorWheelResId);

		IVSmallCircle = new ImageView(context);
		LayoutParams localLayoutParams2 = new LayoutParams(smallCircleWidth,smallCircleHeight);
		IVSmallCircle.setLayoutParams(localLayoutParams2);
		IVSmallCircle.setImageResource(smallCircleResId);
		// The marker is added last, so it is drawn over the colour image.
		addView(IVColorWheel);
		addView(IVSmallCircle);
		IVColorWheel.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {	
			@Override
			public boolean onPreDraw() {
				ColorWheelRectangleView.this.getViewTreeObserver().removeOnPreDrawListener(this);
				// After layout, getWidth and getHeight are real sizes, so updateRGB can scale
				// against them.
				initSize();
				//起始位置：滑块收缩在左上角(0,0)，尺寸为零
				IVSmallCircle.layout(0,0,0,0);
				return true;
			}
		});
	}

	/** 各种初始化 */
	private void initSize() {
		width = getWidth();
		height = getHeight();
	}

	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		initSize();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled())//如果该控件不可用
			return super.onTouchEvent(event);
		float x1 = event.getX();
		float y1 = event.getY();
		// The clamp keeps the marker's centre half a marker from each edge; with a 40 px marker in
		// a 400 px view, x = -10 becomes 20 and x = 395 becomes 380.
		if (x1 < smallCircleWidth / 2)
			x1 = smallCircleWidth / 2;
		if (y1 < smallCircleHeight / 2)
			y1 = smallCircleHeight / 2;
		if (x1 > getWidth() - smallCircleWidth / 2)
			x1 = getWidth() - smallCircleWidth / 2;
		if (y1 > getHeight() - smallCircleHeight / 2)
			y1 = getHeight() - smallCircleHeight / 2;
		// Press, move and release all move the marker; only release samples a colour.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
				updatePosition(x1, y1);
			break;
		case MotionEvent.ACTION_MOVE:
			updatePosition(x1, y1);
			break;
		case MotionEvent.ACTION_UP: 
			updatePosition(x1, y1);
			// Before the first size change the cached width is 0, the scaled index falls outside the
			// bitmap and no colour is sent.
			updateRGB(x1, y1);
			break;
		default:
			break;
		}
		return true;
	}

	public void setOuterPadding(int outerPadding) {
		this.outerPadding = outerPadding;
	}

	/** 更改背景显示图片 */
	public void setColorWheel(int resId) {
		IVColorWheel.setImageResource(resId);
	}

	/** 更改中心图片 */
	public void setSmallCircle(int resId) {
		IVSmallCircle.setImageResource(resId);
	}

	/** 彩色背景控件是否可用 */
	public void setColorWheelEnabled(boolean bool) {
		// The one-argument form also hides the marker, since imageVisible defaults to false.
		setColorWheelEnabled(bool, false);
	}

	/** 彩色背景控件是否可用，以及中心图片是否可见 */
	public void setColorWheelEnabled(boolean bool, boolean imageVisible) {
		setColorWheelEnabled(bool, imageVisible, -1);
	}

	/**
	 * 彩色背景控件是否可用，中心图片是否可见，以及更改colorwheel背景
	 * 
	 * @param bool
	 *            控件是否可用
	 * @param imageVisible
	 *            中心图片是否可见
	 * @param colorWheelResId
	 *            背景图
	 */
	public void setColorWheelEnabled(boolean bool, boolean imageVisible,int colorWheelResId) {
		setEnabled(bool);
		if (imageVisible)
			IVSmallCircle.setVisibility(View.VISIBLE);
		else
			IVSmallCircle.setVisibility(View.GONE);
		// -1 is the sentinel for keeping the current background.
		if (-1 != colorWheelResId)
			IVColorWheel.setImageResource(colorWheelResId);
	}

	/** 更新正方形图的位置 */
	private void updatePosition(float x, float y) {
		LayoutParams lp = (LayoutParams) IVSmallCircle.getLayoutParams();
		// Margins are measured from the padded content edge, so padding is subtracted, while
		// layout() uses coordinates within the view; with paddingLeft 10, x = 100 and a 40 px
		// marker, leftMargin is 70 and the left edge 80.
		lp.leftMargin = (int)(x - smallCircleWidth / 2) - getPaddingLeft();
		lp.topMargin = (int)(y - smallCircleHeight / 2) - getPaddingTop();
		IVSmallCircle.layout(
				(int)(x - smallCircleWidth / 2),
				(int)(y - smallCircleHeight / 2),
				(int)(x + smallCircleWidth / 2),
				(int)(y + smallCircleHeight / 2));
	}

	/** 通过控件的坐标得到图片上的点的位置，从而取得该点颜色 */
	private void updateRGB(float x, float y) {
		// A point at x = 380 in a 400 px view over a 200 px bitmap samples column 190.
		int x2 = (int) (x * colorWheelbitmap.getWidth() / width);
		int y2 = (int) (y * colorWheelbitmap.getHeight() / height);
		if (x2 >= 0 && x2 < colorWheelbitmap.getWidth() && y2 >= 0
				&& y2 < colorWheelbitmap.getHeight()) {
			int pixel = colorWheelbitmap.getPixel(x2, y2);
			getRGB(pixel);
		}
	}

	/** 将16进制颜色数字转换成三种颜色值 */
	private void getRGB(int pixel) {
		// Alpha is dropped first; 0xFF3366CC yields r = 51, g = 102 and b = 204.
		pixel &= 0xffffff;
		int[] rgb = new int[3];
		rgb[0] = (pixel & 0xff0000) >> 16;
		rgb[1] = (pixel & 0xff00) >> 8;
		rgb[2] = (pixel & 0xff);
		listener.onColor(rgb[0], rgb[1], rgb[2]);
	}

	public void setOnColorWheelListener(OnColorWheelListener listener) {
		this.listener = listener;
	}

	public interface OnColorWheelListener {
		public void onColor(int r, int g, int b);
	}
}
