/*
 * Zooms a given header view while the app bar is fully expanded and the nested list is pulled
 * down. The pull distance, capped at MAX_ZOOM_HEIGHT, is kept in totalDy and mapped to a scale
 * from 1 to 2. The scroll is consumed so the list stays still. When the gesture ends the view
 * animates back to scale 1. When built from XML, zoomView is null and the class acts as a plain
 * AppBarLayout.Behavior.
 */
package com.prirolia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

/**
 * App bar behaviour that pulls a header image larger when the list below is dragged down past its
 * top, and lets it spring back to its size on release.
 */
public class ZoomBehavior extends AppBarLayout.Behavior {

	private static final float MAX_ZOOM_HEIGHT = 500f;

	private final View zoomView;
	private int zoomViewHeight;
	private float totalDy;

	public ZoomBehavior(View zoomView) {
		this.zoomView = zoomView;
	}

	public ZoomBehavior(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.zoomView = null;
	}

	@Override
	public boolean onLayoutChild(@NonNull CoordinatorLayout parent, @NonNull AppBarLayout abl, int layoutDirection) {
		boolean handled = super.onLayoutChild(parent, abl, layoutDirection);
		// The height is read once, after the first layout that gives a nonzero one; zooming waits
		// until then.
		if (zoomView != null && zoomViewHeight == 0) zoomViewHeight = zoomView.getHeight();
		return handled;
	}

	@Override
	public void onNestedPreScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull AppBarLayout child,
								  @NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
		if (zoomView != null && zoomViewHeight > 0 && child.getBottom() >= child.getHeight()
				&& (dy < 0 || totalDy > 0)) {
			// dy is negative when pulling down, so totalDy grows. For example, totalDy 250 gives
			// scale 1.5, and any pull of 500 or more caps the scale at 2.
			totalDy = Math.max(0f, Math.min(MAX_ZOOM_HEIGHT, totalDy - dy));
			float scale = 1f + totalDy / MAX_ZOOM_HEIGHT;
			zoomView.setScaleX(scale);
			zoomView.setScaleY(scale);
			// Taking all of dy keeps the list from scrolling while the header zooms or shrinks
			// back.
			consumed[1] = dy;
			return;
		}
		super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
	}

	@Override
	public void onStopNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull AppBarLayout abl,
								   @NonNull View target, int type) {
		if (zoomView != null && totalDy > 0) {
			totalDy = 0;
			zoomView.animate().scaleX(1f).scaleY(1f).setDuration(200).start();
		}
		super.onStopNestedScroll(coordinatorLayout, abl, target, type);
	}
}
