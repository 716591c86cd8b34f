/*
 * Declares the operations a view offers to whatever drives it: it supplies the device ID and an
 * OmnipotentDean, and accepts a name, title, switch and flag states, device control, per-position
 * progress, code errors and synchronization progress.
 */
package com.prirolia.activities.omnipotent.view;

import com.prirolia.bean.OmnipotentDean;
import com.prirolia.protocol.object.device.Device;

public interface IOmnipotentMathView {

	public void changeView(int re);

	public String getDeviceID();

	public OmnipotentDean getOmnipotentDean();

	public void setName(String name);

	public void setSwitch(boolean b);

	public void setIsGet(boolean b);

	public void setIsUpLoad(boolean b);

	public void Control(Device de);

	public void setDefaultName(int re);

	public void setTitle(String name);

	public void showProgress(int position);

	public void hideProgress(int position);

	public void showCodeErrer();

	public void showSynchronizationProgress(int gunColCount,int key_id,int current);
}
