package com.prirolia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Button of any shape: a touch counts only where its TouchChecker says the shape is (e.g. the
 * opaque pixels of its image); elsewhere the touch passes on to the views below.
 */
public class IrregularButton extends ImageView {

	public interface TouchChecker {
		/** Whether (x, y), in view coordinates, lies on the button of the given size. */
		boolean isInTouchArea(int x, int y, int width, int height);
	}

	private TouchChecker touchChecker;

	public IrregularButton(Context context) {
		super(context);
	}

	public IrregularButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTouchChecker(TouchChecker touchChecker) {
		this.touchChecker = touchChecker;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN && touchChecker != null
				&& !touchChecker.isInTouchArea((int) event.getX(), (int) event.getY(), getWidth(), getHeight())) {
			return false;
		}
		return super.onTouchEvent(event);
	}
}
