/*
 * Logs in through the cloud stub and pulls the room tab down until the lamp's tile shows. The
 * tile's first long-press menu entry is then used twice. The first time it makes the lamp a
 * favourite, which is checked on the favourites tab. The second time it cancels the favourite
 * after a confirming dialog, and the lamp's row must then be gone from that tab.
 */
package com.prirolia.ui.main2.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prirolia.activities.ScreenServer;
import com.prirolia.other.R;
import com.prirolia.ui.main2.activity.Main2Activity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * A device made a favourite from its tile's long-press menu shows on the favourites tab, and
 * leaves it when the menu's first entry (now "cancel favourite") is confirmed.
 */
@RunWith(RobolectricTestRunner.class)
public class LoveFragmentTest {

	@Rule
	public final ScreenServer.Running server = new ScreenServer.Running();

	/**
	 * Searches the device pager for the lamp's name. It returns null while no tile exists,
	 * otherwise the tile's clickable R.id.cl view, found from the name's parent.
	 */
	private static View lampTile(Main2Activity main) {
		View name = ScreenServer.findText(main.findViewById(R.id.vp_device), R.id.tv_device_name, "Lamp");
		return name == null ? null : ((View) name.getParent()).findViewById(R.id.cl);
	}

	/**
	 * Lays the favourites list out before searching, so its rows are children; null means the lamp
	 * shows on no row there.
	 */
	private static View favourite(Main2Activity main) {
		RecyclerView loved = main.findViewById(R.id.rv_love_device);
		loved.measure(0, 0);
		loved.layout(0, 0, 1000, 1000);
		return ScreenServer.findText(loved, R.id.tv_device_name, "Lamp");
	}

	/** Long-presses the lamp's tile on the room tab and taps the menu's first entry; returns its label. */
	private static String firstMenuEntry(Main2Activity main) {
		// Switches back to the room tab first, because the second call comes while the favourites
		// tab is showing and the tile lives in the room tab's pager.
		main.findViewById(R.id.llt_room).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		TextView entry = ScreenServer.menuEntry(lampTile(main), 0);
		String label = entry.getText().toString();
		entry.performClick();
		return label;
	}

	@Test(timeout = 600000)
	public void aFavouriteShowsOnTheFavouritesTabUntilItIsCancelled() throws Exception {
		ScreenServer.logIn();
		Main2Activity main = ScreenServer.startMain2(R.id.llt_room);
		ScreenServer.pullDown(main);
		// The pull-down's reply lands on another thread, so the tab is polled until the lamp's
		// tile exists.
		ScreenServer.runUntil(() -> lampTile(main) != null);

		// The same first entry reads add before the lamp is a favourite and cancel after, as the
		// second check shows.
		assertEquals(main.getString(R.string.o_add_love), firstMenuEntry(main));
		main.findViewById(R.id.llt_love).performClick();
		ScreenServer.runUntil(() -> favourite(main) != null);

		// Cancelling asks for confirmation, unlike adding, so the dialog's confirm is tapped
		// before the favourites tab is shown again.
		assertEquals(main.getString(R.string.o_cancel_love), firstMenuEntry(main));
		ShadowDialog.getLatestDialog().findViewById(R.id.txt_confirm).performClick();
		main.findViewById(R.id.llt_love).performClick();
		ScreenServer.runUntil(() -> favourite(main) == null);
		ScreenServer.close(main);
	}
}
