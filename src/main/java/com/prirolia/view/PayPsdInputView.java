package com.prirolia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.ArrowKeyMovementMethod;
import android.text.method.MovementMethod;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Password box of maxCount cells (6, or the length of the password to compare) that shows a dot per
 * typed digit. When the last cell is filled
 * it compares the input with the password given to setComparePassword: onEqual or onDifference;
 * with no password to compare, inputFinished. It is an editable TextView (as EditText is), so its
 * text property takes a plain string.
 */
public class PayPsdInputView extends TextView {

	public interface onPasswordListener {
		void onDifference(String oldPsd, String newPsd);

		void onEqual(String psd);

		void inputFinished(String inputPsd);
	}

	private int maxCount = 6;
	private String comparePassword;
	private onPasswordListener listener;
	private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public PayPsdInputView(Context context) {
		this(context, null);
	}

	public PayPsdInputView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxCount)});
		setInputType(InputType.TYPE_CLASS_NUMBER);
		setFocusable(true);
		setFocusableInTouchMode(true);
		setCursorVisible(false);
		setTextColor(Color.TRANSPARENT);
		setBackgroundColor(Color.TRANSPARENT);
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setStrokeWidth(2);
		borderPaint.setColor(Color.parseColor("#CCCCCC"));
		dotPaint.setColor(Color.parseColor("#333333"));
	}

	/** The box gets one cell per character of the password to compare (e.g. a 4-digit code). */
	public void setComparePassword(String comparePassword, onPasswordListener listener) {
		this.comparePassword = comparePassword;
		this.listener = listener;
		if (comparePassword != null && !comparePassword.isEmpty()) {
			maxCount = comparePassword.length();
			setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxCount)});
			invalidate();
		}
	}

	@Override
	protected boolean getDefaultEditable() {
		return true;
	}

	@Override
	protected MovementMethod getDefaultMovementMethod() {
		return ArrowKeyMovementMethod.getInstance();
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
		invalidate();
		if (listener == null || text == null || text.length() != maxCount) return;
		String input = text.toString();
		if (comparePassword == null || comparePassword.isEmpty()) {
			listener.inputFinished(input);
		} else if (comparePassword.equals(input)) {
			listener.onEqual(input);
		} else {
			listener.onDifference(comparePassword, input);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cell = getWidth() / (float) maxCount;
		int length = getText() == null ? 0 : getText().length();
		for (int i = 0; i < maxCount; i++) {
			canvas.drawRect(i * cell + 2, 2, (i + 1) * cell - 2, getHeight() - 2, borderPaint);
			if (i < length) {
				canvas.drawCircle(i * cell + cell / 2, getHeight() / 2f, Math.min(cell, getHeight()) / 8, dotPaint);
			}
		}
	}
}
