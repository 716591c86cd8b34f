/*
 * Draws a dial as a grey 270° track with a coloured arc over it that is proportional to
 * currentValue within minValue..maxValue. A touch is turned into an angle around the view's
 * centre, then into a whole value that is clamped. The listener gets the arc's sweep in degrees,
 * not the value. The fill colour follows isActive, while touch handling checks isON directly.
 */
package com.prirolia.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Temperature dial: a 270-degree arc from minValue to maxValue with the current value filled in.
 * Dragging moves the value and reports degreeChange(degree, false); lifting the finger reports
 * degreeChange(degree, true). setCurrentValue only redraws. Touches are taken only while isON.
 */
public class TurntableView2 extends View {

	/**
	 * Canvas angles start at 3 o'clock and turn clockwise, so the track starts at the lower left
	 * and ends at 45°, the lower right, leaving a 90° gap at the bottom.
	 */
	private static final float START = 135f;
	private static final float SWEEP = 270f;

	public boolean isON;
	private int minValue = 0;
	/**
	 * The defaults give a 0..14 range.
	 */
	private int maxValue = 14;
	private int currentValue;
	private OnDegreeChangeListener degreeChangeListener;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();

	public interface OnDegreeChangeListener {
		void degreeChange(float degree, boolean isFling);
	}

	public TurntableView2(Context context) {
		this(context, null);
	}

	public TurntableView2(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setStyle(Paint.Style.STROKE);
	}

	public void setDegreeChangeListener(OnDegreeChangeListener listener) {
		this.degreeChangeListener = listener;
	}

	public void setMinValue(int minValue) {
		this.minValue = minValue;
		invalidate();
	}

	public void setMaxValue(int maxValue) {
		this.maxValue = maxValue;
		invalidate();
	}

	public void setCurrentValue(int value) {
		// For example, 20 with the default maximum becomes 14. Later calls to setMinValue or
		// setMaxValue do not clamp the stored value again.
		currentValue = Math.max(minValue, Math.min(maxValue, value));
		invalidate();
	}

	public int getCurrentValue() {
		return currentValue;
	}

	protected boolean isActive() {
		return isON;
	}

	private float degree() {
		// For example, a value of 7 in 0..14 gives 270 × 7 / 14 = 135°. If min equals max, the
		// result is 0, which avoids dividing by zero.
		return maxValue == minValue ? 0 : SWEEP * (currentValue - minValue) / (maxValue - minValue);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The stroke is a tenth of the smaller side. The oval is inset by one stroke so the thick
		// arc stays inside the view.
		float stroke = Math.min(getWidth(), getHeight()) / 10f;
		paint.setStrokeWidth(stroke);
		oval.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
		paint.setColor(Color.LTGRAY);
		canvas.drawArc(oval, START, SWEEP, false, paint);
		// Uses the same hue when on, grey when off, with isActive open to override in a subclass.
		paint.setColor(isActive() ? Color.rgb(30, 136, 229) : Color.GRAY);
		canvas.drawArc(oval, START, degree(), false, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isON) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
		case MotionEvent.ACTION_UP:
			// atan2 with y pointing down gives the canvas angle of the finger around the centre,
			// from -180 to 180.
			float angle = (float) Math.toDegrees(Math.atan2(event.getY() - getHeight() / 2f, event.getX() - getWidth() / 2f));
			// Measured from the arc's start and brought into 0..360. For example, a touch straight
			// above the centre gives -90, then 135, which is the middle of the arc.
			float pos = ((angle - START) % 360 + 360) % 360;
			if (pos > SWEEP) {
				// Touches in the bottom gap snap to the nearer end. For example, pos 300 is 30
				// past the end, which is less than 45, so it becomes the maximum, while pos 340
				// becomes the minimum.
				pos = pos - SWEEP < (360 - SWEEP) / 2 ? SWEEP : 0;
			}
			// For example, pos 135 in 0..14 gives 0 + round(0.5 × 14) = 7.
			setCurrentValue(minValue + Math.round(pos / SWEEP * (maxValue - minValue)));
			if (degreeChangeListener != null) {
				// Reports the sweep after clamping and rounding, so it moves in whole steps. The
				// second argument is true only when the finger lifts.
				degreeChangeListener.degreeChange(degree(), event.getAction() == MotionEvent.ACTION_UP);
			}
			return true;
		}
		return super.onTouchEvent(event);
	}
}
