/*
 * Pull-to-refresh container that also reports long vertical swipes and leaves sideways drags to
 * its children. onInterceptTouchEvent records the down point and stops intercepting once a move
 * drifts sideways past the touch slop. On release, if vertical travel exceeds slid_distance, it
 * reports the direction to the listener set through setSlidVerticalListener. Events that are not
 * returned early still reach the base class.
 */
package com.prirolia.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class HSwipeRefreshLayout extends SwipeRefreshLayout {
	boolean		isSlidUp		= true;
	int			slid_distance	= 0;
	private float mPrevX;

	private float mPrevY;

	private int	mTouchSlop;

	SlidVerticalListener	slidVerticalListener;

	public HSwipeRefreshLayout(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		setColorScheme(
						android.R.color.holo_blue_bright,
						android.R.color.holo_green_light,
						android.R.color.holo_orange_light,
						android.R.color.holo_red_light);
		final DisplayMetrics metrics = new DisplayMetrics();
		metrics.setTo(context.getResources().getDisplayMetrics());
		// Swipe threshold: a quarter of the screen width, e.g. 270 px on a 1080 px wide screen.
		slid_distance = metrics.widthPixels / 4;

	}

	public SlidVerticalListener getSlidVerticalListener() {
		return slidVerticalListener;
	}

	/**
	 * 上下滑动监听
	 */
	@Override
	public boolean onInterceptTouchEvent(final MotionEvent event) {

		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mPrevX = MotionEvent.obtain(event).getX();
				mPrevY = MotionEvent.obtain(event).getY();
				break;

			case MotionEvent.ACTION_MOVE:
				final float eventX = event.getX();
				float xDiff = Math.abs(eventX - mPrevX);

				// Returning false here skips the base class for this move, so a horizontal
				// scroller inside keeps the gesture.
				if (xDiff > mTouchSlop) {
					return false;
				}
				break;
			case MotionEvent.ACTION_UP:
				final float eventY = event.getY();
				float yDiff = Math.abs(eventY - mPrevY);
				if (yDiff > slid_distance) {
					// Screen y grows downward, so ending above the start point means an upward
					// swipe.
					isSlidUp = eventY < mPrevY;
					if (slidVerticalListener != null) {
						slidVerticalListener.callback(isSlidUp);
					}
				}
		}
		return super.onInterceptTouchEvent(event);
	}

	public void setSlidVerticalListener(final SlidVerticalListener slidVerticalListener) {
		this.slidVerticalListener = slidVerticalListener;
	}

	/**
	 * 回调
	 */
	public interface SlidVerticalListener {
		/**
		 * @param isUP true上滑，反之下滑
		 */
		void callback(boolean isUP);
	}

}
