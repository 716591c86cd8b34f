package com.prirolia.config.jade.esptouch;

import java.net.InetAddress;

/**
 * Check isSuc and isCancelled before relying on getBssid or getInetAddress, because an interrupted
 * task's result is not sure.
 */
public interface IEsptouchResult {

	/**
	 * Return the Smart Device`s bssid
	 * @return 智能设备的bssid
	 */
	String getBssid();

	/**
	 * Return the Smart Device`s InetAddress
	 * @return 智能设备的InetAddress
	 */
	InetAddress getInetAddress();

	/**
	 * If the one task is cancelled when Smart Device connected to the Softap,{@code isCancelled} means the task has been canceled.
	 * @return 当智能设备连接到Softap时是否取消一个任务， {@code isCancelled}表示该任务已经被取消。
	 */
	boolean isCancelled();

	/**
	 * Check whether the smart device is connected to the target WiFi network
	 * @return  检查智能设备是否连接到目标无线网络
	 */
	boolean isSuc();

}
