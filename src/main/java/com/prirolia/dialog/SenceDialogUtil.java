package com.prirolia.dialog;

import android.content.Context;

import com.prirolia.network.PublicCmdHelper;
import com.prirolia.protocol.cmd.client.CMD36_AddSceneDevice;
import com.prirolia.protocol.cmd.client.CMD3A_ModifySceneDevice;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.protocol.object.device.SceneDevice;
import com.prirolia.util.SceneUtil;

/**
 * Opens the scene dialog of one device (set device, sceneDevice and isNew first) and sends the
 * state the user confirms: added to the scene when isNew, else changed in it. The dialog of each
 * device type is picked by util.SceneUtil.
 */
public class SenceDialogUtil {

	public Device device;
	public SceneDevice sceneDevice;
	public boolean isNew;
	private final Context context;

	public SenceDialogUtil(Context context) {
		this.context = context;
	}

	public void NormalDialog() {
		show();
	}

	public void MultiplexDialog() {
		show();
	}

	public void CwDialog() {
		show();
	}

	public void RGBDialog() {
		show();
	}

	public void RGB_CWDialog() {
		show();
	}

	public void airDialog() {
		show();
	}

	public void curtainDialog() {
		show();
	}

	private void show() {
		SceneUtil sceneUtil = new SceneUtil();
		sceneUtil.init(context);
		sceneUtil.show(device, isNew, new SceneUtil.CallBackListener() {
			@Override
			public void CallBack(Device device) {
				if (isNew) {
					PublicCmdHelper.getInstance().sendCmd(new CMD36_AddSceneDevice(sceneDevice, device));
				} else {
					PublicCmdHelper.getInstance().sendCmd(new CMD3A_ModifySceneDevice(sceneDevice, device));
				}
			}
		});
	}
}
