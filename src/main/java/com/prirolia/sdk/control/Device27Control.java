/*
 * Builds and sends command payloads for a Device27 multi-channel bath heater. Single-function
 * methods send 80, then a mask byte naming one function, then a state byte that repeats the mask
 * for on or is 00 for off. combination builds both bytes from bit strings to address several
 * functions at once. The remaining methods send their own command byte with an optional argument.
 * Apart from combination, every method first checks that the bean is a Device27, and all of them
 * fetch a Device from PublicUtil.setBasicInfo, set its payload and send it.
 */
package com.prirolia.sdk.control;

import com.prirolia.protocol.object.device.Device;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.bean.device.Device27;
import com.prirolia.sdk.means.PublicUtil;
import com.prirolia.sdk.tool.Tool_Log4Trace;
import com.prirolia.sdk.tool.Tool_TypeTranslated;

/**
 * 浴霸-多路-广播
 *
 */
public class Device27Control {

	/**
	 * Logs "BeanType Error" and returns false for null or non-Device27 beans.
	 */
	private Boolean isCheckBean(BaseBean bean) {
		if (bean instanceof Device27) {
			return true;
		}
		Tool_Log4Trace.showError("BeanType Error");
		return false;
	}

	/**
	 * 关闭
	 */
	public void close(BaseBean bean) {
		if (!isCheckBean(bean))
			return;
		Device dev = PublicUtil.getInstance().setBasicInfo(bean);
		dev.setDevdata("801F00");
		PublicUtil.getInstance().send(dev);
	}

	/**
	 * 第一组灯控制
	 * 
	 * @param isOn
	 */
	public void warmOne(BaseBean bean, boolean isOn) {
		if (!isCheckBean(bean))
			return;
		Device dev = PublicUtil.getInstance().setBasicInfo(bean);
		// Mask 80 selects the first light group, giving "808080" for on and "808000" for off.
		StringBuilder temp = new StringBuilder("8080");
		if (isOn) {
			temp.append("80");
		} else {
			temp.append("00");
		}
		dev.setDevdata(temp.toString());
		PublicUtil.getInstance().send(dev);
	}

	/**
	 * 第二组灯控制
	 * 
	 * @param isOn
	 */
	public void warmTwo(BaseBean bean, boolean isOn) {
		if (!isCheckBean(bean))
			return;
		Device dev = PublicUtil.getInstance().setBasicInfo(bean);
		// Same layout as warmOne with mask 40: "804040" for on, "804000" for off.
		StringBuilder temp = new StringBuilder("8040");
		if (isOn) {
			temp.append("40");
		} else {
			temp.append("00");
		}
		dev.setDevdata(temp.toString());
		PublicUtil.getInstance().send(dev);
	}

	/**
	 * 通风
	 * 
	 * @param isOn
	 */
	public void ventilation(BaseBean bean, boolean isOn) {
		if (!isCheckBean(bean))
			return;
		Device dev = PublicUtil.getInstance().setBasicInfo(bean);
		StringBuilder temp = new StringBuilder("8020");
		if (isOn) {
			temp.append("20");
		} else {
			temp.append("00");
		}
		dev.setDevdata(temp.toString());
		PublicUtil.getInstance().send(dev);
	}

	/**
	 * 吹风
	 * 
	 * @param isOn
	 */
	public void blow(BaseBean bean, boolean isOn) {
		if (!isCheckBean(bean))
			return;
		Device dev = PublicUtil.getInstance().setBasicInfo(bean);
		StringBuilder temp = new StringBuilder("8010");
		if (isOn) {
			temp.append("10");
		} else {
			temp.append("00");
		}
		dev.setDevdata(temp.toString());
		PublicUtil.getInstance().send(dev);
	}

	/**
	 * 照明灯
	 * 
	 * @param isOn
	 */
	public void light(BaseBean bean, boolean isOn) {
		if (!isCheckBean(bean))
			return;
		Device dev = PublicUtil.getInstance().setBasicInfo(bean);
		// light uses mask 08, the last of the five per-function masks 80, 40, 20, 10 and 08.
		StringBuilder temp = new StringBuilder("8008");
		if (isOn) {
			temp.append("08");
		} else {
			temp.append("00");
		}
		dev.setDevdata(temp.toString());
		PublicUtil.getInstance().send(dev);
	}

	/**
	 * 超温提示(高温警报)
	 * 
	 * @param start
	 *            true表示打开，false表示关闭
	 */
	public void overheatingReminding(BaseBean bean, boolean start) {
		if (!isCheckBean(bean))
			return;
		Device dev = PublicUtil.getInstance().setBasicInfo(bean);
		// Command 81 takes a single on/off byte, 01 or 00, instead of the mask layout.
		StringBuilder temp = new StringBuilder("81");
		if (start) {
			temp.append("01");
		} else {
			temp.append("00");
		}
		dev.setDevdata(temp.toString());
		PublicUtil.getInstance().send(dev);
	}

	/**
	 * 温度上限
	 * 
	 * @param temperature
	 */
	public void upperLimitOfTemperature(BaseBean bean, int temperature) {
		if (!isCheckBean(bean))
			return;
		Device dev = PublicUtil.getInstance().setBasicInfo(bean);
		StringBuilder temp = new StringBuilder("82");
		// Clamped to 25..125 so Integer.toHexString always gives two lowercase digits: 25 sends
		// "8219" and 125 sends "827d".
		if (temperature < 25)
			temperature = 25;
		if (temperature > 125)
			temperature = 125;

		temp.append(Integer.toHexString(temperature));

		dev.setDevdata(temp.toString());
		PublicUtil.getInstance().send(dev);
	}

	/**
	 * 恢复出厂设置
	 */
	public void recoveryFactory(BaseBean bean) {
		if (!isCheckBean(bean))
			return;
		Device dev = PublicUtil.getInstance().setBasicInfo(bean);
		dev.setDevdata("83");
		PublicUtil.getInstance().send(dev);
	}

	/**
	 * 组合操作 第一字节为要控制的路，第二字节为各路的开关状态
	 * 
	 * @param v1
	 *            是否控制第一组灯
	 * @param v2
	 *            第一组灯开关
	 * @param v3
	 *            是否控制第二组灯
	 * @param v4
	 *            第二组灯开关
	 * @param v5
	 *            是否控制通风
	 * @param v6
	 *            通风开关
	 * @param v7
	 *            是否控制吹风
	 * @param v8
	 *            吹风开关
	 * @param v9
	 *            是否控制照明灯
	 * @param v10
	 *            照明灯开关
	 */
	public void combination(BaseBean bean, boolean v1, boolean v2, boolean v3,
			boolean v4, boolean v5, boolean v6, boolean v7, boolean v8,
			boolean v9, boolean v10) {
		Device dev = PublicUtil.getInstance().setBasicInfo(bean);
		StringBuilder temp = new StringBuilder("80");
		// buffer is the mask byte telling which functions to change, and buffer1 is the state
		// byte. Positions 0 to 4 of each hold the first light group, second light group,
		// ventilation, blow and light, matching the order of the masks 80 down to 08. Positions 5
		// to 7 stay 0.
		StringBuilder buffer = new StringBuilder("00000000");
		StringBuilder buffer1 = new StringBuilder("00000000");
		if (v1)
			buffer.replace(0, 1, "1");
		else {
			buffer.replace(0, 1, "0");
		}
		if (v3)
			buffer.replace(1, 2, "1");
		else {
			buffer.replace(1, 2, "0");
		}
		if (v5)
			buffer.replace(2, 3, "1");
		else {
			buffer.replace(2, 3, "0");
		}
		if (v7)
			buffer.replace(3, 4, "1");
		else {
			buffer.replace(3, 4, "0");
		}
		if (v9)
			buffer.replace(4, 5, "1");
		else {
			buffer.replace(4, 5, "0");
		}

		if (v2)
			buffer1.replace(0, 1, "1");
		else {
			buffer1.replace(0, 1, "0");
		}
		if (v4)
			buffer1.replace(1, 2, "1");
		else {
			buffer1.replace(1, 2, "0");
		}
		if (v6)
			buffer1.replace(2, 3, "1");
		else {
			buffer1.replace(2, 3, "0");
		}
		if (v8)
			buffer1.replace(3, 4, "1");
		else {
			buffer1.replace(3, 4, "0");
		}
		if (v10)
			buffer1.replace(4, 5, "1");
		else {
			buffer1.replace(4, 5, "0");
		}
		// Both bit strings go through binaryString2hexString. For example, v1 and v2 true with the
		// rest false give "10000000" for both bytes, addressing only the first light group and
		// switching it on.
		temp.append(Tool_TypeTranslated.binaryString2hexString(buffer
				.toString()));
		temp.append(Tool_TypeTranslated.binaryString2hexString(buffer1
				.toString()));
		dev.setDevdata(temp.toString());
		PublicUtil.getInstance().send(dev);

	}
}
