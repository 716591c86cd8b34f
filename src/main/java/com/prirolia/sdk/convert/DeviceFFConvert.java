/*
 * Converts between a CameraDevice and a DeviceFF bean. The shared fields copy as for other
 * devices, and the credentials, stream settings and network settings copy field by field in both
 * directions. getDevice builds its record through PublicUtil.setBasicInfoCamera before adding the
 * camera fields.
 */
package com.prirolia.sdk.convert;

import com.prirolia.protocol.object.device.CameraDevice;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.bean.device.DeviceFF;
import com.prirolia.sdk.means.PublicUtil;

public class DeviceFFConvert {
	public BaseBean getBean(Device dev){
		if (dev == null) {
			return null;
		}
		// The input must be a CameraDevice. Any other Device throws ClassCastException here.
		CameraDevice device = (CameraDevice) dev;
		DeviceFF deviceFF = new DeviceFF();
		deviceFF.setSn(device.getId());
		deviceFF.setPid(device.getPid());
		deviceFF.setType(device.getType());
		deviceFF.setIscenter(device.isIscenter());
		deviceFF.setOnline(device.isOnline());
		deviceFF.setName(device.getName());
		deviceFF.setGroupid(device.getGroupid());
		deviceFF.setPlace(device.getPlace());
		deviceFF.setSubtype(device.getSubtype());
		deviceFF.setSortidx(device.getSortidx());
		deviceFF.setAllowlocalscene(device.isAllowlocalscene());
		
		// The camera's sn is stored as the bean's uid, while the bean's sn comes from the record
		// id. getDevice reverses this with setSn.
		deviceFF.setUid(device.getSn());
		deviceFF.setPwd(device.getPwd());
		deviceFF.setQuality(device.getQuality());
		deviceFF.setWifi_psk(device.getWifi_psk());
		deviceFF.setWifi_pwd(device.getWifi_pwd());
		deviceFF.setWifi_ssid(device.getWifi_ssid());
		deviceFF.setFps(device.getFps());
		deviceFF.setNet_mask(device.getNet_mask());
		deviceFF.setNet_dns(device.getNet_dns());
		deviceFF.setNet_getway(device.getNet_getway());
		deviceFF.setNet_ip(device.getNet_ip());
		return deviceFF;
	}
	
	public Device getDevice(BaseBean bean){
		if (bean == null) {
			return null;
		}
		// The cast requires a DeviceFF bean and throws ClassCastException for any other BaseBean.
		DeviceFF deviceFF = (DeviceFF) bean;
		CameraDevice device = PublicUtil.getInstance().setBasicInfoCamera(deviceFF);
		
		device.setSn(deviceFF.getUid());
		device.setPwd(deviceFF.getPwd());
		device.setQuality(deviceFF.getQuality());
		device.setWifi_psk(deviceFF.getWifi_psk());
		device.setWifi_pwd(deviceFF.getWifi_pwd());
		device.setWifi_ssid(deviceFF.getWifi_ssid());
		device.setFps(deviceFF.getFps());
		device.setNet_mask(deviceFF.getNet_mask());
		device.setNet_dns(deviceFF.getNet_dns());
		device.setNet_getway(deviceFF.getNet_getway());
		device.setNet_ip(deviceFF.getNet_ip());
		return device;
	}
}
