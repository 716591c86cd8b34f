/*
 * Converts between the protocol Device and the Device1A_s3 bean, whose devdata holds four
 * 4-character parts: child type, version, instruction code and a state code. getBean splits these
 * and maps the four known state codes to 1 to 4. getDevice joins the parts back, except that
 * serial numbers starting 1A5257 get eight zeros in place of all parts.
 */
package com.prirolia.sdk.convert;

import android.text.TextUtils;

import com.prirolia.protocol.object.device.Device;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.bean.device.Device1A_s3;
import com.prirolia.sdk.means.PublicUtil;

public class Device1As3Convert {

	public BaseBean getBean(Device device) {
		
		if (device == null)
			return null;
		
		Device1A_s3 data = new Device1A_s3();
		data.setSn(device.getId());
		data.setPid(device.getPid());
		data.setType(device.getType());
		data.setIscenter(device.isIscenter());
		data.setOnline(device.isOnline());
		data.setName(device.getName());
		data.setGroupid(device.getGroupid());
		data.setPlace(device.getPlace());
        data.setSubtype(device.getSubtype());
        data.setSortidx(device.getSortidx());
        data.setAllowlocalscene(device.isAllowlocalscene());
		
		/**
		*  0001	 	000B(11)	8000	 		无
		*  子类型     版本号       指令编号		数据
		*
		*  解析devdata数据
		*/

        String dbData = device.getDevdata();
        // Strings that are not exactly 16 characters, such as the eight zeros written for the
        // fixed prefix, are replaced by the default, which yields state 2 from its 8000 code.
        if (TextUtils.isEmpty(dbData) || dbData.length() != 16) dbData = "0001000100008000";

        data.setChildType(dbData.substring(0, 4));
        data.setVersion(dbData.substring(4, 8));
        data.setInstructionCode(dbData.substring(8, 12));
        // There is no final else, so an unlisted code leaves state at the value a new Device1A_s3
        // already holds.
        if (dbData.substring(12, 16).equals("8080")) {
            data.setState(1);
        }else if (dbData.substring(12, 16).equals("8000")) {
            data.setState(2);
        }else if (dbData.substring(12, 16).equals("2020")) {
            data.setState(3);
        }else if (dbData.substring(12, 16).equals("2000")) {
            data.setState(4);
        }
		
		data.setAlarmConfigList(PublicUtil.getInstance().getAlarmInfoBean(device.getAlarmconfig()));

		return data;
	}

	public Device getDevice(BaseBean baseBean) {
		if (baseBean == null)
			return null;
		
		Device1A_s3 data = (Device1A_s3) baseBean;
		Device device = PublicUtil.getInstance().setBasicInfo(data);
		
		// The prefix check needs a serial number of at least six characters, or substring throws.
		StringBuilder DevData = new StringBuilder();

		//该序列号前缀的设备数据固定填零
		if (data.getSn().substring(0, 6).equals("1A5257")) {
		    // This eight-character string is shorter than the 16 characters getBean accepts, so
		    // reading it back gives the default.
		    DevData.append("00000000");
        }else {
            DevData.append(data.getChildType());
            DevData.append(data.getVersion());
            DevData.append(data.getInstructionCode());

            // States without a case here, including 2, are written as 8000.
            switch (data.getState()) {
                case 1:
                    DevData.append("8080");
                    break;
                case 3:
                    DevData.append("2020");
                    break;
                case 4:
                    DevData.append("2000");
                    break;
                default:
                    DevData.append("8000");
                    break;
            }
        }
        device.setDevdata(DevData.toString());
        device.setAlarmconfig(PublicUtil.getInstance().getAlarmInfo(data.getAlarmConfigList()));

		return device;
	}
	
}
