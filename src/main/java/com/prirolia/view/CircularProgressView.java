/*
 * Keeps two values: progress, the last value asked for, and shownProgress, the value the arc is
 * drawn at. A timed setProgress animates shownProgress from where the arc stands to the new value
 * and redraws on each frame. A call made during an animation cancels it and continues from the
 * current arc.
 */
package com.prirolia.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ring that fills clockwise from the top with progress / max; setProgress(p, duration) animates
 * the ring to the new value.
 */
public class CircularProgressView extends View {

	private final Paint backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();
	private int max = 100;
	private int progress = 0;
	/**
	 * Lags behind progress while an animation runs; getProgress returns the target.
	 */
	private float shownProgress = 0;
	private ValueAnimator animator;

	public CircularProgressView(Context context) {
		this(context, null);
	}

	public CircularProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// A 6 dp stroke, e.g. 18 px at density 3.
		float stroke = 6 * context.getResources().getDisplayMetrics().density;
		backPaint.setStyle(Paint.Style.STROKE);
		backPaint.setStrokeWidth(stroke);
		backPaint.setColor(Color.parseColor("#DDDDDD"));
		progressPaint.setStyle(Paint.Style.STROKE);
		progressPaint.setStrokeWidth(stroke);
		progressPaint.setStrokeCap(Paint.Cap.ROUND);
		progressPaint.setColor(Color.parseColor("#3F8CFF"));
	}

	public int getMax() {
		return max;
	}

	public void setMax(int max) {
		this.max = max;
		invalidate();
	}

	public int getProgress() {
		return progress;
	}

	public void setProgress(int progress) {
		setProgress(progress, 0);
	}

	public void setProgress(int progress, long animTime) {
		// Read before the cancel, so an interrupted animation restarts from the arc as drawn
		// rather than from the old target.
		float from = shownProgress;
		this.progress = progress;
		if (animator != null) animator.cancel();
		if (animTime <= 0) {
			shownProgress = progress;
			invalidate();
			return;
		}
		animator = ValueAnimator.ofFloat(from, progress);
		animator.setDuration(animTime);
		animator.addUpdateListener(animation -> {
			shownProgress = (float) animation.getAnimatedValue();
			invalidate();
		});
		animator.start();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Insetting by half the stroke keeps the whole ring inside the padded area.
		float inset = backPaint.getStrokeWidth() / 2;
		oval.set(getPaddingLeft() + inset, getPaddingTop() + inset,
				getWidth() - getPaddingRight() - inset, getHeight() - getPaddingBottom() - inset);
		canvas.drawArc(oval, 0, 360, false, backPaint);
		// With max at zero or below only the background ring is drawn, which also avoids dividing
		// by zero.
		if (max > 0) {
			// Starts at 12 o'clock; values above max draw a full ring, and e.g. 30 of max 120
			// sweeps 90 degrees.
			canvas.drawArc(oval, -90, 360f * Math.min(shownProgress, max) / max, false, progressPaint);
		}
	}
}
