package com.prirolia.ui.main2.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prirolia.activities.ScreenServer;
import com.prirolia.other.R;
import com.prirolia.sdk.interf.PublicCmd;
import com.prirolia.ui.main2.activity.Main2Activity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * A scene in the scene tab's list runs with a tap at its tile's centre and is deleted from its
 * long-press menu; with no scenes the tab says so.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w393dp-h851dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SceneFragmentTest {

	private final ScreenServer.Events events = new ScreenServer.Events();
	private Main2Activity main;

	@Rule
	public final ScreenServer.Running server = new ScreenServer.Running();

	@Before
	public void sceneTab() throws Exception {
		ScreenServer.logIn();
		EventBus.getDefault().register(events);
		main = ScreenServer.startMain2(R.id.llt_sence);
		// the love and scene tabs each ask for the scene list, each reply handled on its own pool thread: both replies are in
		// and the tab shows the empty list before a test changes the scenes, not after
		events.await(53);
		events.await(53);
		ScreenServer.runUntil(() -> main.findViewById(R.id.rv_scene_list).getVisibility() == View.GONE);
	}

	@After
	public void close() {
		EventBus.getDefault().unregister(events);
		ScreenServer.close(main);
	}

	private View sceneRow(String name) {
		return ScreenServer.sceneRow(main, name);
	}

	/** Long-presses the scene's row and picks the menu entry (1 edit, 2 delete). */
	void menu(String name, int entry) {
		ScreenServer.menuEntry(sceneRow(name), entry).performClick();
	}

	@Test(timeout = 600000)
	public void aTapRunsTheSceneAndTheMenuDeletesIt() throws Exception {
		PublicCmd.getInstance().receiveSceneAdd("Sleep", 5);
		ScreenServer.runUntil(() -> sceneRow("Sleep") != null);
		View noScenes = main.findViewById(R.id.layout_no_scene);
		assertEquals(View.GONE, noScenes.getVisibility());

		ScreenServer.tapAtCentre(sceneRow("Sleep"));
		assertNotNull(events.await(131));

		menu("Sleep", 2);
		ShadowDialog.getLatestDialog().findViewById(R.id.txt_confirm).performClick();
		events.await(49);
		ScreenServer.runUntil(() -> sceneRow("Sleep") == null);
		assertNull(sceneRow("Sleep"));
		assertEquals(View.VISIBLE, noScenes.getVisibility());
		assertEquals("No records", ((TextView) ((ViewGroup) noScenes).getChildAt(0)).getText().toString());
	}
}
