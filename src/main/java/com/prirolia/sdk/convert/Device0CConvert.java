/*
 * Converts between the protocol Device record and the Device0C light bean, which has an RGB
 * channel and a C channel stored in a 22-character hex devdata. getBean reads the channel flag,
 * both brightnesses, colour, mode and frequency at fixed offsets. getDevice lets
 * PublicUtil.setBasicInfo fill the common fields, then writes the same offsets back.
 */
package com.prirolia.sdk.convert;

import com.prirolia.protocol.object.device.Device;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.bean.device.Device0C;
import com.prirolia.sdk.means.PublicUtil;
import com.prirolia.sdk.tool.Tool_TypeTranslated;

public class Device0CConvert {
	/**
	 * 指令类型转为对象类型
	 * @param data
	 * @return
	 */
	public BaseBean getBean(Device data){
		if(data==null)return null;
		Device0C baseBean=new Device0C();
		baseBean.setSn(data.getId());
		baseBean.setPid(data.getPid());
		baseBean.setType(data.getType());
		baseBean.setIscenter(data.isIscenter());
		baseBean.setOnline(data.isOnline());
		baseBean.setName(data.getName());
		baseBean.setGroupid(data.getGroupid());
		baseBean.setPlace(data.getPlace());
		baseBean.setSubtype(data.getSubtype());
		baseBean.setSortidx(data.getSortidx());
		baseBean.setAllowlocalscene(data.isAllowlocalscene());

		String devdata = data.getDevdata();


		// Only exactly 22 characters are parsed; anything else gets defaults of white colour,
		// brightness 1 and both channels off.
		if(devdata == null || devdata.length() != 22){
			baseBean.setBrightnessRGB(1);
			baseBean.setBrightnessC(1);
			baseBean.setFreq(0);
			baseBean.setMode(0);
			baseBean.setR(0xFF);
			baseBean.setG(0xFF);
			baseBean.setB(0xFF);
			baseBean.setRGBON(false);
			baseBean.setCON(false);
			return baseBean;
		}

		String brightnessRGB = devdata.substring(8, 10);
		baseBean.setBrightnessRGB(Integer.parseInt(brightnessRGB, 16));

		String brightnessC = devdata.substring(4, 6);
		baseBean.setBrightnessC(Integer.parseInt(brightnessC, 16));

		// One byte holds both flags: 40 means RGB on, 80 means C on, and any other value turns
		// both off, so parsing never sets both.
		String mode1 = devdata.substring(2, 4);
		baseBean.setRGBON("40".equals(mode1));
		baseBean.setCON("80".equals(mode1));

		String freq = devdata.substring(18, 20);
		baseBean.setFreq(Integer.parseInt(freq, 16));

		String mode = devdata.substring(16, 18);
		baseBean.setMode(Integer.parseInt(mode, 16));

		String r = devdata.substring(10, 12);
		baseBean.setR(Integer.parseInt(r, 16));

		String g = devdata.substring(12, 14);
		baseBean.setG(Integer.parseInt(g, 16));

		String b = devdata.substring(14, 16);
		baseBean.setB(Integer.parseInt(b, 16));
		return baseBean;
	}
	/**
	 * 对象类型转为指令类型
	 * @param bean
	 * @return
	 */
	public Device getDevice(BaseBean bean){
		if(bean == null) return null;
		
		Device0C baseBean=(Device0C) bean;
		
		Device device=PublicUtil.getInstance().setBasicInfo(bean);
		
		StringBuffer sb = new StringBuffer("");
		sb.append("02");
		// C takes precedence: a bean with both flags set is written as 80 and reads back with only
		// C on.
		if(baseBean.isCON()){
			sb.append("80");
		} else if(baseBean.isRGBON()){
			sb.append("40");
		} else {
			sb.append("00");
		}
		sb.append(Tool_TypeTranslated.decimal2hex(baseBean.getBrightnessC(), 2));
		// Positions 6-8 are not read by getBean and are written as zero.
		sb.append("00");
		sb.append(Tool_TypeTranslated.decimal2hex(baseBean
				.getBrightnessRGB(), 2));
		sb.append(Tool_TypeTranslated.decimal2hex(baseBean.getR(), 2));
		sb.append(Tool_TypeTranslated.decimal2hex(baseBean.getG(), 2));
		sb.append(Tool_TypeTranslated.decimal2hex(baseBean.getB(), 2));
		sb.append(Tool_TypeTranslated.decimal2hex(baseBean.getMode(), 2));
		sb.append(Tool_TypeTranslated.decimal2hex(baseBean.getFreq(), 2));
		// The trailing zero byte brings the length to 22, the only length getBean parses.
		sb.append("00");

		device.setDevdata(sb.toString());
		
		return device;
	}
}
