package com.prirolia.ui.main2.fragment;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.prirolia.activities.ScreenServer;
import com.prirolia.other.R;
import com.prirolia.sdk.interf.PublicCmd;
import com.prirolia.ui.main2.activity.Main2Activity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job 71: a scene in the scene tab's list runs with a tap and is deleted from its long-press menu.
 */
@RunWith(RobolectricTestRunner.class)
public class SceneFragmentTest {

	private final ScreenServer.Events events = new ScreenServer.Events();
	private Main2Activity main;

	@BeforeClass
	public static void startServer() throws Exception {
		ScreenServer.start();
	}

	@AfterClass
	public static void stopServer() throws Exception {
		ScreenServer.stop();
	}

	@Before
	public void sceneTab() throws Exception {
		ScreenServer.logIn();
		main = ScreenServer.startMain2();
		main.findViewById(R.id.llt_sence).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		EventBus.getDefault().register(events);
	}

	@After
	public void close() {
		EventBus.getDefault().unregister(events);
		ScreenServer.close(main);
	}

	private View sceneRow(String name) {
		View label = ScreenServer.findText(main.findViewById(R.id.rv_scene_list), R.id.tv_scene_name, name);
		return label == null ? null : ((View) label.getParent()).findViewById(R.id.cl);
	}

	/** Long-presses the scene's row and picks the menu entry (1 edit, 2 delete). */
	void menu(String name, int entry) {
		sceneRow(name).performLongClick();
		RecyclerView menu = ShadowDialog.getLatestDialog().findViewById(R.id.rv_list);
		menu.measure(0, 0);
		menu.layout(0, 0, 1000, 1000);
		menu.getChildAt(entry).findViewById(R.id.tv_content).performClick();
	}

	@Test(timeout = 60000)
	public void aTapRunsTheSceneAndTheMenuDeletesIt() throws Exception {
		PublicCmd.getInstance().receiveSceneAdd("Sleep", 5);
		ScreenServer.runUntil(() -> sceneRow("Sleep") != null);

		sceneRow("Sleep").performClick();
		assertNotNull(events.await(131));

		menu("Sleep", 2);
		ShadowDialog.getLatestDialog().findViewById(R.id.txt_confirm).performClick();
		events.await(49);
		ScreenServer.runUntil(() -> sceneRow("Sleep") == null);
		assertNull(sceneRow("Sleep"));
	}
}
