package com.prirolia.ui.activity.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.prirolia.activities.ScreenServer;
import com.prirolia.other.R;
import com.prirolia.sdk.bean.SceneBean;
import com.prirolia.sdk.interf.PublicCmd;
import com.prirolia.ui.main2.activity.Main2Activity;
import com.prirolia.ui.main2.fragment.SceneFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * From the scene tab, a scene is created on SceneCreateOrEditActivity with an icon's name, and
 * renamed from its long-press menu; the tab's list follows the server. A second scene of a name the home has is
 * refused: the screen says the name exists, its loading dialog closes, and the server keeps one scene of that name.
 */
@RunWith(RobolectricTestRunner.class)
public class SceneCreateOrEditActivityTest {

	private Main2Activity main;

	@Rule
	public final ScreenServer.Running server = new ScreenServer.Running();

	@Before
	public void sceneTab() throws Exception {
		ScreenServer.logIn();
		ScreenServer.Events events = new ScreenServer.Events();
		EventBus.getDefault().register(events);
		main = ScreenServer.startMain2(R.id.llt_sence);
		// the love and scene tabs each ask for the scene list, each reply handled on its own pool thread: both replies are in
		// and the tab shows the empty list before the test adds a scene, not after
		events.await(53);
		events.await(53);
		EventBus.getDefault().unregister(events);
		ScreenServer.runUntil(() -> main.findViewById(R.id.rv_scene_list).getVisibility() == View.GONE);
	}

	@After
	public void close() {
		ScreenServer.close(main);
	}

	@Test(timeout = 900000)
	@SuppressWarnings("unchecked")
	public void aNewSceneTakesTheIconsNameAndCanBeRenamed() throws Exception {
		main.findViewById(R.id.iv_scene_add).performClick();
		Intent create = shadowOf(main).getNextStartedActivity();
		SceneCreateOrEditActivity add = Robolectric.buildActivity(SceneCreateOrEditActivity.class, create).setup().get();
		add.findViewById(R.id.img_movie).performClick();
		assertEquals("Movie", ((EditText) add.findViewById(R.id.edit_name)).getText().toString());
		add.findViewById(R.id.txt).performClick();
		ScreenServer.runUntil(add::isFinishing);
		EventBus.getDefault().unregister(add);
		ScreenServer.runUntil(() -> ScreenServer.sceneRow(main, "Movie") != null);

		main.findViewById(R.id.iv_scene_add).performClick();
		ActivityController<SceneCreateOrEditActivity> again = Robolectric.buildActivity(SceneCreateOrEditActivity.class, shadowOf(main).getNextStartedActivity()).setup();
		again.get().findViewById(R.id.img_movie).performClick();
		again.get().findViewById(R.id.txt).performClick();
		String exists = again.get().getString(R.string.o_tip_scene_name_repeat);
		ScreenServer.runUntil(() -> exists.equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		again.pause().stop().destroy();
		ScreenServer.Events events = new ScreenServer.Events();
		EventBus.getDefault().register(events);
		PublicCmd.getInstance().receiveSceneGet();
		List<SceneBean> scenes = (List<SceneBean>) events.await(53).getObj();
		EventBus.getDefault().unregister(events);
		// the tab shows this list (handled on a pool thread) before the rename, so it cannot come after the renamed one
		ScreenServer.runUntil(() -> ((SceneFragment) main.getFragments()[2]).getAdapter().getDatas() == scenes);
		assertEquals(1, scenes.stream().filter(scene -> "Movie".equals(scene.getName())).count());

		ScreenServer.menuEntry(ScreenServer.sceneRow(main, "Movie"), 1).performClick();
		Intent edit = shadowOf(main).getNextStartedActivity();
		assertFalse(edit.getBooleanExtra("isCreate", true));
		SceneCreateOrEditActivity rename = Robolectric.buildActivity(SceneCreateOrEditActivity.class, edit).setup().get();
		((EditText) rename.findViewById(R.id.edit_name)).setText("Cinema");
		rename.findViewById(R.id.txt).performClick();
		ScreenServer.runUntil(rename::isFinishing);
		EventBus.getDefault().unregister(rename);
		ScreenServer.runUntil(() -> ScreenServer.sceneRow(main, "Cinema") != null);
	}
}
