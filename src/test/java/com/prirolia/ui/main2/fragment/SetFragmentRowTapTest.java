/*
 * Checks under Robolectric that the settings tab's About us row can be hit by a real touch, not
 * only by performClick. The test opens Main2Activity on that tab through ScreenServer and checks
 * that the row is at least 48 dp tall. It then sends a down and an up event through the window's
 * decor view at a point inside the row. Once the main looper is drained, the activity's next
 * started intent must name AboutActivity.
 */
package com.prirolia.ui.main2.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.prirolia.activities.ScreenServer;
import com.prirolia.activities.other.AboutActivity;
import com.prirolia.other.R;
import com.prirolia.ui.main2.activity.Main2Activity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A settings row is a target a finger can hit. A tap at the screen point of the row's label
 * ("About us") reaches the row and opens the about screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SetFragmentRowTapTest {

	@Rule
	public final ScreenServer.Running server = new ScreenServer.Running();

	@Test
	public void tapOnTheAboutUsLabelOpensTheAboutScreen() {
		Main2Activity main = ScreenServer.startMain2(R.id.llt_set);
		View row = main.findViewById(R.id.layout_about_us);
		// 48 dp in pixels is 48 times the density, which is 144 px at density 3. The minus 1 lets
		// a row whose height was rounded down to 143 px still pass.
		assertTrue(row.getHeight() >= 48 * main.getResources().getDisplayMetrics().density - 1);

		int[] at = new int[2];
		row.getLocationInWindow(at);
		// The point is 10 px in from the row's left edge and halfway down, so it falls on the
		// label side of the row.
		float x = at[0] + 10, y = at[1] + row.getHeight() / 2f;
		View window = main.getWindow().getDecorView();
		long t = SystemClock.uptimeMillis();
		window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		window.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();

		Intent about = shadowOf(main).getNextStartedActivity();
		assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
		ScreenServer.close(main);
	}
}
