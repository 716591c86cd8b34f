/*
 * TextView that always claims focus and ignores focus-loss notifications, so a marquee line keeps
 * scrolling without real focus.
 */
package com.prirolia.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 跑马灯
 */
public class MarqueeTextView extends TextView {

	public MarqueeTextView(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
	}

	public MarqueeTextView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	public MarqueeTextView(final Context context) {
		super(context);
	}

	@Override
	protected void onFocusChanged(final boolean focused, final int direction, final Rect previouslyFocusedRect) {
		// Only gaining focus reaches TextView; losing it is dropped, so scrolling does not stop.
		if (focused) {
			super.onFocusChanged(focused, direction, previouslyFocusedRect);
		}
	}

	@Override
	public void onWindowFocusChanged(final boolean focused) {
		if (focused) {
			super.onWindowFocusChanged(focused);
		}
	}

	@Override
	public boolean isFocused() {
		return true;
	}

}
