/*
 * Keeps value always inside the range, wrapping or clamping it through normalize. Setters pass
 * through setValueInternal without notifying; only drags report old and new value to the listener.
 * The three rows split the padded height, and both drawing and drag steps use that row height.
 */
package com.prirolia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Vertical wheel that picks an int between minValue and maxValue: the selected value in the middle,
 * its neighbours above and below, and an optional hint (a unit) beside it. Dragging by one row
 * height moves the value by one; with wrapSelectorWheel the wheel runs round from max to min.
 */
public class NumberPickerView extends View {

	public interface OnValueChangeListener {
		void onValueChange(NumberPickerView picker, int oldVal, int newVal);
	}

	private static final int SHOWN_COUNT = 3;

	private int minValue = 0;
	private int maxValue = 0;
	/**
	 * The default range is 0 to 0, so value stays 0 until a range is set.
	 */
	private int value = 0;
	private boolean wrapSelectorWheel = true;
	private String[] displayedValues;
	private String hintText = "";
	private OnValueChangeListener listener;

	private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint hintPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float downY;
	/**
	 * The value at touch down; each drag event sets the value from it rather than adding to the
	 * current one.
	 */
	private int downValue;

	public NumberPickerView(Context context) {
		this(context, null);
	}

	public NumberPickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = context.getResources().getDisplayMetrics().density;
		selectedPaint.setColor(Color.parseColor("#333333"));
		selectedPaint.setTextSize(20 * density);
		selectedPaint.setTextAlign(Paint.Align.CENTER);
		normalPaint.setColor(Color.parseColor("#AAAAAA"));
		normalPaint.setTextSize(16 * density);
		normalPaint.setTextAlign(Paint.Align.CENTER);
		hintPaint.setColor(Color.parseColor("#333333"));
		hintPaint.setTextSize(14 * density);
	}

	public void setOnValueChangedListener(OnValueChangeListener listener) {
		this.listener = listener;
	}

	public int getMinValue() {
		return minValue;
	}

	public void setMinValue(int minValue) {
		this.minValue = minValue;
		// Keeps min at or below max, then re-fits the value, e.g. range 0 to 10 with value 3 and
		// setMinValue(5) gives 5 when clamping but 9 when wrapping.
		if (maxValue < minValue) maxValue = minValue;
		setValueInternal(value, false);
	}

	public int getMaxValue() {
		return maxValue;
	}

	public void setMaxValue(int maxValue) {
		this.maxValue = maxValue;
		// Mirrors setMinValue: min is pulled down to max, then the value is re-fitted.
		if (minValue > maxValue) minValue = maxValue;
		setValueInternal(value, false);
	}

	public int getValue() {
		return value;
	}

	public void setValue(int value) {
		setValueInternal(value, false);
	}

	public String[] getDisplayedValues() {
		return displayedValues;
	}

	public void setDisplayedValues(String[] displayedValues) {
		this.displayedValues = displayedValues;
		invalidate();
	}

	public boolean getWrapSelectorWheel() {
		return wrapSelectorWheel;
	}

	public void setWrapSelectorWheel(boolean wrapSelectorWheel) {
		// Neither re-fits the value nor redraws; it takes effect at the next set or draw.
		this.wrapSelectorWheel = wrapSelectorWheel;
	}

	public void setHintText(String hintText) {
		this.hintText = hintText == null ? "" : hintText;
		invalidate();
	}

	/** Label of a value: its entry in displayedValues (index value - minValue), else the number. */
	public String getLabel(int value) {
		int index = value - minValue;
		// E.g. min 1 and labels {"A", "B", "C"}: value 3 gives "C" and value 4 gives "4".
		if (displayedValues != null && index >= 0 && index < displayedValues.length) {
			return displayedValues[index];
		}
		return String.valueOf(value);
	}

	private int normalize(int newValue) {
		// The setters keep max at or above min, so count is at least 1.
		int count = maxValue - minValue + 1;
		if (wrapSelectorWheel && count > 0) {
			// The double modulo also maps values below min, e.g. range 0 to 59: -1 gives 59 and 61
			// gives 1.
			return minValue + (((newValue - minValue) % count) + count) % count;
		}
		return Math.max(minValue, Math.min(maxValue, newValue));
	}

	private void setValueInternal(int newValue, boolean notify) {
		int oldValue = value;
		value = normalize(newValue);
		invalidate();
		// Notifies only real changes, so drag moves within the same rounded step report nothing.
		if (notify && oldValue != value && listener != null) {
			listener.onValueChange(this, oldValue, value);
		}
	}

	private float rowHeight() {
		int h = getHeight() - getPaddingTop() - getPaddingBottom();
		// Padding is left out; before layout two text heights are used.
		return h > 0 ? h / (float) SHOWN_COUNT : selectedPaint.getTextSize() * 2;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// E.g. 20 dp text at density 3 is 60 px, so 360 px plus padding.
		int wanted = (int) (selectedPaint.getTextSize() * 2 * SHOWN_COUNT) + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(wanted, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float row = rowHeight();
		float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
		// The middle of the three rows, one and a half rows below the top padding.
		float centerY = getPaddingTop() + row * SHOWN_COUNT / 2f;
		for (int offset = -1; offset <= 1; offset++) {
			int shown = value + offset;
			// Without wrapping, a neighbour outside the range is left blank, e.g. no row above
			// when value equals min.
			if (!wrapSelectorWheel && (shown < minValue || shown > maxValue)) continue;
			Paint paint = offset == 0 ? selectedPaint : normalPaint;
			float baseline = centerY + offset * row - (paint.descent() + paint.ascent()) / 2;
			// With wrapping the neighbour runs round, e.g. 59 in 0 to 59 shows 0 below it.
			canvas.drawText(getLabel(normalize(shown)), centerX, baseline, paint);
		}
		if (hintText.length() > 0) {
			// The hint starts half its text size beyond the right edge of the centred label, so it
			// moves with the label's width.
			float x = centerX + selectedPaint.measureText(getLabel(value)) / 2 + hintPaint.getTextSize() / 2;
			canvas.drawText(hintText, x, centerY - (hintPaint.descent() + hintPaint.ascent()) / 2, hintPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downY = event.getY();
				downValue = value;
				// Keeps a scrolling parent from taking over the drag.
				getParent().requestDisallowInterceptTouchEvent(true);
				return true;
			case MotionEvent.ACTION_MOVE:
			case MotionEvent.ACTION_UP:
				// Dragging down shows the smaller values above, as on a wheel.
				int steps = Math.round((downY - event.getY()) / rowHeight());
				// E.g. a drag up of 2.4 rows from value 10 rounds to 2 steps and sets 12; the
				// listener fires once per new value.
				setValueInternal(downValue + steps, true);
				return true;
			default:
				return super.onTouchEvent(event);
		}
	}
}
