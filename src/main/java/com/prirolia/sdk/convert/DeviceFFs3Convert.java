/*
 * Converts between a CameraDevice and a DeviceFF_s3 bean, carrying the shared fields plus the
 * camera serial as uid. Unlike DeviceFFConvert, it copies no credentials, stream settings or
 * network settings.
 */
package com.prirolia.sdk.convert;

import com.prirolia.protocol.object.device.CameraDevice;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.bean.device.DeviceFF_s3;
import com.prirolia.sdk.means.PublicUtil;

public class DeviceFFs3Convert {
	public  BaseBean getBean(Device dev) {
		if (dev == null) {
			return null;
		}
		// Throws ClassCastException if dev is not a CameraDevice.
		CameraDevice device = (CameraDevice) dev;
		DeviceFF_s3 returnBean = new DeviceFF_s3();
		returnBean.setSn(device.getId());
		returnBean.setPid(device.getPid());
		returnBean.setType(device.getType());
		returnBean.setIscenter(device.isIscenter());
		returnBean.setOnline(device.isOnline());
		returnBean.setName(device.getName());
		returnBean.setGroupid(device.getGroupid());
		returnBean.setPlace(device.getPlace());
		returnBean.setSubtype(device.getSubtype());
		returnBean.setSortidx(device.getSortidx());
		returnBean.setAllowlocalscene(device.isAllowlocalscene());
		returnBean.setUid(device.getSn());

		return returnBean;
	}
	
	public  Device getDevice(BaseBean bean) {
		if (bean == null) {
			return null;
		}
		DeviceFF_s3 deviceFF = (DeviceFF_s3) bean;
		CameraDevice device = PublicUtil.getInstance().setBasicInfoCamera(deviceFF);
		// The bean's uid goes back into the camera's sn, mirroring how getBean filled it.
		device.setSn(deviceFF.getUid());
		return device;
	}
}
