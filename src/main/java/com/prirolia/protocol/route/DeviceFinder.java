/*
 * Decides whether a device is reachable on the current Wi-Fi. A device with a non-empty pid is
 * judged by its parent entry in the list, and any other device by its own netinfo. The matching
 * device is returned when its access point MAC, uppercased in place, equals currentAPMAC,
 * otherwise null. A child whose parent is missing returns null without checking the child itself.
 */
package com.prirolia.protocol.route;

import com.prirolia.protocol.object.device.Device;

import java.util.List;

/**
 * 设备查询器，用于查询设备
 */
public class DeviceFinder {

	/**
	 * 通过APMAC地址查询，如果都找不到返回null
	 *
	 * @param currentAPMAC 当前连接的WIFI MAC地址
	 * @param inDevice     待查询的设备
	 * @param existList    已有设备列表
	 * @return 匹配的设备，找不到返回null
	 */
	public static Device findByApmac(String currentAPMAC, Device inDevice,
			List<Device> existList) {
		// 如果是wifi子设备，查询到他上一层的wifi大设备
		if (inDevice.getPid() != null && !"".equals(inDevice.getPid())
				) {
			// 查询父设备
			for (Device device : existList) {
				// The stored MAC is overwritten with its uppercase form, so the list entry itself
				// changes even when the compare then fails.
				if (device.getId().equals(inDevice.getPid())
						&& device.getNetinfo() != null
						&& device.getNetinfo().getApmac() != null) {
					// 统一转为大写
					device.getNetinfo().setApmac(
							device.getNetinfo().getApmac().toUpperCase());
					if (device.getNetinfo().getApmac().equals(currentAPMAC)) {
						return device;
					}
				}
			}
		} else {
			// 查询该设备本身是否在WIFI中
			if (inDevice.getNetinfo() != null
					&& inDevice.getNetinfo().getApmac() != null) {
				// 统一转为大写
				inDevice.getNetinfo().setApmac(
						inDevice.getNetinfo().getApmac().toUpperCase());
				if (inDevice.getNetinfo().getApmac().equals(currentAPMAC)) {
					return inDevice;
				}
			}
		}

		return null;
	}
}
