/*
 * A push-to-talk image button. While it is pressed, a centred "talking" text view is added to the
 * RelativeLayout given with setLayout, and it is removed when the press ends. Each change is also
 * passed to the pressed hook, which does nothing here and is meant for subclasses to override. A
 * disabled button declines touches.
 */
package com.prirolia.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirolia.system.R;

/**
 * 对讲按钮: while it is held down, a "talking" tip shows in the layout given with setLayout; pressed() tells
 * subclasses when it goes down and up.
 */
public class AudioRecordButton extends ImageView {

	private RelativeLayout layout;
	private TextView tip;

	public AudioRecordButton(Context context) {
		super(context);
	}

	public AudioRecordButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setLayout(RelativeLayout layout) {
		this.layout = layout;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false here means no tip is shown and pressed is not called.
		if (!isEnabled()) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// The tip is shown before pressed(true), and hidden before pressed(false).
			showTip(true);
			pressed(true);
			return true;
		case MotionEvent.ACTION_UP:
		// A cancelled gesture ends like a lift, so pressed(false) follows pressed(true) even when
		// a parent takes the touch.
		case MotionEvent.ACTION_CANCEL:
			showTip(false);
			pressed(false);
			return true;
		}
		// Other actions, such as a move, go to the normal ImageView handling.
		return super.onTouchEvent(event);
	}

	protected void pressed(boolean isPressDown) {
	}

	private void showTip(boolean show) {
		// Without a layout no tip is shown, but pressed is still called.
		if (layout == null) {
			return;
		}
		// The tip == null check stops a second down event from adding a second tip.
		if (show && tip == null) {
			tip = new TextView(getContext());
			tip.setText(R.string.mcriophoneing);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.CENTER_IN_PARENT);
			tip.setGravity(Gravity.CENTER);
			layout.addView(tip, params);
		} else if (!show && tip != null) {
			layout.removeView(tip);
			// The field is cleared so that the next press builds a new tip.
			tip = null;
		}
	}
}
