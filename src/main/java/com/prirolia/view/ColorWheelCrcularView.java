/*
 * Colour picker on a ring: a RelativeLayout stacks a full-size wheel image with a small slider
 * image, and reads the image resources, slider size, start orientation and paddings from XML
 * attributes. The first pre-draw pass caches the view size, derives the inner and outer radii and
 * places the slider. On each touch, the finger's distance from the centre is checked against those
 * radii: inside the ring the slider follows the finger, and outside it the slider is snapped to
 * the nearer boundary circle at the same angle. On release, the pixel under the final point is
 * read from the decoded bitmap, split into red, green and blue, and passed to the listener.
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

public class ColorWheelCrcularView extends RelativeLayout {
	// 背景与滑块
	private ImageView IVColorWheel, IVSmallCircle;
	/**
	 * Decoded once from the attribute's resource and used only for colour sampling, scaled from
	 * view coordinates in updateRGB.
	 */
	private Bitmap colorWheelbitmap;
	private OnColorWheelListener listener;

	// 控件宽高与滑块尺寸
	private int width, height, smallCircleWidth, smallCircleHeight;
	/**
	 * The radii are derived in initSize: outerRad is the farthest and insideRad the nearest
	 * distance from the centre that the slider's centre may reach.
	 */
	public int insidePadding = 0, outerPadding = 0,// 滑块到中心点的内Padding，彩色边缘的外Padding
			insideRad = 0, outerRad = 0, defaultRule = RelativeLayout.CENTER_HORIZONTAL;
 
	public ColorWheelCrcularView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context, attrs);
	}

	/** 初始化方法 */
	private void initView(Context context, AttributeSet attrs) {
		//获取属性集
		TypedArray localTypedArray = context.obtainStyledAttributes(attrs, R.styleable.ColorWheelCrcularView);
		// Both resource ids fall back to -1 when the attribute is absent.
		int colorWheelResId = localTypedArray.getResourceId(
				R.styleable.ColorWheelCrcularView_cwc_Backgroud, -1);
		int smallCircleResId = localTypedArray.getResourceId(
				R.styleable.ColorWheelCrcularView_scc_Backgroud, -1);
		smallCircleWidth = (int)localTypedArray.getDimension(
				R.styleable.ColorWheelCrcularView_scc_Width, 0);
		smallCircleHeight = (int)localTypedArray.getDimension(
				R.styleable.ColorWheelCrcularView_scc_Height, 0);
		int orientation = localTypedArray.getInt(
				R.styleable.ColorWheelCrcularView_scc_Orientation, 0);
		colorWheelbitmap = BitmapFactory.decodeResource(getResources(), colorWheelResId);
		// 默认增添小圆点在水平居中的位置
		switch (orientation) {
		// Values other than 0, 1 and 2 match no case and keep the CENTER_HORIZONTAL default set on
		// the field.
		case 0:
			defaultRule = RelativeLayout.CENTER_HORIZONTAL;
			break;
		case 1:
			defaultRule = RelativeLayout.CENTER_VERTICAL;
			break;
		case 2:
			defaultRule = RelativeLayout.CENTER_IN_PARENT;
		}
		
		insidePadding = (int)localTypedArray.getDimension(
				R.styleable.ColorWheelCrcularView_scc_insidePadding, 0);
		outerPadding = (int)localTypedArray.getDimension(
				R.styleable.ColorWheelCrcularView_scc_outerPadding, 0);
		// All attributes must be read before recycle, because the array cannot be used afterwards.
		localTypedArray.recycle();

		// 彩色背景imageview
		IVColorWheel = new ImageView(context);
		RelativeLayout.LayoutParams colorWheelParam = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		IVColorWheel.setLayoutParams(colorWheelParam);
		IVColorWheel.setImageResource(colorWheelResId);

		// 小圆圈imageview设置
		IVSmallCircle = new ImageView(context);
		RelativeLayout.LayoutParams smallCircleParam = new RelativeLayout.LayoutParams(smallCircleWidth,smallCircleHeight);
		IVSmallCircle.setLayoutParams(smallCircleParam);
		IVSmallCircle.setImageResource(smallCircleResId);
		
		// The slider is added after the wheel, so it is drawn on top of it.
		addView(IVColorWheel);
		addView(IVSmallCircle);
		
		//获取控件尺寸
		IVColorWheel.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {	
			@Override
			public boolean onPreDraw() {
				// Pre-draw runs after layout, so getWidth and getHeight are real sizes here rather
				// than 0.
				ColorWheelCrcularView.this.getViewTreeObserver().removeOnPreDrawListener(this);
				initSize();
				switch (defaultRule) {
				// The slider starts at top centre, with its top edge outerPadding below the view's
				// top; for width 400, slider 40 and padding 20 it spans 180..220 across and 20..60
				// down.
				case RelativeLayout.CENTER_HORIZONTAL:
					// 给小圆圈初始化位置
					IVSmallCircle.layout(	
							width / 2 - smallCircleWidth / 2,
							outerPadding,
							width / 2 + smallCircleWidth / 2,
							outerPadding + smallCircleHeight);

					break;
				case RelativeLayout.CENTER_VERTICAL:
					// 给小圆圈初始化位置
					IVSmallCircle.layout(	
							outerPadding,
							width / 2 - smallCircleWidth / 2, 
							outerPadding + smallCircleWidth,
							width / 2 + smallCircleWidth / 2);
					break;
				// For CENTER_IN_PARENT the slider stays where the RelativeLayout rule placed it.
				case RelativeLayout.CENTER_IN_PARENT:
					break;
				}
				// Returning true lets the current frame be drawn.
				return true;
			}
		});
	}
	  
	/** 各种初始化 */
	private void initSize() {
		width = getWidth();
		height = getHeight();
		// The slider's full width is subtracted so the whole slider stays inside the padded edge;
		// for width 400, outerPadding 20 and slider 40, outerRad = (400 - 40 - 40) / 2 = 160.
		outerRad = (width - outerPadding * 2 - smallCircleWidth) / 2;//减去padding的半径
		// With insidePadding 60 and slider 40, insideRad = 30 + 20 = 50, so the slider centre
		// keeps at least 50 px from the centre.
		insideRad = insidePadding / 2 + smallCircleWidth / 2; //加上小圆圈半径
	}

	/**
	 * The radii are recomputed only in initSize, so paddings stored by the setters take effect
	 * here or in the pre-draw pass.
	 */
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		initSize();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A disabled view leaves the event to the default View handling, and no slider movement or
		// colour follows.
		if (!isEnabled())//如果该控件不可用
			return super.onTouchEvent(event);

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			float x1 = event.getX();
			float y1 = event.getY();
			// A press outside the ring moves nothing but still returns true, so the view keeps
			// receiving the rest of the gesture.
			if (isInrange(x1, y1) == 0) {
				updatePosition(x1, y1);
			} else {
				//不在圆环范围内
				return true;	
			}

			break;
		case MotionEvent.ACTION_MOVE:
			float x2 = event.getX();
			float y2 = event.getY();
			int action = isInrange(x2, y2);
			// 1 means beyond outerRad, so the slider goes to the outer circle at the finger's
			// angle; -1 means inside the hole, so it goes to the inner circle.
			switch (action) {
			case 0:
				updatePosition(x2, y2);
				break;
			case 1:
				float rad = getRad(x2, y2);
				updatePosition(getMaxX(rad), getMaxY(rad));
				break;
			default:
				float rad2 = getRad(x2, y2);
				updatePosition(getMinX(rad2), getMinY(rad2));
			}
			break;
		case MotionEvent.ACTION_UP:
			float x3 = event.getX();
			float y3 = event.getY();
			int action_up = isInrange(x3, y3);
			// The colour is sampled only on release, with the same clamping as MOVE, so it matches
			// where the slider ends up.
			switch (action_up) {
			case 0:
				updateRGB(x3, y3);//手指位置在内外半径之间
				break;
			case 1:
				float rad = getRad(x3, y3);
				updateRGB(getMaxX(rad), getMaxY(rad));//手指位置离开控件，坐标偏移 一直显示最大坐标点颜色
				break;
			default:
				float rad2 = getRad(x3, y3);
				updateRGB(getMinX(rad2), getMinY(rad2));//手指位置离开控件，坐标偏移一直显示最小坐标点颜色
			}
			break;
		default:
			return true;
		}

		return true;
	}

	/**
	 * Only stores the value; insideRad changes at the next initSize call.
	 */
	public void setInsidePadding(int insidePadding) {
		this.insidePadding = insidePadding;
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
		// The one-argument form also hides the slider, since imageVisible defaults to false.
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

	/** 更新滑块点的位置 */
	private void updatePosition(float x, float y) {
		RelativeLayout.LayoutParams smallCircleParam = (RelativeLayout.LayoutParams) IVSmallCircle.getLayoutParams();
		// The margins keep the slider at this spot through later layout passes, while layout()
		// moves it at once; either way the slider is centred on (x, y).
		smallCircleParam.leftMargin = (int)(x - smallCircleWidth / 2);
		smallCircleParam.topMargin = (int)(y - smallCircleHeight / 2);
		IVSmallCircle.layout(
				(int)(x - smallCircleWidth / 2),
				(int)(y - smallCircleHeight / 2),
				(int)(x + smallCircleWidth / 2),
				(int)(y + smallCircleHeight / 2));
	}

	/** 通过控件的坐标得到图片上的点的位置，从而取得该点颜色 */
	private void updateRGB(float x, float y) {
		// View coordinates are scaled to bitmap pixels: x = 200 in a 400 px view over an 800 px
		// bitmap gives column 400.
		int x2 = (int)(x * colorWheelbitmap.getWidth() / width);
		int y2 = (int)(y * colorWheelbitmap.getHeight() / height);
		// Points that scale outside the bitmap send no colour.
		if (x2 >= 0 && x2 < colorWheelbitmap.getWidth() && y2 >= 0 
				&& y2 < colorWheelbitmap.getHeight()) {
			int pixel = colorWheelbitmap.getPixel(x2, y2);
			getRGB(pixel);
		}
	}
	
	/** 判断该点的范围 */
	private int isInrange(float x, float y) {
		// With insideRad 50 and outerRad 160, a distance of 100 returns 0, 170 returns 1 and 30
		// returns -1.
		float rad = calDistanceFromCenter(x, y);
		if (rad >= insideRad && rad <= outerRad)
			return 0;//距圆心的距离在内外半径之间
		else if (rad > outerRad)
			return 1;
		else
			return -1;
	}

	/** 将16进制颜色数字转换成三种颜色值 */
	private void getRGB(int pixel) {
		// Alpha is dropped before the channels are split; 0xFF3366CC becomes 0x3366CC, which gives
		// r = 51, g = 102 and b = 204.
		pixel &= 0xffffff;
		int[] rgb = new int[3];
		rgb[0] = (pixel & 0xff0000) >> 16;
		rgb[1] = (pixel & 0xff00) >> 8;
		rgb[2] = (pixel & 0xff);
		listener.onColor(rgb[0], rgb[1], rgb[2]);
	}

	/** 计算当前点到圆心的距离 */
	private float calDistanceFromCenter(float x, float y) {
		// The centre uses integer halves, so a 401 px wide view has its centre x at 200.
		return (float) Math.sqrt((x - width / 2) * (x - width / 2)
				+ (y - height / 2) * (y - height / 2));
	}

	/** 计算当前点的弧度 */
	private float getRad(float x, float y) {
		float rad = calDistanceFromCenter(x, y);
		float fx = x - width / 2;
		// acos gives 0..π, and the sign is flipped for points above the centre because screen y
		// grows downward; for centre (200,200), the point (200,100) gives -π/2.
		float alpha = (float) Math.acos(fx / rad);
		if (height / 2 > y)
			alpha = -alpha;
		return alpha;
	}

	private int getMaxX(float rad) {
		// Polar back to screen coordinates; angle -π/2 with centre y 200 and outerRad 160 gives
		// the point (200, 40) through getMaxY.
		return (int)(width / 2 + outerRad * Math.cos(rad)); //圆心x坐标 x+r*cosa
	}

	private int getMaxY(float rad) {// 圆心y坐标 y+r*sina  防止手指离开控件，坐标偏移
		return (int)(height / 2 + outerRad * Math.sin(rad));
	}

	private int getMinX(float rad) {
		return (int)(width / 2 + insideRad * Math.cos(rad));
	}

	private int getMinY(float rad) {
		return (int)(height / 2 + insideRad * Math.sin(rad));
	}

	public void setOnColorWheelListener(OnColorWheelListener listener) {
		this.listener = listener;
	}

	public interface OnColorWheelListener {
		public void onColor(int r, int g, int b);
	}
}
