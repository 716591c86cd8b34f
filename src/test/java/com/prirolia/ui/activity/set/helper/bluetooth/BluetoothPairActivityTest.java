/*
 * Starts BluetoothPairActivity on a fixed 393x851 dp xxhdpi screen and drives it through the first
 * listener registered on the Bluetooth singleton, calling it as a connected helper would. The read
 * key, the distance key and the list must be hidden at start and shown after connectedWithDevice.
 * A distance frame is then fed in through readCMD, and a tap on the distance key must open a
 * DialogWithSelectNumber that is showing.
 */
package com.prirolia.ui.activity.set.helper.bluetooth;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.prirolia.BaseApplication;
import com.prirolia.activities.ScreenServer;
import com.prirolia.other.R;
import com.prirolia.ui.dialog.DialogWithSelectNumber;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * The Bluetooth pairing helper screen shows Read, Distance and the list only once a helper
 * connects, and Distance, once the helper has reported one (frame 0xA1), opens its picker.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class, qualifiers = "w393dp-h851dp-xxhdpi")
public class BluetoothPairActivityTest {

	@Test
	public void distanceShowsOnceAHelperConnectsAndOpensItsPicker() {
		BluetoothPairActivity activity = Robolectric.buildActivity(BluetoothPairActivity.class).setup().get();
		// One array holds the three views, so the same loop checks them hidden before the
		// connection and shown after it.
		int[] block = {R.id.tv_read, R.id.tv_distance, R.id.rv_list};
		for (int id : block) {
			assertFalse(activity.findViewById(id).isShown());
		}

		// Index 0 is taken as the activity's listener; the test calls it directly, with no
		// Bluetooth link involved.
		Bluetooth.RemoteNotifyListener helper = Bluetooth.getInstance().listeners.get(0);
		helper.connectedWithDevice(null);
		// idleFor runs the main-looper tasks due within one second, so UI changes posted by the
		// listener have run before the visibility checks.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		for (int id : block) {
			assertTrue(activity.findViewById(id).isShown());
		}

		// The frame is delivered before the tap because the picker is expected to open only once a
		// distance has been reported.
		helper.readCMD(new byte[]{(byte) 0xA5, (byte) 0xA1, 5, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0x5A}, null);
		ScreenServer.tapAtCentre(activity.findViewById(R.id.tv_distance));
		assertTrue(ShadowDialog.getLatestDialog() instanceof DialogWithSelectNumber);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}
}
