/*
 * Adds a second gateway named "Gateway 2" to the demo account, runs ScreenServer.welcome and opens
 * Wan1616PairActivity while a LanGatewayStandIn for the demo gateway takes LAN controls. The read
 * key must send exactly one expected control to that gateway; a Device32 report posted as a type-9
 * ResultEvent then shows the add area and a row. The row's key is drawn into a bitmap before and
 * after a tap to check its word, its background hue and a 3:1 contrast. Finally the switch key's
 * dialog picks Gateway 2, whose name must then head the list above the rows.
 */
package com.prirolia.ui.activity.set.wan1616;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import com.prirolia.BaseApplication;
import com.prirolia.activities.ScreenServer;
import com.prirolia.other.R;
import com.prirolia.sdk.bean.device.Device32;
import com.prirolia.sdk.event.ResultEvent;
import com.prirolia.sdk.means.LanGatewayStandIn;
import com.prirolia.stub.StubCloudServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import kotlin.Pair;

/**
 * "search" under a 1616 gateway (ConfigTypeActivity › Wan1616PairActivity) asks the demo
 * home's gateway, on line, to read the SNs around it (0001 50FEFFFF55, on the LAN); an SN the
 * gateway reports (code 51: SN and password) is offered for adding. Switch gateway then names the
 * gateway picked in the header above the rows. A row's Join key, once tapped Remove, reads on its blue or red.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class Wan1616PairActivityTest {

	@Rule
	public final ScreenServer.Running server = new ScreenServer.Running();

	/**
	 * Native graphics mode makes View.draw produce real pixels, which the colour checks below
	 * read; the qualifiers give a fixed 393x851 dp xxhdpi screen for the layout.
	 */
	@Test(timeout = 600000)
	@Config(qualifiers = "w393dp-h851dp-xxhdpi")
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void aReportedSnIsOfferedForAddingAndASwitchedGatewayHeadsTheRows() throws Exception {
		ScreenServer.addDemoDevice("32535900000002", 50, "Gateway 2");
		ScreenServer.welcome();
		// try-with-resources closes the LAN gateway object even when an assertion fails.
		try (LanGatewayStandIn lan = new LanGatewayStandIn(StubCloudServer.DEMO_GATEWAY)) {
			Wan1616PairActivity activity = Robolectric.buildActivity(Wan1616PairActivity.class).setup().get();
			// The header first names the demo gateway "Gateway", which shows the screen has loaded
			// its gateway before read is tapped.
			ScreenServer.runUntil(() -> "Gateway".contentEquals(((TextView) activity.findViewById(R.id.tv_device_name)).getText()));

			activity.findViewById(R.id.tv_read).performClick();
			// nextControl returns the next control the LAN gateway received, as a pair of gateway
			// id and frame text; both must match.
			assertEquals(new Pair<>(lan.getId(), "000150FEFFFF55"), lan.nextControl());
			Device32 report = new Device32();
			report.setType(50);
			report.setSn(lan.getId());
			report.setCodeType("51");
			// The first 14 characters of the data are the SN the row is expected to offer; the
			// rest follows by plain concatenation.
			report.setData("04000000000009" + "313233" + "0000");
			EventBus.getDefault().post(new ResultEvent(9, report));
			// Idling runs whatever the post queued on the main looper before the add area's
			// visibility is checked.
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_add).getVisibility());

			ViewGroup rows = activity.findViewById(R.id.rv_list);
			// Rows are bound by the RecyclerView after layout, so the test waits for a child
			// instead of reading at once.
			ScreenServer.runUntil(() -> rows.getChildCount() > 0);
			for (String said : new String[] {"Join", "Remove"}) { // the row's key: Join on blue, a tap, Remove on red; each word reads 3:1
				TextView join = rows.getChildAt(0).findViewById(R.id.tv_join);
				// The key is drawn into its own ARGB bitmap and pixel (1, 1), near its corner and
				// away from the word, is taken as its background.
				Bitmap drawn = Bitmap.createBitmap(join.getWidth(), join.getHeight(), Bitmap.Config.ARGB_8888);
				join.draw(new Canvas(drawn));
				int key = drawn.getPixel(1, 1);
				// calculateContrast gives the contrast ratio between the text colour and that
				// background pixel; the word must match and the ratio be at least 3.
				assertTrue(said.contentEquals(join.getText()) && ColorUtils.calculateContrast(join.getCurrentTextColor(), key) >= 3);
				// Join needs a blue background, blue over twice red; Remove needs a red one, red
				// over twice the larger of green and blue. For example, a pixel of (200, 40, 40)
				// passes for Remove, since 200 > 80.
				assertTrue(said.equals("Join") ? Color.blue(key) > 2 * Color.red(key) : Color.red(key) > 2 * Math.max(Color.green(key), Color.blue(key)));
				// The tap turns Join into Remove for the loop's second pass.
				ScreenServer.tapAtCentre(join);
			}
			ScreenServer.tapAtCentre(activity.findViewById(R.id.btn));
			// The wait needs both a dialog and a Gateway 2 entry in it, so a dialog whose list has
			// not filled yet does not end it.
			ScreenServer.runUntil(() -> ShadowDialog.getLatestDialog() != null
					&& ScreenServer.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_content, "Gateway 2") != null);
			Dialog gateways = ShadowDialog.getLatestDialog();
			ScreenServer.tapAtCentre(ScreenServer.findText(gateways.getWindow().getDecorView(), R.id.tv_content, "Gateway 2"));
			View header = ScreenServer.findText(activity.getWindow().getDecorView(), R.id.tv_device_name, "Gateway 2");
			assertNotNull(header);
			int[] headerAt = new int[2], rowsAt = new int[2];
			header.getLocationOnScreen(headerAt);
			rows.getLocationOnScreen(rowsAt);
			// A smaller screen y for the header than for the list means the header sits above the
			// rows.
			assertTrue(headerAt[1] < rowsAt[1]);
			ScreenServer.close(activity);
		}
	}
}
