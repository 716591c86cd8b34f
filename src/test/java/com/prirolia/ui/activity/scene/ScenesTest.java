package com.prirolia.ui.activity.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.prirolia.activities.ScreenServer;
import com.prirolia.other.R;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.bean.SceneBaseBean;
import com.prirolia.sdk.bean.SceneBean;
import com.prirolia.sdk.interf.PublicCmd;
import com.prirolia.stub.StubCloudServer;
import com.prirolia.ui.activity.home.main.model.MainSceneModel;
import com.prirolia.ui.dialog.scene.RoadManyDialog;
import com.prirolia.ui.main2.activity.scene.SceneAddDeviceActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Jobs 72, 73 and 71: make a scene, give it the lamp as an action, and run it: the lamp comes on. */
@RunWith(RobolectricTestRunner.class)
public class ScenesTest {

	@BeforeClass
	public static void startServer() throws Exception {
		ScreenServer.start();
	}

	@AfterClass
	public static void stopServer() throws Exception {
		ScreenServer.stop();
	}

	@Test(timeout = 90000)
	public void sceneMadeHereSwitchesTheLampOnWhenRun() throws Exception {
		ScreenServer.logIn();
		ScreenServer.Replies replies = new ScreenServer.Replies();
		EventBus.getDefault().register(replies);
		try {
			// job 72: name and icon
			SceneCreateOrEditActivity create = Robolectric.buildActivity(SceneCreateOrEditActivity.class).setup().get();
			create.findViewById(R.id.img_movie).performClick();
			assertEquals("Movie", ((EditText) create.findViewById(R.id.edit_name)).getText().toString());
			((EditText) create.findViewById(R.id.edit_name)).setText("Evening");
			create.findViewById(R.id.txt).performClick();
			ScreenServer.runUntil(create::isFinishing);
			EventBus.getDefault().unregister(create);
			PublicCmd.getInstance().receiveSceneGet();
			@SuppressWarnings("unchecked")
			List<SceneBean> scenes = (List<SceneBean>) replies.await(53).getObj();
			SceneBean scene = scenes.get(scenes.size() - 1);
			assertEquals("Evening", scene.getName());
			assertEquals(4, scene.getImageno());

			// job 73: the lamp, switched on, as the scene's action (picked as on the add-device screen)
			PublicCmd.getInstance().receiveDeviceList();
			@SuppressWarnings("unchecked")
			BaseBean lamp = ((List<BaseBean>) replies.await(5).getObj()).get(0);
			assertFalse(lamp.getPower().get(0).isOn());
			Intent intent = new Intent().putExtra("SceneBean", scene).putExtra("sceneBaseBeanList", new ArrayList<SceneBaseBean>());
			SceneAddDeviceActivity add = Robolectric.buildActivity(SceneAddDeviceActivity.class, intent).setup().get();
			add.item(add.findViewById(android.R.id.content), lamp, 0);
			ScreenServer.runUntil(() -> ShadowDialog.getLatestDialog() instanceof RoadManyDialog);
			Dialog roads = ShadowDialog.getLatestDialog();
			RecyclerView rows = roads.findViewById(R.id.recyclerView);
			ScreenServer.runUntil(() -> {
				rows.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
				rows.layout(0, 0, 1000, 1000);
				return rows.findViewHolderForAdapterPosition(0) != null;
			});
			rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txt_open).performClick();
			roads.findViewById(R.id.txt_confirm).performClick();
			replies.await(55);
			EventBus.getDefault().unregister(add);
			add.getModel().unregister();

			// job 71: run it as the scene tab does
			new MainSceneModel().onekeyScene(scene.getId());
			PublicCmd.getInstance().receiveDeviceList();
			@SuppressWarnings("unchecked")
			BaseBean after = ((List<BaseBean>) replies.await(5).getObj()).get(0);
			assertEquals(StubCloudServer.DEMO_LAMP, after.getSn());
			assertTrue(after.getPower().get(0).isOn());
		} finally {
			ScreenServer.close(replies);
		}
	}
}
