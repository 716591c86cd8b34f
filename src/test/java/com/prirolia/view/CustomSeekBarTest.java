/*
 * Drives two CustomSeekBar views, the one in com.prirolia.view and the one in
 * com.prirolia.custom_view, by calling onTouchEvent directly with a down and an up at one x.
 * Progress is read back from the listener or the getter. The bars are given a fixed size first
 * because the x-to-progress mapping depends on the laid-out width.
 */
package com.prirolia.view;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CustomSeekBarTest {

	/**
	 * The slot starts at -1 so that a test whose listener is never called fails instead of
	 * matching a progress of 0.
	 */
	private final int[] reported = {-1};

	private CustomSeekBar laidOutBar() {
		CustomSeekBar bar = new CustomSeekBar(RuntimeEnvironment.getApplication());
		bar.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(20, View.MeasureSpec.EXACTLY));
		bar.layout(0, 0, 200, 20);
		bar.setOnCustomSeekBarChangeListener((percent, progress, seekBar) -> reported[0] = progress);
		return bar;
	}

	private static void drag(View view, float x) {
		long t = SystemClock.uptimeMillis();
		// y 10 is the vertical middle of the 20 px bar.
		view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
		view.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, 10, 0));
	}

	@Test
	public void touchOnTheTrackReportsItsProgressOnRelease() {
		// x 100 is half of the 200 px width, so progress 50 is expected.
		drag(laidOutBar(), 100);
		assertEquals(50, reported[0]);
	}

	@Test
	public void touchPastTheEndIsClampedToMax() {
		drag(laidOutBar(), 500);
		// x 500 lies well past the right end of the 200 px bar, yet progress stops at 100.
		assertEquals(100, reported[0]);
	}

	/** A bar given 30 before its layout and then dragged to the middle keeps the drag when it is laid out again. */
	@Test
	public void aDragOutlastsTheProgressGivenBeforeLayout() {
		CustomSeekBar bar = new CustomSeekBar(RuntimeEnvironment.getApplication());
		bar.setProgressValue(30);
		// This bar is laid out without a measure pass, so the drag works from the layout size
		// alone.
		bar.layout(0, 0, 200, 20);
		drag(bar, 100);
		bar.layout(0, 0, 293, 120); // taller, with the same 181.4 px of travel
		assertEquals(50, bar.getProgressValue());
	}

	/** The percent-curtain bar, drawn at 30 and then dragged to the middle, reports 50 on release. */
	@Test
	public void dragAfterADrawReportsTheNewProgressOnRelease() {
		com.prirolia.custom_view.CustomSeekBar bar = new com.prirolia.custom_view.CustomSeekBar(RuntimeEnvironment.getApplication());
		bar.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(20, View.MeasureSpec.EXACTLY));
		bar.layout(0, 0, 200, 20);
		bar.setOnCustomSeekBarChangeListener((percent, progress, seekBar) -> reported[0] = progress);
		bar.setProgressValue(30);
		bar.draw(new Canvas(Bitmap.createBitmap(200, 20, Bitmap.Config.ARGB_8888)));
		// Drawing happens between setting 30 and the drag, so the drag has to replace the progress
		// that was drawn.
		drag(bar, 100);
		assertEquals(50, reported[0]);
	}
}
