package com.prirolia.custom_view;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Password entry of a fixed number of cells (the lock's dynamic password). Child 0 is a hidden
 * EditText that takes the keyboard input; over it a row of cells shows one digit each, masked
 * while the password is hidden. The listener gets the whole text after every change.
 */
public class PayPwdEditText extends RelativeLayout {

	private final EditText editText;
	private final LinearLayout cells;
	private TextView[] textViews = new TextView[0];
	private int pwdlength;
	private boolean isHide = true;
	private OnTextFinishListener onTextFinishListener;

	public PayPwdEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		editText = new EditText(context);
		editText.setInputType(InputType.TYPE_CLASS_NUMBER);
		editText.setCursorVisible(false);
		editText.setTextColor(Color.TRANSPARENT);
		editText.setBackgroundColor(Color.TRANSPARENT);
		addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		cells = new LinearLayout(context);
		addView(cells, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// Taps on the cells go to the EditText, which holds the focus and the keyboard, its cursor after the digits held.
		cells.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				editText.requestFocus();
				editText.setSelection(editText.length());
			}
		});
		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				showText();
				if (onTextFinishListener != null) {
					onTextFinishListener.onFinish(s.toString());
				}
			}
		});
	}

	/**
	 * Builds pwdlength cells on the background bgdrawable, split by lines splilinewidth dp wide in
	 * splilinecolor; digits are drawn in pwdcolor at pwdsize sp. Clears what was typed.
	 */
	public void initStyle(int bgdrawable, int pwdlength, float splilinewidth, int splilinecolor, int pwdcolor, int pwdsize) {
		this.pwdlength = pwdlength;
		cells.removeAllViews();
		cells.setBackgroundResource(bgdrawable);
		textViews = new TextView[pwdlength];
		int lineWidth = Math.max(1, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, splilinewidth, getResources().getDisplayMetrics()));
		for (int i = 0; i < pwdlength; i++) {
			if (i > 0) {
				View line = new View(getContext());
				line.setBackgroundColor(getResources().getColor(splilinecolor));
				cells.addView(line, new LinearLayout.LayoutParams(lineWidth, LinearLayout.LayoutParams.MATCH_PARENT));
			}
			TextView textView = new TextView(getContext());
			textView.setGravity(Gravity.CENTER);
			textView.setTextColor(getResources().getColor(pwdcolor));
			textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, pwdsize);
			cells.addView(textView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
			textViews[i] = textView;
		}
		editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(pwdlength)});
		editText.setText("");
	}

	/** As above, with the cells filled with pwd (a password the lock already has), the cursor after it. */
	public void initStyle(String pwd, int bgdrawable, int pwdlength, float splilinewidth, int splilinecolor, int pwdcolor, int pwdsize) {
		initStyle(bgdrawable, pwdlength, splilinewidth, splilinecolor, pwdcolor, pwdsize);
		editText.setText(pwd);
		editText.setSelection(editText.length());
	}

	public int getPwdlength() {
		return pwdlength;
	}

	/** isHide true masks the digits, false shows them. */
	public void setShowPwd(boolean isHide) {
		this.isHide = isHide;
		showText();
	}

	public void setOnTextFinishListener(OnTextFinishListener onTextFinishListener) {
		this.onTextFinishListener = onTextFinishListener;
	}

	private void showText() {
		String text = editText.getText().toString();
		for (int i = 0; i < textViews.length; i++) {
			textViews[i].setText(i < text.length() ? (isHide ? "●" : String.valueOf(text.charAt(i))) : "");
		}
	}

	public interface OnTextFinishListener {
		void onFinish(String str);
	}
}
