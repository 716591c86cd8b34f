/*
 * Draws RIPPLE_COUNT filled circles that grow from the centre and fade out, driven by one
 * repeating ValueAnimator. Each animator tick stores its value in fraction and invalidates, and
 * onDraw turns that value into radii and alphas. Stopping the animation, or leaving the window,
 * drops the animator, which also stops the drawing.
 */
package com.prirolia.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

/**
 * Layout that draws rings spreading out from its centre behind its children while a search or
 * configuration runs (startRippleAnimation / stopRippleAnimation).
 */
public class RippleBackground extends RelativeLayout {

	private static final int RIPPLE_COUNT = 3;
	private static final long DURATION = 3000;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private ValueAnimator animator;
	private float fraction;

	public RippleBackground(Context context) {
		this(context, null);
	}

	public RippleBackground(Context context, AttributeSet attrs) {
		super(context, attrs);
		// A ViewGroup skips onDraw by default, so without this the rings would never be drawn.
		setWillNotDraw(false);
		paint.setColor(Color.parseColor("#3F8CFF"));
		paint.setStyle(Paint.Style.FILL);
	}

	public void startRippleAnimation() {
		if (isRippleAnimationRunning()) return;
		animator = ValueAnimator.ofFloat(0f, 1f);
		animator.setDuration(DURATION);
		animator.setRepeatCount(ValueAnimator.INFINITE);
		animator.setInterpolator(new LinearInterpolator());
		animator.addUpdateListener(animation -> {
			fraction = (float) animation.getAnimatedValue();
			invalidate();
		});
		animator.start();
	}

	public void stopRippleAnimation() {
		if (animator != null) {
			animator.cancel();
			animator = null;
		}
		fraction = 0f;
		invalidate();
	}

	public boolean isRippleAnimationRunning() {
		return animator != null && animator.isRunning();
	}

	@Override
	protected void onDetachedFromWindow() {
		stopRippleAnimation();
		super.onDetachedFromWindow();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The background is drawn first, so the rings lie over it and under the children, which
		// are drawn after onDraw.
		super.onDraw(canvas);
		// A null animator means stopped, so nothing is drawn after stopRippleAnimation.
		if (animator == null) return;
		float maxRadius = Math.min(getWidth(), getHeight()) / 2f;
		for (int i = 0; i < RIPPLE_COUNT; i++) {
			// The rings are a third of a cycle apart and wrap at 1. With fraction 0.8, ring 1 gets
			// (0.8 + 0.333) % 1 ≈ 0.133, so its alpha is about 104 and its radius is 13% of
			// maxRadius.
			float f = (fraction + i / (float) RIPPLE_COUNT) % 1f;
			paint.setAlpha((int) (120 * (1f - f)));
			canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, maxRadius * f, paint);
		}
	}
}
