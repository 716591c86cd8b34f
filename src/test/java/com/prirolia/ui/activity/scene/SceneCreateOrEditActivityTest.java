package com.prirolia.ui.activity.scene;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.prirolia.activities.ScreenServer;
import com.prirolia.other.R;
import com.prirolia.sdk.bean.SceneBean;
import com.prirolia.sdk.interf.PublicCmd;

import org.greenrobot.eventbus.EventBus;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Jobs 72 and 71: a scene made on this screen, with its name and icon, is in the user's scene list. */
@RunWith(RobolectricTestRunner.class)
public class SceneCreateOrEditActivityTest {

	@BeforeClass
	public static void startServer() throws Exception {
		ScreenServer.start();
	}

	@AfterClass
	public static void stopServer() throws Exception {
		ScreenServer.stop();
	}

	@Test(timeout = 60000)
	public void newSceneIsSavedWithItsNameAndIcon() throws Exception {
		ScreenServer.logIn();
		SceneCreateOrEditActivity create = Robolectric.buildActivity(SceneCreateOrEditActivity.class).setup().get();
		create.findViewById(R.id.img_movie).performClick();
		assertEquals("Movie", ((EditText) create.findViewById(R.id.edit_name)).getText().toString());
		((EditText) create.findViewById(R.id.edit_name)).setText("Evening");
		create.findViewById(R.id.txt).performClick();
		ScreenServer.runUntil(create::isFinishing);

		ScreenServer.Replies replies = new ScreenServer.Replies();
		EventBus.getDefault().register(replies);
		try {
			PublicCmd.getInstance().receiveSceneGet();
			@SuppressWarnings("unchecked")
			List<SceneBean> scenes = (List<SceneBean>) replies.await(53).getObj();
			SceneBean scene = scenes.get(scenes.size() - 1);
			assertEquals("Evening", scene.getName());
			assertEquals(4, scene.getImageno());
		} finally {
			EventBus.getDefault().unregister(replies);
			ScreenServer.close(create);
		}
	}
}
