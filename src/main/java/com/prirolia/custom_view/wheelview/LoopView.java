package com.prirolia.custom_view.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.prirolia.view.CustomWheelView;

/**
 * Wheel of the old pickers: the text wheel with its text size in sp (held to maxTextHeight pixels),
 * a unit drawn beside the middle item, and the index of the settled item handed to an
 * OnItemSelectedListener. setInitPosition moves the selection at once.
 */
public class LoopView extends CustomWheelView {

	private final Paint unitPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private String unit;
	private float textSize;
	private int maxTextHeight;
	private OnItemSelectedListener listener;

	public LoopView(Context context) {
		this(context, null);
	}

	public LoopView(Context context, AttributeSet attrs) {
		super(context, attrs);
		unitPaint.setColor(Color.parseColor("#333333"));
		unitPaint.setTextAlign(Paint.Align.LEFT);
		setOnItemSelectListener(new OnItemSelectListener() {
			@Override
			public void onItemSelect(int position, String selectedText) {
				onItemSelected();
			}
		});
	}

	public void setTextSize(float size) {
		textSize = size * getResources().getDisplayMetrics().scaledDensity;
		applyTextSize();
	}

	public void setMaxTextHeight(int maxTextHeight) {
		this.maxTextHeight = maxTextHeight;
		applyTextSize();
	}

	private void applyTextSize() {
		float size = maxTextHeight > 0 && textSize > maxTextHeight ? maxTextHeight : textSize;
		if (size > 0) {
			setPaintTextSize(size);
			unitPaint.setTextSize(size * 0.8f);
		}
	}

	public void setViewPadding(int left, int top, int right, int bottom) {
		setPadding(left, top, right, bottom);
	}

	public void setUnit(String unit) {
		this.unit = unit;
		invalidate();
	}

	public void setListener(OnItemSelectedListener listener) {
		this.listener = listener;
	}

	@Override
	public void setInitPosition(int initPosition) {
		super.setInitPosition(initPosition);
		refresh();
	}

	/** Tells the listener the item now selected. */
	public void onItemSelected() {
		if (listener != null) {
			listener.onItemSelected(getCurrentSelectedItem());
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (unit != null && !getItems().isEmpty()) {
			float x = getWidth() / 2f + unitPaint.measureText(getCurrentSelected()) * 0.7f + unitPaint.getTextSize() / 2;
			canvas.drawText(unit, x, getHeight() / 2f - (unitPaint.descent() + unitPaint.ascent()) / 2, unitPaint);
		}
	}
}
