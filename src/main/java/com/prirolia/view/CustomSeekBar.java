/*
 * Implements a horizontal progress bar with a bitmap thumb and the current value drawn as text on
 * it. bit_left, the thumb's left edge in pixels from 0 to rect_length, is the single source of
 * position. Touches and setters write it, while onDraw and the getters turn it into a percent and
 * an integer value out of max. The track fills the bottom fifth of the height and is colored up to
 * the thumb center, and the listener is told the result only when the finger lifts. A progress set
 * before the view has a size is stored and applied in onSizeChanged.
 */
package com.prirolia.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.prirolia.other.R;

public class CustomSeekBar extends View {

	public interface OnCustomSeekBarChangeListener {
		/**
		 * Called on ACTION_UP with a percent of about 0 to 1, the rounded value out of max, and
		 * this bar.
		 */
		void onUp(float percent, int progress, CustomSeekBar seekBar);
	}

	private float rect_length;
	private float rect_x_star;
	private float rect_y_star;
	private float rect_x_end;
	private float rect_y_end;
	private float rect_heiht;
	private float view_heigt;
	private float thumb_width;
	private float bit_left;
	private float textCenterHeigt;

	private BitmapDrawable thumb_d;
	private Bitmap bitmapBg;

	private float percent;
	private float currentPercent;
	/**
	 * True while a progress set before layout still waits to be applied in onSizeChanged.
	 */
	private boolean isnoShow;

	private int value;
	private int max;

	private int progressbgColor;
	private int progressColor;
	private int thumb;
	private float view_width;

	private int valueColor;
	private float valueSize;

	private Paint paint;

	private OnCustomSeekBarChangeListener listener;

	public CustomSeekBar(Context context) {
		this(context, null);
	}

	public CustomSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Reads styled attributes with defaults; max defaults to 100 and the thumb to a drawable
		// resource.
		TypedArray TypedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomSeekBar);
		progressbgColor = TypedArray.getColor(R.styleable.CustomSeekBar_progressbgColor, Color.parseColor("#EFF4F8"));
		progressColor = TypedArray.getColor(R.styleable.CustomSeekBar_progressColor, Color.parseColor("#39A1E8"));
		valueColor = TypedArray.getColor(R.styleable.CustomSeekBar_valueColor, Color.WHITE);
		valueSize = TypedArray.getDimension(R.styleable.CustomSeekBar_valueSize, dp2px(12));
		thumb = TypedArray.getResourceId(R.styleable.CustomSeekBar_thumb, R.drawable.percentage_curtains_thumb2);
		max = TypedArray.getInteger(R.styleable.CustomSeekBar_max, 100);
		TypedArray.recycle();
		init();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		getParent().requestDisallowInterceptTouchEvent(true);
		return super.dispatchTouchEvent(ev);
	}

	private void init() {
		paint = new Paint();
		paint.setStyle(Paint.Style.FILL);
		paint.setAntiAlias(true);
		// Being clickable makes View's default onTouchEvent return true, so this view keeps
		// receiving MOVE and UP after DOWN.
		setClickable(true);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// The thumb is 93% of the height and is scaled to that width, rounded, by the full height.
		thumb_width = h * 0.93f;
		view_heigt = h;
		view_width = w;
		rect_heiht = h * 0.2f;
		if (thumb != 0) {
			thumb_d = (BitmapDrawable) getContext().getResources().getDrawable(thumb);
		}
		if (thumb_d != null) {
			bitmapBg = zoomImage(thumb_d.getBitmap(), (int) (thumb_width + 0.5), (int) view_heigt);
		}
		rect_x_star = thumb_width / 2;
		rect_x_end = view_width - thumb_width / 2;
		rect_y_star = view_heigt - rect_heiht;
		rect_y_end = view_heigt;
		// Range of the thumb's left edge, so its center spans rect_x_star to rect_x_end.
		rect_length = view_width - thumb_width;
		// Text center line at three sevenths of the height, above the track.
		textCenterHeigt = 3 * view_heigt / 7;
		// Applies a deferred setProgressValue now that rect_length is known; a stored 0 needs no
		// change since bit_left starts at 0.
		if (isnoShow && currentPercent != 0) {
			bit_left = currentPercent * rect_length;
			isnoShow = false;
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int mode = MeasureSpec.getMode(heightMeasureSpec);
		if (mode == MeasureSpec.AT_MOST) {
			// Only an AT_MOST height is replaced, with 100 px; the width comes from its spec
			// unchanged.
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(100, mode);
		}
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		paint.setColor(progressbgColor);
		drawRect(rect_x_star, rect_y_star, rect_x_end, rect_y_end, dp2px(1), canvas);

		float leftX = bit_left + thumb_width / 2;

		paint.setColor(progressColor);
		drawRect(rect_x_star, rect_y_star, leftX, rect_y_end, dp2px(1), canvas);

		if (bitmapBg != null) {
			canvas.drawBitmap(bitmapBg, bit_left, 0, paint);
		}

		// For rect_length 300 and bit_left 150 this gives 150.5 / 300.5 ≈ 0.501, and with max 100
		// the value is 50; at bit_left 300 it gives exactly 1.
		percent = (float) ((bit_left + 0.5) / (rect_length + 0.5));
		value = (int) (percent * max + 0.5f);
		paint.setColor(valueColor);
		paint.setTextSize(valueSize);
		paint.setTextAlign(Paint.Align.CENTER);
		Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
		// fontMetrics.top is negative, so subtracting (top + bottom) / 2 from the center places
		// the baseline where the glyph box is vertically centered on textCenterHeigt.
		int y = (int) ((2 * textCenterHeigt - fontMetrics.bottom - fontMetrics.top) / 2);
		canvas.drawText(String.valueOf(value), leftX, y, paint);
	}

	public void setPercent(float percent0_1) {
		// Values outside 0..1 are ignored; before layout rect_length is 0, so the thumb lands at
		// the start.
		if (percent0_1 >= 0 && percent0_1 <= 1) {
			bit_left = rect_length * percent0_1;
			invalidate();
		}
	}

	/**
	 * Before layout this returns whatever percent was last computed, initially 0.
	 */
	public float getPercent() {
		// Recomputes from the thumb position once the view has a size.
		if (rect_length != 0) {
			percent = (float) ((bit_left + 0.5) / (rect_length + 0.5));
		}
		return percent;
	}

	public void setProgressValue(int progress) {
		// Ignores a progress above max or a max of 0; e.g. progress 25 with max 100 gives a
		// percent of 0.25.
		if (max != 0 && max >= progress) {
			float percent = (float) progress / max;
			if (rect_length == 0) {
				currentPercent = percent;
				isnoShow = true;
			} else {
				bit_left = rect_length * percent;
			}
			invalidate();
		}
	}

	public int getProgressValue() {
		if (rect_length != 0) {
			percent = (float) ((bit_left + 0.5) / (rect_length + 0.5));
			value = (int) (percent * max + 0.5f);
		}
		return value;
	}

	/**
	 * Changing max does not move the thumb; the next draw or getProgressValue recomputes the value
	 * against it.
	 */
	public void setMax(int max) {
		this.max = max;
	}

	/**
	 * 缩放Bitmap
	 */
	public Bitmap zoomImage(Bitmap bitmap, int width, int height) {
		// 记录宽高值
		int width0 = bitmap.getWidth();
		int height0 = bitmap.getHeight();
		// 创建要绑定的Matrix
		Matrix matrix = new Matrix();
		// 缩放比例
		float scaleWidth = ((float) width / width0);
		float scaleHeight = ((float) height / height0);
		// 缩放Image
		matrix.postScale(scaleWidth, scaleHeight);
		return Bitmap.createBitmap(bitmap, 0, 0, width0, height0, matrix, true);
	}

	private void drawRect(float startX, float startY, float endX, float endY, float radius, Canvas canvas) {
		// Four corners, each with an x and a y radius, all equal.
		float[] floats = new float[] { radius, radius, radius, radius, radius, radius, radius, radius };
		Path path = new Path();
		RectF r = new RectF(startX, startY, endX, endY);
		path.addRoundRect(r, floats, Path.Direction.CW);
		canvas.drawPath(path, paint);
	}

	/**
	 * Converts dp to pixels for the current screen density.
	 */
	private int dp2px(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			float x = event.getX();
			// Clamping the touch to the track ends keeps bit_left within 0..rect_length.
			if (x < rect_x_star) {
				x = rect_x_star;
			} else if (x > rect_x_end) {
				x = rect_x_end;
			}
			bit_left = x - thumb_width / 2;
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
			if (listener != null) {
				// Percent and progress are read from the thumb position.
				listener.onUp(getPercent(), getProgressValue(), CustomSeekBar.this);
			}
			break;
		}
		return super.onTouchEvent(event);
	}

	public void setOnCustomSeekBarChangeListener(OnCustomSeekBarChangeListener listener) {
		this.listener = listener;
	}
}
