package com.prirolia.config.jade.esptouch;

/**
 * Registered on a task through IEsptouchTask.setEsptouchListener.
 */
public interface IEsptouchListener {

	/**
	 * Interface called when one device was connected to the phone's wifi.<br>
	 * 当一个设备连接到手机wifi时调用的接口。<br>
	 * {@link IEsptouchResult}The description of the device. <br>
	 * {@link IEsptouchResult}设备的描述。<br>
	 */
	void onEsptouchResultAdded(final IEsptouchResult result);
}
