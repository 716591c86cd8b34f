package com.prirolia.ui.main2.activity.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.prirolia.BaseApplication;
import com.prirolia.database.PriroliaDBOperation;
import com.prirolia.other.R;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.means.LanGatewayStandIn;
import com.prirolia.utils.Tool_SharePreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import kotlin.Pair;

/**
 * Job 74: binding a scene to a scene key (scene › pair) sends the online scene gateway the pairing frame with
 * the scene's short number, and waits on the tip dialog.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class ScenePairActivityTest {

	@Test(timeout = 60000)
	public void pairSendsTheSceneNumberToTheSceneGateway() throws Exception {
		try (LanGatewayStandIn gateway = new LanGatewayStandIn("3253590000000B")) {
			BaseBean center = new BaseBean();
			center.setSn(gateway.getId());
			center.setType(50);
			center.setName("Scene gateway");
			center.setIscenter(true);
			center.setOnline(true);
			center.setGroupid("r1");
			ArrayList<BaseBean> devices = new ArrayList<>();
			devices.add(center);
			Tool_SharePreference.setUserName("alice");
			PriroliaDBOperation.getInstance().insertAllBase(devices, "alice");

			ScenePairActivity pair = Robolectric.buildActivity(ScenePairActivity.class, new Intent().putExtra("shortnumber", "07")).setup().get();
			TextView name = pair.findViewById(R.id.tv_name);
			while (!"Scene gateway".equals(name.getText().toString())) {
				Thread.sleep(20);
				shadowOf(Looper.getMainLooper()).idle();
			}
			pair.findViewById(R.id.tv_pair).performClick();
			assertEquals(new Pair<>(gateway.getId(), "00010A000000000000000E050B0307" + "53590000000B"), gateway.nextControl());
			assertFalse(pair.findViewById(R.id.tv_pair).isEnabled());
		}
	}
}
