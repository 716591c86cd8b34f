/*
 * The constructor builds both tabs and shows the left one as selected. A tap first restyles the
 * tabs and then tells the listener, if one is set. Tapping the tab that is already selected still
 * calls the listener.
 */
package com.prirolia.custom_view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Two tabs side by side (left and right text); a tap selects one and tells the listener whether it is the left.
 */
public class LightRgbTagView extends LinearLayout {

	private TextView txt_left, txt_right;
	private OnTagChangeListener onTagChangeListener;

	public LightRgbTagView(Context context) {
		this(context, null);
	}

	public LightRgbTagView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		txt_left = newTag(context, true);
		txt_right = newTag(context, false);
		// The left tab starts selected. No listener can be set yet, so none is called.
		setSelect(true);
	}

	private TextView newTag(Context context, final boolean left) {
		TextView tag = new TextView(context);
		tag.setGravity(Gravity.CENTER);
		// This padding is in pixels, not dp.
		tag.setPadding(20, 10, 20, 10);
		tag.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				setSelect(left);
				if (onTagChangeListener != null) {
					onTagChangeListener.tagChange(LightRgbTagView.this, left);
				}
			}
		});
		// Both tabs have weight 1, so after their content widths they split the leftover width
		// equally.
		addView(tag, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1));
		return tag;
	}

	public void setLeftText(String text) {
		txt_left.setText(text);
	}

	public void setRightText(String text) {
		txt_right.setText(text);
	}

	/** Shows the left tab (true) or the right one (false) as selected, without calling the listener. */
	public void setSelect(boolean left) {
		// The selected tab gets a blue background with white text, the other a light grey
		// background with dark grey text.
		txt_left.setBackgroundColor(left ? Color.parseColor("#1E88E5") : Color.LTGRAY);
		txt_left.setTextColor(left ? Color.WHITE : Color.DKGRAY);
		txt_right.setBackgroundColor(left ? Color.LTGRAY : Color.parseColor("#1E88E5"));
		txt_right.setTextColor(left ? Color.DKGRAY : Color.WHITE);
	}

	public void setOnTagChangeListener(OnTagChangeListener onTagChangeListener) {
		this.onTagChangeListener = onTagChangeListener;
	}

	public interface OnTagChangeListener {
		void tagChange(View v, boolean isLeft);
	}
}
