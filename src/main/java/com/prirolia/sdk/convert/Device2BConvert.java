/*
 * Converts between a Device record and a Device2B bean that carries a switch or light command as
 * hex in devdata. getBean reads the child type, a function code at chars 18-20 and a drive address
 * at 20-24. For function codes "08" and "0B" it also reads white and yellow levels or RGB from the
 * chars that follow. getDevice writes these fields back after the bean's fixed data and ends the
 * string with a checksum from Tool_TypeTranslated.getCheckCrc.
 */
package com.prirolia.sdk.convert;

import com.prirolia.protocol.object.device.Device;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.bean.device.Device2B;
import com.prirolia.sdk.means.PublicUtil;
import com.prirolia.sdk.tool.Tool_TypeTranslated;

public class Device2BConvert {

	
	public BaseBean getBean(Device device) {

		if (device == null) {
			return null;
		}
		
        String data = device.getDevdata();

		Device2B bean = new Device2B();
		bean.setSn(device.getId());
		bean.setPid(device.getPid());
		bean.setType(device.getType());
		bean.setIscenter(device.isIscenter());
		bean.setOnline(device.isOnline());
		bean.setName(device.getName());
		bean.setGroupid(device.getGroupid());
		bean.setPlace(device.getPlace());
		bean.setSubtype(device.getSubtype());
		bean.setSortidx(device.getSortidx());
		bean.setAllowlocalscene(device.isAllowlocalscene());

        // A null data falls back to the defaults. Any record of 32 chars or more is parsed, and
        // only the leading fields are read.
        if (data != null && data.length() >= 32) {

            bean.setChildType(data.substring(0, 4));

            String functionCode = data.substring(18, 20),
                    driveAddress = data.substring(20, 24);

            bean.setFunctionCode(functionCode);
            bean.setDriveAddress(driveAddress);

            // Function "08" reads white and yellow at chars 24-28, and "0B" reads R, G and B at
            // 24-30. Any other code reads no levels and leaves them as the new bean holds them.
            switch (functionCode) {
                case "08":  //白、黄光

                    bean.setWhiteLight(Integer.parseInt(data.substring(24, 26), 16));
                    bean.setYellowLight(Integer.parseInt(data.substring(26, 28), 16));

                    break;
                case "0B":  //RGB

                    bean.setR(Integer.parseInt(data.substring(24, 26), 16));
                    bean.setG(Integer.parseInt(data.substring(26, 28), 16));
                    bean.setB(Integer.parseInt(data.substring(28, 30), 16));

                    break;
                default:    //开关

                    break;
            }

            // Control and sub-control are the third and fourth hex digits of the drive address, so
            // "AA13" gives 1 and 3.
            bean.setControl(Integer.parseInt(driveAddress.substring(2, 3), 16));
            bean.setSubControl(Integer.parseInt(driveAddress.substring(3, 4), 16));
        } else {
            bean.setChildType("0001");
            bean.setFunctionCode("00");

            bean.setDriveAddress("AA00");
            bean.setControl(0);
            bean.setSubControl(0);
        }

		return bean;

	}

	public Device getDevice(BaseBean baseBean) {

		if (baseBean == null) {
			return null;
		}

		Device2B bean = (Device2B) baseBean;
		Device device = PublicUtil.getInstance().setBasicInfo(bean);
		
		StringBuilder builder = new StringBuilder();
		builder.append(bean.getChildType());
		// getBean finds the function code at char 18, so a round trip relies on the fixed data
		// filling chars 4-18.
		builder.append(bean.getFixedData());
		builder.append(bean.getFunctionCode());
		builder.append("aa");
		// Each value stays one char only for 0-15, which is the single digit that getBean reads
		// back.
		builder.append(Integer.toHexString(bean.getControl()));
		builder.append(Integer.toHexString(bean.getSubControl()));

		// Each branch writes six chars: white, yellow and "00"; or R, G and B; or zeros.
		switch (bean.getFunctionCode()) {
			case "08":

				builder.append(Tool_TypeTranslated.decimal2hex(bean.getWhiteLight(), 2));
				builder.append(Tool_TypeTranslated.decimal2hex(bean.getYellowLight(), 2));
				builder.append("00");
				break;
			case "0B":
				builder.append(Tool_TypeTranslated.decimal2hex(bean.getR(), 2));
				builder.append(Tool_TypeTranslated.decimal2hex(bean.getG(), 2));
				builder.append(Tool_TypeTranslated.decimal2hex(bean.getB(), 2));
				break;
			default:
				builder.append("000000");
				break;
		}

        // The checksum covers everything after the four-char child type.
        builder.append(Tool_TypeTranslated.getCheckCrc(builder.toString().substring(4)));

		device.setDevdata(builder.toString());

		return device;

	}
	
}
