/*
 * Builds and sends command payloads for a Device24 floor-heating unit. Each public method checks
 * that the bean is a Device24, obtains a Device from PublicUtil.setBasicInfo and returns if it is
 * null. It then sets a hex payload whose first byte names the setting and sends it through
 * PublicUtil. On/off settings use a second byte of 80 or 00, mode goes through a small switch, and
 * numeric settings are written as two digits by decimal2hex.
 */
package com.prirolia.sdk.control;

import com.prirolia.protocol.object.device.Device;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.bean.device.Device24;
import com.prirolia.sdk.means.PublicUtil;
import com.prirolia.sdk.tool.Tool_Log4Trace;
import com.prirolia.sdk.tool.Tool_TypeTranslated;

/**
 * 地暖-广播
 *
 */
public class Device24Control {

	/**
	 * Returns false and logs "BeanType Error" for null or non-Device24 beans; callers then send
	 * nothing.
	 */
	private Boolean isCheckBean(BaseBean bean) {
		if (bean instanceof Device24) {
			return true;
		}
		Tool_Log4Trace.showError("BeanType Error");
		return false;
	}

	/**
	 * 获得状态
	 */
	public void getState(BaseBean bean) {
		if (!isCheckBean(bean))
			return;
		Device dev = PublicUtil.getInstance().setBasicInfo(bean);
		if (dev == null)
			return;
		dev.setDevdata("80");
		PublicUtil.getInstance().send(dev);
	}

	/**
	 * @param power true是打开电源 false是关闭电源
	 */
	public void setPower(BaseBean bean, boolean power) {
		if (!isCheckBean(bean))
			return;
		Device dev = PublicUtil.getInstance().setBasicInfo(bean);
		if (dev == null)
			return;
		// True sets the argument byte to 80 and false to 00; setkeyLock, setAntifreeze and
		// setRestoreFactory use the same pattern.
		if (power)
			dev.setDevdata("8180");
		else
			dev.setDevdata("8100");
		PublicUtil.getInstance().send(dev);
	}

	/**
	 * @param keyLock true是打开机器按键锁 false是关闭机器按键锁
	 */
	public void setkeyLock(BaseBean bean, boolean keyLock) {
		if (!isCheckBean(bean))
			return;
		Device dev = PublicUtil.getInstance().setBasicInfo(bean);
		if (dev == null)
			return;
		if (keyLock)
			dev.setDevdata("8280");
		else
			dev.setDevdata("8200");
		PublicUtil.getInstance().send(dev);
	}

	/**
	 * 
	 * @param mode 1手动控制 2自动控制 其他为待机
	 */
	public void setMode(BaseBean bean, int mode) {
		if (!isCheckBean(bean))
			return;
		Device dev = PublicUtil.getInstance().setBasicInfo(bean);
		if (dev == null)
			return;
		// Mode 1 sends 01 and mode 2 sends 03, while every other value, standby per the parameter
		// note, sends 02. The wire codes therefore do not follow the argument numbers.
		switch (mode) {
		case 1:
			dev.setDevdata("8301");
			break;
		case 2:
			dev.setDevdata("8303");
			break;

		default:
			dev.setDevdata("8302");
			break;
		}
		PublicUtil.getInstance().send(dev);
	}

	/**
	 * @param temperature 后台设置范围是5-35度
	 */
	public void setTemperatureMin(BaseBean bean, int temperature) {
		if (!isCheckBean(bean))
			return;
		Device dev = PublicUtil.getInstance().setBasicInfo(bean);
		if (dev == null)
			return;
		// Only this setter adjusts negatives, storing them as an unsigned byte in two's
		// complement: -5 becomes 251 before decimal2hex. Values below -256 or above 255 are left
		// unchanged.
		if (temperature < 0)
			temperature = temperature + 256;
		dev.setDevdata("88"
				+ Tool_TypeTranslated.decimal2hex(temperature, 2));
		PublicUtil.getInstance().send(dev);
	}

	/**
	 * 注意地暖温度的设置
	 * @param temperature 后台设置范围是30-40度
	 */
	public void setFloorTemperatureMax(BaseBean bean, int temperature) {
		if (!isCheckBean(bean))
			return;
		Device dev = PublicUtil.getInstance().setBasicInfo(bean);
		if (dev == null)
			return;
		// No clamping is done here, so callers must keep to the documented range for the value to
		// fit the two digits requested from decimal2hex. The same holds for every numeric setter
		// below.
		dev.setDevdata("89"
				+ Tool_TypeTranslated.decimal2hex(temperature, 2));
		PublicUtil.getInstance().send(dev);
	}

	/**
	 * @param temperature 后台设置范围是1-15度
	 */
	public void setOpenAndStopTempDifference(BaseBean bean, int temperature) {
		if (!isCheckBean(bean))
			return;
		Device dev = PublicUtil.getInstance().setBasicInfo(bean);
		if (dev == null)
			return;
		dev.setDevdata("8A"
				+ Tool_TypeTranslated.decimal2hex(temperature, 2));
		PublicUtil.getInstance().send(dev);
	}
	
	/**
	 * @param time 后台设置范围是1--15秒
	 */
	public void setRelayOpenAndCloseMinTime(BaseBean bean, int time) {
		if (!isCheckBean(bean))
			return;
		Device dev = PublicUtil.getInstance().setBasicInfo(bean);
		if (dev == null)
			return;
		dev.setDevdata("8B"
				+ Tool_TypeTranslated.decimal2hex(time, 2));
		PublicUtil.getInstance().send(dev);
	}
	
	
	/**
	 * @param probe 0为不开启，1到5 分别为开启1到5号探头
	 */
	public void setTempProtectionProbe(BaseBean bean, int probe) {
		if (!isCheckBean(bean))
			return;
		Device dev = PublicUtil.getInstance().setBasicInfo(bean);
		if (dev == null)
			return;
		// Per the parameter note, 0 switches probe protection off and 1 to 5 pick a probe; the
		// number itself is sent as the byte.
		dev.setDevdata("8C"
				+ Tool_TypeTranslated.decimal2hex(probe, 2));
		PublicUtil.getInstance().send(dev);
	}
	
	/**
	 * @param error 温差报警线 范围1--15摄氏度
	 */
	public void setTempProbeError(BaseBean bean, int error) {
		if (!isCheckBean(bean))
			return;
		Device dev = PublicUtil.getInstance().setBasicInfo(bean);
		if (dev == null)
			return;
		dev.setDevdata("8D"
				+ Tool_TypeTranslated.decimal2hex(error, 2));
		PublicUtil.getInstance().send(dev);
	}
	
	/**
	 * @param range 使地板与室内目标温度差在范围之内 范围 1-30
	 */
	public void setLimitRange(BaseBean bean, int range) {
		if (!isCheckBean(bean))
			return;
		Device dev = PublicUtil.getInstance().setBasicInfo(bean);
		if (dev == null)
			return;
		dev.setDevdata("8E"
				+ Tool_TypeTranslated.decimal2hex(range, 2));
		PublicUtil.getInstance().send(dev);
	}
	
	/**
	 * @param temperature 后台设置范围是5-35度
	 */
	public void setIndoorTemperature(BaseBean bean, int temperature) {
		if (!isCheckBean(bean))
			return;
		Device dev = PublicUtil.getInstance().setBasicInfo(bean);
		if (dev == null)
			return;
		dev.setDevdata("8F"
				+ Tool_TypeTranslated.decimal2hex(temperature, 2));
		PublicUtil.getInstance().send(dev);
	}
	
	/**
	 * @param temperature 注意地暖温度的设置 后台设置范围是30-48度
	 */
	public void setFloorTemperature(BaseBean bean, int temperature) {
		if (!isCheckBean(bean))
			return;
		Device dev = PublicUtil.getInstance().setBasicInfo(bean);
		if (dev == null)
			return;
		dev.setDevdata("90"
				+ Tool_TypeTranslated.decimal2hex(temperature, 2));
		PublicUtil.getInstance().send(dev);
	}
	
	/**
	 * @param time 1*60秒
	 */
	public void setTimeStall(BaseBean bean, int time) {
		if (!isCheckBean(bean))
			return;
		Device dev = PublicUtil.getInstance().setBasicInfo(bean);
		if (dev == null)
			return;
		dev.setDevdata("91"
				+ Tool_TypeTranslated.decimal2hex(time, 2));
		PublicUtil.getInstance().send(dev);
	}
	
	/**
	 * @param power true是打开防冻 false是关闭防冻
	 */
	public void setAntifreeze(BaseBean bean, boolean power) {
		if (!isCheckBean(bean))
			return;
		Device dev = PublicUtil.getInstance().setBasicInfo(bean);
		if (dev == null)
			return;
		if (power)
			dev.setDevdata("9280");
		else
			dev.setDevdata("9200");
		PublicUtil.getInstance().send(dev);
	}
	
	/**
	 * @param power true是打开恢复出厂 false是关闭恢复出厂
	 */
	public void setRestoreFactory(BaseBean bean, boolean power) {
		if (!isCheckBean(bean))
			return;
		Device dev = PublicUtil.getInstance().setBasicInfo(bean);
		if (dev == null)
			return;
		if (power)
			dev.setDevdata("9380");
		else
			dev.setDevdata("9300");
		PublicUtil.getInstance().send(dev);
	}

}
