package com.prirolia.ui.activity.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.prirolia.activities.ScreenServer;
import com.prirolia.other.R;
import com.prirolia.ui.main2.activity.Main2Activity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job 72: from the scene tab, a scene is created on SceneCreateOrEditActivity with an icon's name, and
 * renamed from its long-press menu; the tab's list follows the server.
 */
@RunWith(RobolectricTestRunner.class)
public class SceneCreateOrEditActivityTest {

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
	private void menu(String name, int entry) {
		sceneRow(name).performLongClick();
		RecyclerView menu = ShadowDialog.getLatestDialog().findViewById(R.id.rv_list);
		menu.measure(0, 0);
		menu.layout(0, 0, 1000, 1000);
		menu.getChildAt(entry).findViewById(R.id.tv_content).performClick();
	}

	@Test(timeout = 60000)
	public void aNewSceneTakesTheIconsNameAndCanBeRenamed() throws Exception {
		main.findViewById(R.id.iv_scene_add).performClick();
		Intent create = shadowOf(main).getNextStartedActivity();
		SceneCreateOrEditActivity add = Robolectric.buildActivity(SceneCreateOrEditActivity.class, create).setup().get();
		add.findViewById(R.id.img_movie).performClick();
		assertEquals("Movie", ((EditText) add.findViewById(R.id.edit_name)).getText().toString());
		add.findViewById(R.id.txt).performClick();
		ScreenServer.runUntil(add::isFinishing);
		EventBus.getDefault().unregister(add);
		ScreenServer.runUntil(() -> sceneRow("Movie") != null);

		menu("Movie", 1);
		Intent edit = shadowOf(main).getNextStartedActivity();
		assertFalse(edit.getBooleanExtra("isCreate", true));
		SceneCreateOrEditActivity rename = Robolectric.buildActivity(SceneCreateOrEditActivity.class, edit).setup().get();
		((EditText) rename.findViewById(R.id.edit_name)).setText("Cinema");
		rename.findViewById(R.id.txt).performClick();
		ScreenServer.runUntil(rename::isFinishing);
		EventBus.getDefault().unregister(rename);
		ScreenServer.runUntil(() -> sceneRow("Cinema") != null);
	}
}
