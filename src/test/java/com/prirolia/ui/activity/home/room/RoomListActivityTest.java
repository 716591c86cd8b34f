/*
 * Robolectric tests of the room list and its add-room screen. One test stores a room, opens the
 * list and follows the add button's intent into RoomAddActivity. It saves a padded name and waits
 * for a Kitchen row beside the stored room. It then reopens the add screen with the same name and
 * expects the repeat-name toast while the screen stays open. The others check the empty name
 * field's hint, and the clear key's visibility, placement, size, contrast and effect. The row
 * helper is package-level so the other room tests can share it.
 */
package com.prirolia.ui.activity.home.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;

import com.prirolia.activities.ScreenServer;
import com.prirolia.database.PriroliaDBOperation;
import com.prirolia.other.R;
import com.prirolia.sdk.bean.RoomBean;
import com.prirolia.utils.Tool_SharePreference;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/**
 * The room list (room tab › room settings) shows the stored rooms, and a room added on RoomAddActivity joins
 * it; a name the account already has is refused and the add screen stays open.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomListActivityTest {

	@Rule
	public final ScreenServer.Running server = new ScreenServer.Running();

	/**
	 * Called repeatedly by polling callers until it stops returning null. The list is measured and
	 * laid out at 1000 by 1000 pixels on each call so its rows exist as children to search. The
	 * match is the tv_name view, so callers take its parent to reach the row.
	 */
	static View row(RoomListActivity rooms, String name) {
		RecyclerView list = rooms.findViewById(R.id.recyclerView);
		// A measure spec of 0 is UNSPECIFIED with size 0, so the list sizes itself to its content.
		list.measure(0, 0);
		list.layout(0, 0, 1000, 1000);
		return ScreenServer.findText(list, R.id.tv_name, name);
	}

	@Test(timeout = 600000)
	public void aRoomAddedOnTheAddScreenJoinsTheList() throws Exception {
		ScreenServer.logIn();
		RoomBean living = new RoomBean();
		living.setId("g1");
		living.setRoomName("Living room");
		ArrayList<RoomBean> stored = new ArrayList<>();
		stored.add(living);
		PriroliaDBOperation.getInstance().insertAllRoom(stored, Tool_SharePreference.getUserName());

		RoomListActivity rooms = Robolectric.buildActivity(RoomListActivity.class).setup().get();
		ScreenServer.runUntil(() -> row(rooms, "Living room") != null);
		// The click only starts an intent under Robolectric; the add screen is built from it by
		// hand.
		rooms.findViewById(R.id.cl_add).performClick();
		Intent add = shadowOf(rooms).getNextStartedActivity();
		assertEquals(RoomAddActivity.class.getName(), add.getComponent().getClassName());

		// Built from the captured intent, so it receives whatever extras the list put there.
		RoomAddActivity addRoom = Robolectric.buildActivity(RoomAddActivity.class, add).setup().get();
		((EditText) addRoom.findViewById(R.id.edit_name)).setText("  Kitchen ");
		addRoom.findViewById(R.id.txt).performClick();
		// The screen finishing is the sign the new name was accepted.
		ScreenServer.runUntil(addRoom::isFinishing);
		// The screen is never destroyed, so it is unregistered here or it would keep receiving
		// later events.
		EventBus.getDefault().unregister(addRoom);
		ScreenServer.runUntil(() -> row(rooms, "Kitchen") != null);
		assertNotNull(row(rooms, "Living room"));

		// The same intent is reused, so the second add screen starts exactly as the first did.
		RoomAddActivity again = Robolectric.buildActivity(RoomAddActivity.class, add).setup().get();
		((EditText) again.findViewById(R.id.edit_name)).setText("Kitchen");
		again.findViewById(R.id.txt).performClick();
		String repeated = again.getString(R.string.o_tip_room_name_repeat);
		// The refusal shows only as a toast, so the test polls for the repeat-name text.
		ScreenServer.runUntil(() -> repeated.equals(ShadowToast.getTextOfLatestToast()));
		// A refused name must leave the screen open for another try.
		assertFalse(again.isFinishing());
		EventBus.getDefault().unregister(again);
		ScreenServer.close(rooms);
	}

	@Test
	public void theEmptyRoomNameFieldSaysRoomName() throws Exception {
		RoomListActivity rooms = Robolectric.buildActivity(RoomListActivity.class).setup().get();
		// Tapped at the view's centre rather than by performClick, so the view must be laid out
		// and reachable by touch.
		ScreenServer.tapAtCentre(rooms.findViewById(R.id.cl_add));
		RoomAddActivity addRoom = Robolectric.buildActivity(RoomAddActivity.class, ScreenServer.nextStarted(rooms)).setup().get();
		EditText name = addRoom.findViewById(R.id.edit_name);
		assertTrue(name.isShown() && name.getText().length() == 0);
		assertEquals("Room name", name.getHint().toString());
		EventBus.getDefault().unregister(addRoom);
		ScreenServer.close(rooms);
	}

	/** Once a name is typed the clear key shows plainly on the page (3:1), at the end of the name field's row, with its
	 *  word Clear inside its area (48dp high or more): a tap on the word clears the name, and key and word hide. */
	@Test
	@Config(qualifiers = "w393dp-h851dp-xxhdpi")
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void theAddScreenShowsNoClearKeyUntilANameIsTyped() throws Exception {
		RoomListActivity rooms = Robolectric.buildActivity(RoomListActivity.class).setup().get();
		ScreenServer.tapAtCentre(rooms.findViewById(R.id.cl_add));
		RoomAddActivity addRoom = Robolectric.buildActivity(RoomAddActivity.class, ScreenServer.nextStarted(rooms)).setup().get();
		EditText name = addRoom.findViewById(R.id.edit_name);
		View clear = addRoom.findViewById(R.id.iv_clear);
		View page = addRoom.getWindow().getDecorView();
		ArrayList<View> words = new ArrayList<>();
		// Only visible views are searched, and matching ignores case and accepts containment, so
		// none should be found before typing.
		page.findViewsWithText(words, "Clear", View.FIND_VIEWS_WITH_TEXT);
		assertFalse(clear.isShown() || words.stream().anyMatch(View::isShown));
		name.setText("Kitchen");
		assertTrue(clear.isShown());
		// The same list is appended to, so the size of 1 counts the finds of both searches.
		page.findViewsWithText(words, "Clear", View.FIND_VIEWS_WITH_TEXT);
		assertEquals(1, words.size());
		TextView word = (TextView) words.get(0);
		Rect area = new Rect(), said = new Rect();
		clear.getGlobalVisibleRect(area);
		word.getGlobalVisibleRect(said);
		assertTrue(word.isShown() && "Clear".contentEquals(word.getText()) && area.contains(said));
		// At xxhdpi the density is 3, so the key's visible area must be at least 144 pixels high.
		assertTrue(area.height() >= 48 * page.getResources().getDisplayMetrics().density);
		int[] at = new int[2], field = new int[2];
		clear.getLocationInWindow(at);
		name.getLocationInWindow(field);
		// The vertical spans of the key and the field must overlap, which places the key on the
		// field's row.
		assertTrue(at[1] < field[1] + name.getHeight() && field[1] < at[1] + clear.getHeight());
		// Native graphics mode makes draw produce real pixels to sample.
		Bitmap screen = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
		page.draw(new Canvas(screen));
		int key = screen.getPixel(at[0] + clear.getWidth() / 2, at[1] + clear.getHeight() / 2);
		// The key's centre pixel is compared with a pixel just inside the page's bottom-left
		// corner, which stands for the page background; the contrast ratio must be at least 3.
		assertTrue(ColorUtils.calculateContrast(key, screen.getPixel(1, page.getHeight() - 2)) >= 3);
		ScreenServer.tapAtCentre(word);
		assertEquals("", name.getText().toString());
		// Both the key and its word must hide once the name is empty.
		assertFalse(clear.isShown() || word.isShown());
		EventBus.getDefault().unregister(addRoom);
		ScreenServer.close(rooms);
	}
}
