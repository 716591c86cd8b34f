/*
 * Arms or disarms a device by sending A2, the bean's serial number and a closing code: FD for
 * arming, BD for disarming. This happens only after PublicUtil.setBasicInfo yields a Device; a
 * null Device sends nothing.
 */
package com.prirolia.sdk.control;

import com.prirolia.protocol.object.device.Device;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.means.PublicUtil;

public class Device1DControl {
	
	public void arming(BaseBean baseBean) {
		Device device = PublicUtil.getInstance().setBasicInfo(baseBean);
		if (device == null) {
			return;
		}

		StringBuilder builder = new StringBuilder();
		builder.append("A2");
		builder.append(baseBean.getSn());
		builder.append("FD");
		
		device.setDevdata(builder.toString());
		PublicUtil.getInstance().send(device);
	}
	
	public void disarm(BaseBean baseBean) {
		Device device = PublicUtil.getInstance().setBasicInfo(baseBean);
		if (device == null) {
			return;
		}

		StringBuilder builder = new StringBuilder();
		builder.append("A2");
		builder.append(baseBean.getSn());
		builder.append("BD");
	
		device.setDevdata(builder.toString());
		PublicUtil.getInstance().send(device);
	}
	

}
