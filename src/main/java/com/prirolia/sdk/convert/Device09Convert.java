/*
 * Converts between the protocol Device record and the Device09 bean. getBean copies the shared
 * identity and status fields across one by one and never reads devdata. getDevice passes the bean
 * to PublicUtil.setBasicInfo and sets no device-specific payload itself.
 */
package com.prirolia.sdk.convert;

import com.prirolia.protocol.object.device.Device;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.bean.device.Device09;
import com.prirolia.sdk.means.PublicUtil;

public class Device09Convert {
	/**
	 * 指令类型转为对象类型
	 * @param data
	 * @return
	 */
	public BaseBean getBean(Device data){
		// A null Device yields null rather than an exception.
		if(data==null)return null;
		Device09 baseBean=new Device09();
		baseBean.setSn(data.getId());
		baseBean.setPid(data.getPid());
		baseBean.setType(data.getType());
		baseBean.setIscenter(data.isIscenter());
		baseBean.setOnline(data.isOnline());
		baseBean.setName(data.getName());
		baseBean.setGroupid(data.getGroupid());
		baseBean.setPlace(data.getPlace());
		baseBean.setNetinfo(data.getNetinfo());
		baseBean.setSubtype(data.getSubtype());
		baseBean.setSortidx(data.getSortidx());
		baseBean.setAllowlocalscene(data.isAllowlocalscene());

		return baseBean;
	}
	/**
	 * 对象类型转为指令类型
	 * @param bean
	 * @return
	 */
	public Device getDevice(BaseBean bean){
		if(bean == null) return null;
		
		// No devdata is built here, unlike the other converters, so only what setBasicInfo fills
		// reaches the Device.
		return PublicUtil.getInstance().setBasicInfo(bean);
	}
}
