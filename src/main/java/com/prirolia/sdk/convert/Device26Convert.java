/*
 * Converts between the protocol Device record and the Device26 bean. getBean copies the common and
 * factory identification fields and stores the raw devdata as the bean's state. Then, keyed on
 * factory code, type and subtype, it calls one of the bean's tran_ methods. getDevice calls every
 * set_ method on the bean before copying its state back into devdata. Alarm configuration travels
 * alongside devdata for three factory codes and is converted through PublicUtil.
 */
package com.prirolia.sdk.convert;

import com.prirolia.protocol.object.device.Device;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.bean.device.Device26;
import com.prirolia.sdk.means.PublicUtil;

public class Device26Convert {

	/**
	 * Returns null for a null device. The data string is not parsed here; it is stored whole as
	 * state before any tran_ call.
	 */
	public BaseBean getBean(Device dev) {
		if (dev == null) {
			return null;
		}
		Device26 device26 = new Device26();
		device26.setSn(dev.getId());
		device26.setPid(dev.getPid());
		device26.setSubtype(dev.getSubtype());

		device26.setType(dev.getType());
		device26.setIscenter(dev.isIscenter());
		device26.setOnline(dev.isOnline());
		device26.setName(dev.getName());
		device26.setGroupid(dev.getGroupid());
		device26.setPlace(dev.getPlace());
		device26.setFactorycode(dev.getFactorycode());
		device26.setFactorytype(dev.getFactorytype());
		device26.setFactorysubtype(dev.getFactorysubtype());
		device26.setSortidx(dev.getSortidx());
		device26.setAllowlocalscene(dev.isAllowlocalscene());

		device26.setState(dev.getDevdata());
		// Combinations not listed, including unknown factory codes, run no tran_ method and leave
		// the bean with only the copied fields and the raw state.
		switch (dev.getFactorycode()) {
		case 0x0100:
			if (dev.getFactorytype() == 4 && dev.getFactorysubtype() == 1) {
				device26.tran_0100_4_1();
			} else if (dev.getFactorytype() == 4 && dev.getFactorysubtype() == 2) {
				device26.tran_0100_4_2();
			} else if (dev.getFactorytype() == 4 && dev.getFactorysubtype() == 3) {
				device26.tran_0100_4_3();
			} else if (dev.getFactorytype() == 4 && dev.getFactorysubtype() == 4) {
				device26.tran_0100_4_4();
			} else if (dev.getFactorytype() == 4 && dev.getFactorysubtype() >= 5 && dev.getFactorysubtype() <= 8) {
				device26.tran_uart_curtain();
			} else if (dev.getFactorytype() == 8 && dev.getFactorysubtype() == 1) {
				device26.tran_0100_8_1();
			} else if (dev.getFactorytype() == 8 && dev.getFactorysubtype() == 2) {
				device26.tran_uart_airer();
			}
			break;
		case 0x0103:
			if (dev.getFactorytype() == 4 && dev.getFactorysubtype() == 1) {
				device26.tran_0103_4_1();
			} else if (dev.getFactorytype() == 4 && dev.getFactorysubtype() == 2) {
				device26.tran_uart_curtain();
			}
			break;
		case 0x0101:
			if (dev.getFactorytype() == 4 && (dev.getFactorysubtype() == 1 || dev.getFactorysubtype() == 2)) {
				device26.tran_uart_curtain();
			}
			break;
		case 0x0105:
			if (dev.getFactorytype() == 4 && dev.getFactorysubtype() == 1) {
				device26.tran_0105_4_1();
			}
			break;
		case 0x010A:
			if (dev.getFactorytype() == 9 && dev.getFactorysubtype() == 1) {
				device26.tran_010A_9_1();
			}
			break;
		case 0x010D:
			if (dev.getFactorytype() == 7) {
				device26.tran_010D_7();
				// Factory code 0x010D reads the alarm configuration in this direction only with
				// type 7. 0x0112 and 0x0116 read it below, and getDevice writes it back for all three.
				device26.setAlarmConfigList(PublicUtil.getInstance().getAlarmInfoBean(dev.getAlarmconfig()));
			}
			break;
		case 0x010E:
			if (dev.getFactorytype() == 4 && dev.getFactorysubtype() == 4) {
				device26.tran_uart_curtain();
			}
			break;
		case 0x0110:
			if (dev.getFactorytype() == 4 && dev.getFactorysubtype() == 1) {
				device26.tran_uart_curtain();
			}
			break;
		case 0x0112:
			if (dev.getFactorytype() == 6 && dev.getFactorysubtype() == 1) {
				device26.tran_uart_door();
			}
			// For 0x0112 and 0x0116 the alarm list is read for every type and subtype, outside the
			// door check.
			device26.setAlarmConfigList(PublicUtil.getInstance().getAlarmInfoBean(dev.getAlarmconfig()));
			break;
		case 0x0116:
			if (dev.getFactorytype() == 6 && dev.getFactorysubtype() == 1) {
				device26.tran_uart_door();
			}
			device26.setAlarmConfigList(PublicUtil.getInstance().getAlarmInfoBean(dev.getAlarmconfig()));
			break;
		case 0x0117:
			if (dev.getFactorytype() == 4 && dev.getFactorysubtype() == 1) {
				device26.tran_uart_curtain();
			}
			break;
		default:
			break;
		}
		return device26;
	}

	/**
	 * Returns null for a null bean; a bean that is not a Device26 fails the cast with
	 * ClassCastException.
	 */
	public Device getDevice(BaseBean bean) {
		if (bean == null) {
			return null;
		}
		Device26 device = (Device26) bean;
		// Every set_ method runs in this fixed order whatever the factory code, and all of them
		// run before setBasicInfo and getState.
		device.set_0100_4_1();
		device.set_0100_4_2();
		device.set_0100_4_3();
		device.set_0100_4_4();
		device.set_0100_8_1();
		device.set_0103_4_1();
		device.set_010A_9_1();
		device.set_0105_4_1();
		device.set_uart_curtain();
		device.set_uart_airer();
		device.set_uart_door();
		Device dev = PublicUtil.getInstance().setBasicInfo(device);
		dev.setDevdata(device.getState());
		// Alarm configuration is written only for the three factory codes that read it in getBean;
		// other devices keep alarmconfig as setBasicInfo left it.
		boolean flag = bean.getFactorycode() == 0x010D || bean.getFactorycode() == 0x0112
				|| bean.getFactorycode() == 0x0116;
		if (flag) {
			dev.setAlarmconfig(PublicUtil.getInstance().getAlarmInfo(device.getAlarmConfigList()));
		}
		return dev;
	}
}
