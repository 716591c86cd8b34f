/*
 * Applies an on/off request to a device in whatever form its type stores power, then announces the
 * device on the default EventBus as a DevicePowerEvent. List-based types switch entries of their
 * Power list. Types 5 and 10 set power, group, key value and a system flag. TranDevice types
 * rewrite two-character hex fields inside their devdata string. The passed device is changed in
 * place; null input and the early returns for short data post no event, while types with no case
 * are posted unchanged.
 */
package com.prirolia.util;

import android.content.Context;
import android.text.TextUtils;

import com.prirolia.event.DevicePowerEvent;
import com.prirolia.global.GlobalData;
import com.prirolia.protocol.object.Power;
import com.prirolia.protocol.object.device.AirType5Device;
import com.prirolia.protocol.object.device.AirTypeADevice;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.protocol.object.device.LightCWDevice;
import com.prirolia.protocol.object.device.LightRGBDevice;
import com.prirolia.protocol.object.device.TranDevice;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 统一修改开关状态 （因为通讯协议不统一）
 */
public class DevicePowerUtil {

	Context context;

	Device device;

	public DevicePowerUtil(Context context) {
		super();
		this.context = context;
	}


	/**
	 * isOk is the requested state, true for on and false for off.
	 */
	public void pwoer(Device device, boolean isOk) {
		if (device == null) {
			return;
		}
		this.device = device;


		switch (this.device.getType()) {
		case 1:
		case 2:
			if (this.device.getPower() == null
					|| this.device.getPower().size() == 0) {
				return;
			}
			this.device.getPower().get(0).setOn(isOk);
			break;
		case 3:
			if (this.device.getPower() == null
					|| this.device.getPower().size() == 0) {
				return;
			}
			// A single-entry list is switched through setPower(boolean) instead of touching the
			// entry directly.
			if (this.device.getPower().size() == 1) {
				this.device.setPower(isOk);
			} else {
				this.device.getPower().get(0).setOn(isOk);
			}
			break;
		case 4:
			this.device.setPower(isOk);
			break;
		case 5:
			AirType5Device a5Device = (AirType5Device) this.device;
			a5Device.setPower(isOk);
			// The group comes from GlobalData.AIRGROUP keyed by device id and is stored there as a
			// decimal string; a missing entry leaves the group as it was.
			String groups = GlobalData.AIRGROUP.get(this.device.getId());

			if (groups != null) {
				a5Device.setGroup(Integer.parseInt(groups));
			}
			a5Device.setKeyval(0);

			// 32 开, 33 关
			if (isOk) {
				a5Device.setSysflag(32);
			} else {
				a5Device.setSysflag(33);
			}

			break;
		case 23:
			TranDevice ttDevice = (TranDevice) this.device;
			// devdata is a hex string with two characters per byte; below 40 characters the frame
			// is left alone and no event is posted.
			if (ttDevice.getDevdata().length() < 40) {
				return;
			}
			StringBuffer ttSbuffer = new StringBuffer(ttDevice.getDevdata());
			if (isOk) {
				// Characters 12 and 13 hold the power byte: 80 for on, 00 for off.
				ttSbuffer.replace(12, 14, "80");
			} else {
				ttSbuffer.replace(12, 14, "00");
			}
			// Integer.toHexString(103) is "67", two digits, so replacing characters 8 and 9 keeps
			// the string length.
			ttSbuffer.replace(8, 10, Integer.toHexString(103));
			ttDevice.setDevdata(ttSbuffer.toString());
			this.device = ttDevice;
			break;
		case 20:
			TranDevice thirteenTranDevice = (TranDevice) this.device;
			// At least 18 characters are needed; characters 10 and 11 become A1 for on or A0 for
			// off.
			if (thirteenTranDevice.getDevdata().length() < 18) {
				return;
			}
			StringBuffer thirteenSBuffer = new StringBuffer(thirteenTranDevice.getDevdata());
			if (isOk) {
				thirteenSBuffer.replace(10, 12, "A1");
			} else {
				thirteenSBuffer.replace(10, 12, "A0");
			}
			thirteenTranDevice.setDevdata(thirteenSBuffer.toString());
			this.device = thirteenTranDevice;
			break;
		case 28:
			TranDevice unionTranDevice = (TranDevice) this.device;
			if (unionTranDevice.getDevdata().length() < 12) {
				return;
			}
			StringBuffer unionSBuffer = new StringBuffer(unionTranDevice.getDevdata());
			// The byte at characters 10 and 11 is turned into a binary string. Its first two bits
			// become 10 for on or 01 for off, and the result is converted back to hex in the same
			// place.
			StringBuffer unionSBuffer2 = new StringBuffer(
					Tool_TypeTranslated.hexString2binaryString(unionTranDevice.getDevdata().substring(10, 12)));
			if (isOk) {
				unionSBuffer2.replace(0, 2, "10");
				unionSBuffer.replace(10, 12, Tool_TypeTranslated.binaryString2hexString(unionSBuffer2.toString()));
			} else {
				unionSBuffer2.replace(0, 2, "01");
				unionSBuffer.replace(10, 12, Tool_TypeTranslated.binaryString2hexString(unionSBuffer2.toString()));
			}
			unionTranDevice.setDevdata(unionSBuffer.toString());
			this.device = unionTranDevice;
			break;
		case 42:
			TranDevice mDevice = (TranDevice) this.device;
			StringBuffer unionSBuffer1 = new StringBuffer(mDevice.getDevdata());
			// Empty devdata, or devdata not exactly 50 characters, is replaced with a fixed
			// 50-character default, so the offsets below always fall inside it.
			if (TextUtils.isEmpty(unionSBuffer1) || unionSBuffer1.length() != 50) {
				unionSBuffer1 = new StringBuffer("00016900000000000000000000000000000000000000000000");
			}
			unionSBuffer1.replace(4, 6, "69");
			unionSBuffer1.replace(10, 12, "01");
			StringBuffer mBuffer = new StringBuffer(
					Tool_TypeTranslated.hexString2binaryString(unionSBuffer1.substring(12, 14)));
			if (isOk) {
				// Only the bit at index 4 of the binary form of the byte at characters 12 and 13
				// carries the state; the other bits keep their values.
				mBuffer.replace(4, 5, "1");
			} else {
				mBuffer.replace(4, 5, "0");
			}
			unionSBuffer1.replace(12, 14, Tool_TypeTranslated.binaryString2hexString(mBuffer.toString()));
			mDevice.setDevdata(unionSBuffer1.toString());
			this.device = mDevice;
			break;
		case 30:
			TranDevice tenTranDevice = (TranDevice) this.device;
			StringBuffer tenSBuffer = new StringBuffer(tenTranDevice.getDevdata());
			if (isOk) {
				// Characters 8 to 11 get 8080 for on or 4040 for off.
				tenSBuffer.replace(8, 12, "8080");
			} else {
				tenSBuffer.replace(8, 12, "4040");
			}
			tenTranDevice.setDevdata(tenSBuffer.toString());
			this.device = tenTranDevice;
			break;
		case 35:
			TranDevice wifiTranDevice = (TranDevice) this.device;
			if (isOk) {
				// The whole devdata becomes a single byte, 81 for on and 80 for off.
				wifiTranDevice.setDevdata("81");
			} else {
				wifiTranDevice.setDevdata("80");
			}
			this.device = wifiTranDevice;
			break;
		case 10:
			// Same steps as type 5 in a different order; the parameter cast here is the same
			// object as the field.
			AirTypeADevice airA = (AirTypeADevice) device;

			airA.setPower(isOk);
			airA.setKeyval(0);
			String group = GlobalData.AIRGROUP.get(device.getId());
			if (group != null) {
				airA.setGroup(Integer.parseInt(group));
			}
			if (isOk) {
				airA.setSysflag(32);
			} else {
				airA.setSysflag(33);
			}
			break;
		case 15:
			LightRGBDevice rgbDevice = (LightRGBDevice) this.device;
			if (isOk) {
				// The cast only checks the runtime type; the change itself is to the first Power
				// entry.
				this.device.getPower().get(0).setOn(true);
			} else {
				this.device.getPower().get(0).setOn(false);
			}
			this.device = rgbDevice;
			break;
		case 13:
			LightCWDevice cwDevice = (LightCWDevice) this.device;
			if (isOk) {
				this.device.getPower().get(0).setOn(true);
			} else {
				this.device.getPower().get(0).setOn(false);
			}
			this.device = cwDevice;
			break;
		case 6:
		case 11:
		case 12:
			// The list is rebuilt with two entries whatever it held before: index 0 carries the
			// request and index 1 is always off.
			List<Power> list = new ArrayList<Power>();
			list.add(new Power(0, isOk));
			list.add(new Power(1, false));
			this.device.setPower(list);
			break;
		case 16:
			List<Power> list1 = new ArrayList<Power>();
			// Exactly one entry ends up true: index 0 for on, index 1 for off, and a third entry,
			// when present, is off. For example, off on a three-entry device gives false, true,
			// false. Any other list size leaves an empty list.
			if (isOk) {
				if (this.device.getPower().size() == 2) {
					Power power1 = new Power(0, true);
					Power power2 = new Power(1, false);
					list1.add(power1);
					list1.add(power2);
				} else if (this.device.getPower().size() == 3) {
					Power power1 = new Power(0, true);
					Power power2 = new Power(1, false);
					Power power3 = new Power(2, false);
					list1.add(power1);
					list1.add(power2);
					list1.add(power3);
				}
			} else {
				if (this.device.getPower().size() == 2) {
					Power power1 = new Power(0, false);
					Power power2 = new Power(1, true);
					list1.add(power1);
					list1.add(power2);
				} else if (this.device.getPower().size() == 3) {
					Power power1 = new Power(0, false);
					Power power2 = new Power(1, true);
					Power power3 = new Power(2, false);
					list1.add(power1);
					list1.add(power2);
					list1.add(power3);
				}
			}
			this.device.setPower(list1);
			break;
		}

		// Reached by every case that completes and by types with no case, which are posted
		// unchanged.
		EventBus.getDefault().post(new DevicePowerEvent(this.device));
	}

}
