/*
 * Walks the add-device screen in Robolectric from the Wi-Fi gateway row to the intent its one-key
 * entry starts. The row's click opens a dialog of ways. The dialog's list is measured and laid out
 * by hand so its rows get view holders, and the main looper is idled before the second row is
 * clicked. The started intent is then read back from the activity's shadow instead of being
 * launched.
 */
package com.prirolia.ui.activity.set.add;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.prirolia.BaseApplication;
import com.prirolia.other.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * On "add device" (SetFragment › ConfigTypeActivity) the Wi-Fi gateway entry offers the
 * hotspot and the one-key ways; one-key opens the Wi-Fi details screen for a gateway in that mode.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class ConfigTypeActivityTest {

	@Test
	public void theWifiGatewayEntryOpensOneKeyConfiguration() {
		ConfigTypeActivity activity = Robolectric.buildActivity(ConfigTypeActivity.class).setup().get();
		// Granted after setup and before the click, so whatever the click path checks finds both
		// location permissions held.
		shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);

		activity.findViewById(R.id.layout_wifi).performClick();
		Dialog ways = ShadowDialog.getLatestDialog();
		RecyclerView list = ways.findViewById(R.id.recyclerView);
		// Measuring with spec 0 (unspecified) and laying out over 1000×1000 px gives the rows view
		// holders; without this, findViewHolderForAdapterPosition(1) below would return null.
		list.measure(0, 0);
		list.layout(0, 0, 1000, 1000);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, list.getAdapter().getItemCount());
		list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.layout).performClick();

		// getNextStartedActivity takes the intent off the shadow's queue and returns null if
		// nothing was started.
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(ConfigInfoActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("ONEKEY_MODE", next.getStringExtra("configMode"));
		assertEquals("GateWay", next.getStringExtra("configType"));
	}
}
