/*
 * Draws a seek bar by hand: a rounded track, a filled part up to the thumb centre, a scaled thumb
 * bitmap and the numeric value above it. onSizeChanged derives all geometry. bit_left, the thumb's
 * left offset from 0 to rect_length, is the only position state, and onDraw and the getters derive
 * the percent and value from it. Down and move drag the thumb; up reports to the listener. A value
 * set before the size is known is kept and applied in onSizeChanged.
 */
package com.prirolia.custom_view;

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
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.prirolia.system.R;

/**
 * 自定义SeekBar   圆形滑动按钮
 */

public class CustomSeekBar extends View {

	private Paint paint;
	/**
	 * bit_left is the thumb's left edge; rect_x_star and rect_x_end are the ends of the track
	 * where the thumb centre can go.
	 */
	private float thumb_width, rect_heiht, view_heigt,
			view_width, bit_left, rect_x_star, rect_x_end, rect_y_star,
			rect_y_end, rect_length, textCenterHeigt;
	private Bitmap bitmapBg;
	private int progressbgColor, progressColor, max, value,
			thumb, valueColor;
	private float valueSize;
	private float percent;
	private boolean isnoShow;
	private float currentPercent;
	private BitmapDrawable thumb_d;

	public CustomSeekBar(Context context) {
		this(context, null);
	}

	public CustomSeekBar(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.CustomSeekBar);
				progressbgColor = typedArray.getColor(2,
						Color.parseColor("#ECECEC"));
				progressColor = typedArray.getColor(1,
						Color.parseColor("#39A1E8"));
				valueColor = typedArray.getColor(4, Color.WHITE);
		valueSize = typedArray.getDimension(5, dp2px(12));
		thumb = typedArray.getResourceId(3, R.drawable.percentage_curtains_thumb2);
		max = typedArray.getInteger(0, 100);
		typedArray.recycle();
		init();
	
	}
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// On every event, asks the parent not to intercept, so a scrolling parent cannot take
		// horizontal drags.
		getParent().requestDisallowInterceptTouchEvent(true);
		return super.dispatchTouchEvent(ev);
	}

	private void init() {
		paint = new Paint();
		paint.setStyle(Paint.Style.FILL);
		paint.setAntiAlias(true);

		// Being clickable makes super.onTouchEvent return true on down, so move and up events keep
		// arriving.
		setClickable(true);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		view_heigt = h; // 控件高度设定为滑动圆点的直径
		// E.g. h 100 gives a 93 px thumb and a 20 px track along the bottom (80 to 100), leaving w
		// - 93 for travel.
		thumb_width = view_heigt * 0.93f; // 滑动圆点的宽度 为直径*0.93
		view_width = w; // 控件总宽度
		rect_heiht = view_heigt * 0.2f;
		if (thumb !=0 ) {
			// The thumb resource is cast to BitmapDrawable.
			thumb_d = (BitmapDrawable) getContext().getResources().getDrawable(thumb);
		}
		if (thumb_d != null)
			bitmapBg = zoomImage(thumb_d.getBitmap(), (int) (thumb_width + 0.5), (int) view_heigt); 	//按比例缩放控件

		rect_x_star = thumb_width / 2;
		rect_x_end = view_width - thumb_width / 2;  //滑动的两端点
		rect_y_star = h - rect_heiht;
		rect_y_end = h;
		rect_length = view_width - thumb_width; //有效使用控件 宽度
		textCenterHeigt = view_heigt * 3.0f / 7;

		// A pending value from setProgressValue is applied once; a pending 0 leaves bit_left as it
		// is.
		if (isnoShow && currentPercent != 0) {
			bit_left = rect_length * currentPercent; // 初始未知长度
			isnoShow = false;
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int height_spec = MeasureSpec.getMode(heightMeasureSpec);
		if(height_spec == MeasureSpec.AT_MOST) {
			// With wrap_content the height is fixed at 100 pixels. The width argument is the size
			// taken from its measure spec.
			setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), 100);
		}else {
			setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// 绘制底部进度条
		paint.setColor(progressbgColor);
		drawRect(rect_x_star, rect_y_star, rect_x_end, rect_y_end, dp2px(1), canvas);

		float drawX = bit_left + thumb_width / 2;  //滑块中心位置

		// 绘制进度条
		paint.setColor(progressColor);
		drawRect(rect_x_star, rect_y_star, drawX, rect_y_end, dp2px(1), canvas);

		if (bitmapBg != null) {
			canvas.drawBitmap(bitmapBg, bit_left, 0, paint);//滑块
		}

		//百分比显示 与文字
		percent = (float) ((bit_left + 0.5) / (rect_length + 0.5));
		value = (int) (percent * max + 0.5f);
		// The text is painted in valueColor, read from the attributes.
		paint.setColor(valueColor);
		paint.setTextSize(valueSize);
		paint.setTextAlign(Paint.Align.CENTER);

		Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
		// Puts the text's vertical middle on textCenterHeigt by offsetting the baseline by the
		// average of the font's top and bottom.
		int baseline = (int) ((textCenterHeigt * 2 - fontMetrics.bottom - fontMetrics.top) / 2);
		canvas.drawText(String.valueOf(value), drawX, baseline, paint);
	}

	public void setPercent(float percent) {
		// Values outside 0..1 are ignored; before sizing, rect_length is 0, so bit_left becomes 0.
		if (percent >= 0 && percent <= 1) {
			bit_left = rect_length * percent;
			invalidate(); // 刷新绘制视图
		}
	}

	public float getPercent() {
		// Recomputes from the thumb position once the view has a size.
		if (rect_length != 0) {
			percent = (float) ((bit_left + 0.5) / (rect_length + 0.5));
		}
		return percent;
	}

	public void setProgressValue(int value) {
		// Ignored when max is 0 or the value is above max.
		if(max == 0 || max<value) {
			return;
		}
		// E.g. 30 of 100 gives 0.3 of rect_length.
		float currentPercent = (float) value / max;
		if (rect_length == 0) {
			this.currentPercent = currentPercent;
			isnoShow = true;
		} else {
			bit_left = rect_length * currentPercent;
		}
		invalidate();
	}

	public int getProgressValue() {
		if (rect_length != 0) {
			percent = (float) ((bit_left + 0.5) / (rect_length + 0.5));
			value = (int) (percent * max + 0.5f);
		}
		return value;
	}

	public void setMax(int max) {
		this.max = max;
	}

	/**
	 * 缩放图片:不进行压缩
	 *
	 * @param bitmap
	 * @param new_Width[设置图片宽度]
	 * @param new_Height[设置图片高度]
	 * @return
	 */
	public Bitmap zoomImage(Bitmap bitmap, int new_Width, int new_Height) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		Matrix matrix = new Matrix();
		matrix.postScale(((float) new_Width) / width, ((float) new_Height) / height); // new_Width缩小比列
		// Builds a new bitmap, scaled by the matrix with filtering on.
		Bitmap newbmp = Bitmap.createBitmap(bitmap, 0, 0, width, height,
				matrix, true);
		return newbmp;
	}

	private void drawRect(float left, float top, float right, float bottom, float rx, Canvas canvas) {
		// The same radius is used for the x and y of all four corners.
		float []rarr = {rx, rx, rx, rx, rx, rx, rx, rx};
		Path path = new Path();
		path.addRoundRect(new RectF(left, top, right, bottom), rarr, Path.Direction.CW);
		canvas.drawPath(path, paint);
	}

	private int dp2px(int dp) {
		DisplayMetrics dm = getResources().getDisplayMetrics();
		return (int) TypedValue.applyDimension( TypedValue.COMPLEX_UNIT_DIP, dp, dm);
	}
	private OnCustomSeekBarChangeListener listener;
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_MOVE:
				float x = event.getX();
				// Clamps the touch to the track ends so the thumb stays inside the view.
				if (x < rect_x_star) {
					x = rect_x_star;
				} else if (x > rect_x_end) {
					x = rect_x_end;
				}
				bit_left = x - thumb_width / 2;
				invalidate();
				break;
			case MotionEvent.ACTION_UP:
				if(listener!=null){
					// The getters recompute from bit_left, so the listener sees the released
					// position.
					listener.onUp(getPercent(),getProgressValue(),this);
				}
				break;
		}
		// The result comes from View's own handling, which is true because the view is clickable.
		return super.onTouchEvent(event);
	}
	public interface OnCustomSeekBarChangeListener{
		 void onUp(float percent, int progress,CustomSeekBar seekBar);
	}
	public void setOnCustomSeekBarChangeListener(OnCustomSeekBarChangeListener changeListener){
		this.listener = changeListener;
	}
}
