/*
 * Works as a ring-shaped colour picker. A full-size ImageView shows the ring bitmap, and a small
 * marker ImageView is stacked on top of it. A pre-draw listener derives the ring radii from the
 * laid-out size. Each touch is sorted by its distance from the centre: 0 means inside the ring, 1
 * means outside it, and -1 means in the hole. The marker follows the touch, or is snapped to the
 * nearest ring edge at the same angle. Inside the ring, the touch angle becomes byteValue, and the
 * ring bitmap pixel under the touch becomes colorValue, which getRGB splits into channels.
 */
package com.prirolia.custom_view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.prirolia.system.R;

public class CircleImageView extends RelativeLayout {
	/**
	 * Holds the runtime class name, used as the log tag.
	 */
	private final String TAG = getClass().getName();
	private Context context;
	private int width, height;
	private byte byteValue;
	/**
	 * The ring image for the on state, replaced by a styled attribute in the constructor.
	 */
	private int resId = -1;
	/**
	 * The ring image for the off state, which setRGB(false) shows at start.
	 */
	private int offresId = -1;
	private ImageView smallCircle, bigCircle;
	private Bitmap big_circle_bitmap;

	private Bitmap small_circle_bitmap;
	/**
	 * Both radii are in pixels from the view centre and stay 0 until initData runs, so every touch
	 * counts as outside until then.
	 */
	public int innerRad = 0;
	public int outerRad = 0;
	/**
	 * Set only when ACTION_DOWN lands inside the ring; it gates the callbacks and value update on
	 * ACTION_UP.
	 */
	public boolean isDown = false;
	/**
	 * The ARGB pixel last sampled from the ring bitmap; -1 until the first sample, so getRGB then
	 * gives {255, 255, 255}.
	 */
	private int colorValue = -1;

	/**
	 * return the RGB color
	 * 
	 * @return int[] rgb
	 */
	public int[] getRGB() {
		// Masks each channel and drops alpha, e.g. 0xFF336699 gives {0x33, 0x66, 0x99}.
		int rgb[] = new int[3];
		rgb[0] = (colorValue & 0x00ff0000) >> 16;
		rgb[1] = (colorValue & 0x0000ff00) >> 8;
		rgb[2] = colorValue & 0x000000ff;
		return rgb;
	}
	/**
	 * Chooses between two sets of size ratios for the ring and the marker; read from styled
	 * attribute index 2.
	 */
	private boolean is_new ;
	public CircleImageView(Context context) {
		this(context, null);
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// Attributes are read by index: 0 is the off image, 1 the on image, 2 is_new and 3 the
		// marker image, each with a drawable default.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView);
		resId  = a.getResourceId(1, R.drawable.img_rgb_light_color2);
		offresId  = a.getResourceId(0, R.drawable.img_rgb_light_color_colsed2);
		big_circle_bitmap = BitmapFactory.decodeResource(
				getResources(), resId );
		int smallId = a.getResourceId(3, R.drawable.img_picker_rgb_color)  ;
		
		small_circle_bitmap = BitmapFactory.decodeResource(
				getResources(),smallId);
		is_new = a.getBoolean(2,false);		
		a.recycle();
		// Must run after the bitmaps above are decoded, because initView puts them into the child
		// views.
		initView();

	}
	
	private OnCircleImageViewChangeListener change;

	public void setOnCircleImageViewChange(OnCircleImageViewChangeListener change){
		this.change = change;
	}
	
	public interface OnCircleImageViewChangeListener{
		void onTouchMove(CircleImageView view);
		void onTouchUp(CircleImageView view);
		void onTouchDown(CircleImageView view);
	}
	
	/**
	 * Initialize data
	 */
	private void initData() {
		// Uses the shorter side with integer maths: for 520 px, the default ratios give outerRad
		// 215 and innerRad 43000/280 = 153, while is_new gives 240 and 32640/280 = 116.
		width = this.getWidth();
		height = this.getHeight();
		if(!is_new){
			outerRad = Math.min(width * 215 / 520, height * 215 / 520);
			innerRad = outerRad * 200 / 280;	
		}else{
			outerRad = Math.min(width * 240 / 520, height * 240 / 520);
			innerRad = outerRad * 136 / 280;	
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
	}

	/***
	 * Set radius
	 * 
	 * @param outerRad
	 * @param innerRad
	 */
	public void setRad(int outerRad, int innerRad) {
		// These radii are overwritten by initData on any later pass while the pre-draw listener is
		// still registered.
		this.outerRad = outerRad;
		this.innerRad = innerRad;
		invalidate();
	}

	/**
	 * Only the shown image changes; colour sampling always uses big_circle_bitmap, decoded from
	 * the on image.
	 */
	public void setRGB(boolean is_Open){
		if(is_Open){
			bigCircle.setImageResource(resId);
		}else{
			bigCircle.setImageResource(offresId);
		}
	}
	private void initView() {
		smallCircle = new ImageView(context);
		RelativeLayout.LayoutParams smallLayoutPrarams = new RelativeLayout.LayoutParams(
		LayoutParams.WRAP_CONTENT,
		LayoutParams.WRAP_CONTENT);
		// -1 is RelativeLayout.TRUE for this rule.
		smallLayoutPrarams.addRule(RelativeLayout.CENTER_HORIZONTAL,-1);
		smallLayoutPrarams.setMargins(0, 30, 0, 0);
		smallCircle.setLayoutParams(smallLayoutPrarams);
		smallCircle.setImageBitmap(small_circle_bitmap);

		bigCircle = new ImageView(context);
		RelativeLayout.LayoutParams bigLayoutPrarams = new RelativeLayout.LayoutParams(
		LayoutParams.MATCH_PARENT,
		LayoutParams.MATCH_PARENT);
		bigCircle.setLayoutParams(bigLayoutPrarams);
		bigCircle.setImageBitmap(big_circle_bitmap);
		// Replaces the bitmap set just above with the off image.
		setRGB(false);
		bigCircle.getViewTreeObserver().addOnPreDrawListener(
				new ViewTreeObserver.OnPreDrawListener() {

					@Override
					public boolean onPreDraw() {
						// The listener removes itself only once the radii and width are nonzero,
						// so it recomputes on each draw until the view has a size; this pass still
						// runs fully.
						boolean condition = ((innerRad != 0 && outerRad != 0) && width != 0);
						if (condition) {
							bigCircle.getViewTreeObserver()
									.removeOnPreDrawListener(this);
						}
						initData();
						int small_width,small_left;
						float small_top;
						if(!is_new){
							// The marker is placed 20 px from the left with its vertical span
							// centred on width/2; for width 520, small_width is 37 and the marker
							// spans 242 to 279.
							small_width = width / 14;
							small_left = 20;
							small_top = width / 2 - small_width / 2;
							smallCircle.layout(small_left, (int)small_top, small_width + small_left, width / 2 + small_width - small_width / 2);
						}else{
							small_width = width / 12;
							small_left = 20;
							small_top = width / 2 - small_width / 2;
							smallCircle.layout(small_left, (int)small_top, small_width + small_left, width / 2 + small_width - small_width / 2);
						}


						// Returning true lets the current draw go ahead.
						return true;
					}
				});
		// The ring is added first so the marker draws on top of it.
		this.addView(bigCircle);
		this.addView(smallCircle);
	}

	/**
	 * Cached by updatePosition; the percent callback uses it to turn a touch x into the marker's
	 * left edge.
	 */
	private int smallCircleWidth;

	public byte getByteValue() {
		return byteValue;
	}

	private void setByteValue(byte byteValue) {
		this.byteValue = byteValue;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// When disabled, the default View handling takes over and the marker does not move.
		if (!isEnabled()) {
			return super.onTouchEvent(event);
		}
		float x, y;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			x = event.getX();
			y = event.getY();
			Log.i(TAG, "DOWN");
			Log.i(TAG, "x: " + x);
			Log.i(TAG, "y: " + y);
			// A down outside the ring is consumed without setting isDown, so moves still drag the
			// marker but the up skips the callbacks and value update.
			if (0 != isInrange(x, y)) {
				return true;
			}
			isDown = true;
			update(x, y);
			if(change!=null){
				change.onTouchDown(this);
			}
			break;

		case MotionEvent.ACTION_UP:
			x = event.getX();
			y = event.getY();
			Log.i(TAG, "UP");
			Log.i(TAG, "x: " + x);
			Log.i(TAG, "y: " + y);
			Log.e("zl", smallCircleWidth+"");
			if (isDown) {
				if(change!=null){
					change.onTouchUp(this);
				}
				if(onXPercentListener!=null&&isInrange(x, y) == 0){
					// leftPercent = (x - w/2) / (width - w); e.g. width 520, marker 37, x 260
					// gives 242/483 ≈ 0.501.
					onXPercentListener.onXPercent((int)(x - smallCircleWidth/2), (int)y, (x - smallCircleWidth/2) / (width - smallCircleWidth));
				}
				if(isInrange(x, y) == 0)
					update(x, y);
				isDown = false;
			}

			// Releasing outside snaps the marker to the outer edge at the touch angle and reports
			// that point, whatever isDown is; byteValue and colorValue are left unchanged.
			if (1 == isInrange(x, y)) {
				float rad = getRad(x, y);
				int extremeX = getMaxX(rad);
				int extremeY = getMaxY(rad);
				if(onXPercentListener!=null){
					onXPercentListener.onXPercent(extremeX-smallCircleWidth/2, extremeY, (float)(extremeX-smallCircleWidth/2) / (width - smallCircleWidth));
				}
				updatePosition(extremeX, extremeY);
				return true;
			}
			// Releasing in the hole does the same, using the inner edge instead.
			if (-1 == isInrange(x, y)) {
				float rad = getRad(x, y);
				int extremeX = getMinX(rad);
				int extremeY = getMinY(rad);
				
				if(onXPercentListener!=null){
					onXPercentListener.onXPercent(extremeX-smallCircleWidth/2, extremeY, (float)(extremeX-smallCircleWidth/2) / (width - smallCircleWidth));
				}
				updatePosition(extremeX, extremeY);
				return true;
			}
			break;

		case MotionEvent.ACTION_MOVE:
			x = event.getX();
			y = event.getY();

			Log.i(TAG, "MOVE");
			Log.i(TAG, "x: " + x);
			Log.i(TAG, "y: " + y);

			// Only moves inside the ring update the value and notify onTouchMove; outside, the
			// marker is just clamped to the nearer edge.
			if (0 == isInrange(x, y)) {
				updatePosition((int) x, (int) y);
				if(change!=null){
					change.onTouchMove(this);
				}
				updateValue(x, y);
			} else if (1 == isInrange(x, y)) {
				float rad = getRad(x, y);
				updatePosition(getMaxX(rad), getMaxY(rad));
			} else {
				float rad = getRad(x, y);
				updatePosition(getMinX(rad), getMinY(rad));
			}

			break;

		}

		// Every action is consumed while the view is enabled.
		return true;
	}
	private OnXPercentListener onXPercentListener;
	public interface OnXPercentListener{
		void onXPercent(int firstPercent,int secondPercent,float leftPercent);
	}
	/**
	 * @param x
	 * @param y
	 *            UI update
	 */
	private void update(float x, float y) {
		updatePosition((int) x, (int) y);
		updateValue(x, y);
	}

	/**
	 * @param x
	 * @param y
	 *            Update color value
	 */
	private void updateValue(float x, float y) {
		// The float is cast through int to byte, so the unsigned byte runs clockwise from the top:
		// straight up 0, right 64, down 128 (0x80), left 192 (0xC0).
		byte byte_value = (byte) calCircleValue(getRad(x, y));
		Log.i(TAG, "Byte 0x" + Integer.toHexString(byte_value & 0xff));
		setByteValue(byte_value);
		// Scales view coordinates to bitmap pixels, e.g. view 520 wide and bitmap 260 wide maps x
		// 300 to 150; points outside the bitmap keep the old colour.
		int tranX = (int) (x * big_circle_bitmap.getWidth() / width);
		int tranY = (int) (y * big_circle_bitmap.getHeight() / height);
		if (tranX >= 0 && tranX < big_circle_bitmap.getWidth() && tranY >= 0
				&& tranY < big_circle_bitmap.getHeight()) {
			colorValue = big_circle_bitmap.getPixel(tranX, tranY);
			Log.i("JXM", "colorValue 0x" + Integer.toHexString(colorValue & 0xff));
		}
	}

	/**
	 * @param x
	 * @param y
	 *            Update location
	 */
	private void updatePosition(int x, int y) {
		// Centres the marker on (x, y) using its current laid-out size.
		smallCircleWidth = smallCircle.getWidth();
		int tmpWidth = smallCircleWidth / 2;
		int tmpHeight = smallCircle.getHeight() / 2;
		smallCircle.layout(x - tmpWidth, y - tmpHeight, x + tmpWidth, y  +tmpHeight);
	}

	/**
	 * Judge point where the view
	 * 
	 * @param x
	 * @param y
	 * @return inside return 0, outside return 1, inner return -1
	 */
	private int isInrange(float x, float y) {
		int isInRange = 0;
		float distance = calDistanceFromCenter(x, y);
		// Both ring bounds are inclusive.
		if (distance >= innerRad && distance <= outerRad) {
			isInRange = 0;
		} else if (distance > outerRad) {
			isInRange = 1;
		} else {
			isInRange = -1;
		}
		return isInRange;
	}

	/**
	 * Calculate distance from center to point
	 * 
	 * @param x
	 * @param y
	 */
	private float calDistanceFromCenter(float x, float y) {
		float distance = 0;
		// The centre uses integer halves of width and height.
		distance = (float) Math.sqrt((x - width / 2) * (x - width / 2) + (y - height / 2)
				* (y - height / 2));
		return distance;
	}

	/**
	 * Calculate angle from center to point
	 */
	private float getRad(float x, float y) {
		float rad = 0;
		float distance = calDistanceFromCenter(x, y);
		if (distance == 0) return 0;
		// acos returns 0..π; the sign is flipped above the center, giving -π..π with 0 pointing
		// right. A touch exactly at the center is given angle 0.
		rad = (float) Math.acos((x - width / 2) / distance);
		if (height / 2 > y) {
			rad = -rad;
		}
		Log.i(TAG, "Rad is " + rad);
		return rad;
	}

	/***
	 * Calculate byte value
	 */
	private float calCircleValue(float rad) {
		// Shifts the angle so straight up is 0, then scales a half turn to 128; e.g. up-left
		// (-3π/4) gives -9π/4, which is -288, which casts to 224 unsigned, i.e. 315° of 360 times
		// 256.
		float value = 0;
		if(rad >= -(float) Math.PI / 2 && rad <= (float) Math.PI / 2){
			value = rad + (float) Math.PI / 2;
		}else{
			value = rad - 3*(float) Math.PI / 2;
		}
		value = (float) (128 * value / Math.PI);
		
		Log.i(TAG, "Value is " + value);
		return value;
	}

	private int getMaxX(float rad) {
		// The point on the outer circle at the given angle; with y growing downward, positive
		// angles lie below the centre.
		return (int) (outerRad * Math.cos(rad) + width / 2);
	}

	private int getMaxY(float rad) {
		return (int) (outerRad * Math.sin(rad) + height / 2);
	}

	private int getMinX(float rad) {
		// The same point on the inner circle, used to clamp touches that fall in the hole.
		return (int) (innerRad * Math.cos(rad) + width / 2);
	}

	private int getMinY(float rad) {
		return (int) (innerRad * Math.sin(rad) + height / 2);
	}
	public void setOnXPercentListener(OnXPercentListener onXPercentListener){
		this.onXPercentListener = onXPercentListener;
	}
}
