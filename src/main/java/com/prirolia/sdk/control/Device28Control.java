/*
 * Builds a hex command string for each action on a device bean and hands it to PublicUtil for
 * transmission. Every method follows the same path: PublicUtil.setBasicInfo turns the bean into a
 * Device, a null result ends the call with nothing sent, setDevdata stores the action's code, and
 * PublicUtil.send transmits it. The fixed-code actions send a single byte from 80 to 89. voice and
 * fan add 01 or 00 after their code, and setTime and appointment add clamped time fields built
 * from their arguments.
 */
package com.prirolia.sdk.control;

import com.prirolia.protocol.object.device.Device;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.means.PublicUtil;
import com.prirolia.sdk.tool.Tool_TypeTranslated;

public class Device28Control {

	public void readStatus(BaseBean bean) {
		Device device = PublicUtil.getInstance().setBasicInfo(bean);
		if (device == null) {
			return;
		} else {
			device.setDevdata("80");
		}
		PublicUtil.getInstance().send(device);
	}

	public void power(BaseBean bean) {
		Device device = PublicUtil.getInstance().setBasicInfo(bean);
		if (device == null) {
			return;
		} else {
			device.setDevdata("81");
		}
		PublicUtil.getInstance().send(device);
	}
	public void autoClean(BaseBean bean) {
		Device device = PublicUtil.getInstance().setBasicInfo(bean);
		if (device == null) {
			return;
		} else {
			device.setDevdata("82");
		}
		PublicUtil.getInstance().send(device);
	}
	public void partClean(BaseBean bean) {
		Device device = PublicUtil.getInstance().setBasicInfo(bean);
		if (device == null) {
			return;
		} else {
			device.setDevdata("83");
		}
		PublicUtil.getInstance().send(device);
	}
	public void edgeClean(BaseBean bean) {
		Device device = PublicUtil.getInstance().setBasicInfo(bean);
		if (device == null) {
			return;
		} else {
			device.setDevdata("84");
		}
		PublicUtil.getInstance().send(device);
	}
	public void recharge(BaseBean bean) {
		Device device = PublicUtil.getInstance().setBasicInfo(bean);
		if (device == null) {
			return;
		} else {
			device.setDevdata("85");
		}
		PublicUtil.getInstance().send(device);
	}
	public void left(BaseBean bean) {
		Device device = PublicUtil.getInstance().setBasicInfo(bean);
		if (device == null) {
			return;
		} else {
			device.setDevdata("86");
		}
		PublicUtil.getInstance().send(device);
	}
	public void right(BaseBean bean) {
		Device device = PublicUtil.getInstance().setBasicInfo(bean);
		if (device == null) {
			return;
		} else {
			device.setDevdata("87");
		}
		PublicUtil.getInstance().send(device);
	}
	public void ront(BaseBean bean) {
		Device device = PublicUtil.getInstance().setBasicInfo(bean);
		if (device == null) {
			return;
		} else {
			device.setDevdata("88");
		}
		PublicUtil.getInstance().send(device);
	}
	public void after(BaseBean bean) {
		Device device = PublicUtil.getInstance().setBasicInfo(bean);
		if (device == null) {
			return;
		} else {
			device.setDevdata("89");
		}
		PublicUtil.getInstance().send(device);
	}

	/**
	 * isOn picks the second byte, so voice(bean, true) sends 8A01 and voice(bean, false) sends
	 * 8A00; fan follows the same pattern with 8B.
	 */
	public void voice(BaseBean bean, boolean isOn) {
		Device device = PublicUtil.getInstance().setBasicInfo(bean);
		if (device == null) {
			return;
		} else {
			if (isOn) {
				device.setDevdata("8A01");
			} else {
				device.setDevdata("8A00");
			}
		}
		PublicUtil.getInstance().send(device);
	}

	public void fan(BaseBean bean, boolean isOn) {
		Device device = PublicUtil.getInstance().setBasicInfo(bean);
		if (device == null) {
			return;
		} else {
			if (isOn) {
				device.setDevdata("8B01");
			} else {
				device.setDevdata("8B00");
			}
		}
		PublicUtil.getInstance().send(device);
	}

	/**
	 * The payload is 8C, a literal 0 and one index digit, then hour and minute as two hex digits
	 * each; for example index 2 at 9:30 gives 8C02091e, and index 9 at 25:70 is clamped to
	 * 8C06173B.
	 */
	public void setTime(BaseBean bean, int index, int hour, int minute) {
		Device device = PublicUtil.getInstance().setBasicInfo(bean);
		if (device == null) {
			return;
		} else {
			StringBuilder sBuilder = new StringBuilder();
			sBuilder.append("8C");
			sBuilder.append("0");
			// Only one character is written for the index, so it is clamped to 0..6 instead of
			// being hex-encoded; negative values fall back to 0.
			if (index > 6) {
				sBuilder.append("6");
			} else if (index < 0) {
				sBuilder.append("0");
			} else {
				sBuilder.append(String.valueOf(index));
			}
			// 17 and 3B are 23 and 59 in hex, so out-of-range times saturate at the top of their
			// range instead of wrapping, and negatives become 00.
			if (hour > 23) {
				sBuilder.append("17");
			} else if (hour < 0) {
				sBuilder.append("00");
			} else {
				// Integer.toHexString returns a single lowercase digit below 16, so a 0 is
				// prefixed to keep the field two characters wide: 9 becomes 09, while 30 is
				// already 1e.
				if (hour >= 16) {
					sBuilder.append(String.valueOf(Integer.toHexString(hour)));
				} else {
					sBuilder.append("0");
					sBuilder.append(String.valueOf(Integer.toHexString(hour)));
				}
			}
			if (minute > 59) {
				sBuilder.append("3B");
			} else if (minute < 0) {
				sBuilder.append("00");
			} else {
				if (minute >= 16) {
					sBuilder.append(String.valueOf(Integer.toHexString(minute)));
				} else {
					sBuilder.append("0");
					sBuilder.append(String.valueOf(Integer.toHexString(minute)));
				}
			}
			device.setDevdata(sBuilder.toString());
		}
		PublicUtil.getInstance().send(device);
	}
	public void appointment(BaseBean bean, boolean[] weeks, int hour,int minute) {
		Device device = PublicUtil.getInstance().setBasicInfo(bean);
		if (device == null) {
			return;
		} else {
			// A null or wrongly sized array is replaced by all false, so the day mask becomes all
			// zero bits instead of the indexing below failing.
			if(weeks == null || weeks.length != 7){
				weeks = new boolean[]{false,false,false,false,false,false,false};
			}
			StringBuilder sBuilder = new StringBuilder();
			sBuilder.append("8D");
			// weeks[0] becomes the leftmost bit and a trailing 0 pads the string to eight bits;
			// with only weeks[0] and weeks[6] set the string is 10000010, which is then passed to
			// binaryString2hexString.
			String week = "" + (weeks[0] ? "1" : "0") + (weeks[1] ? "1" : "0") + (weeks[2] ? "1" : "0") + (weeks[3] ? "1" : "0") + (weeks[4] ? "1" : "0") + (weeks[5] ? "1" : "0") + (weeks[6] ? "1" : "0") + "0";
			sBuilder.append(Tool_TypeTranslated.binaryString2hexString(week));
			// Hour and minute use the same clamping and two-digit padding as setTime.
			if (hour > 23) {
				sBuilder.append("17");
			} else if (hour < 0) {
				sBuilder.append("00");
			} else {
				if (hour >= 16) {
					sBuilder.append(String.valueOf(Integer.toHexString(hour)));
				} else {
					sBuilder.append("0");
					sBuilder.append(String.valueOf(Integer.toHexString(hour)));
				}
			}
			if (minute > 59) {
				sBuilder.append("3B");
			} else if (minute < 0) {
				sBuilder.append("00");
			} else {
				if (minute >= 16) {
					sBuilder.append(String.valueOf(Integer.toHexString(minute)));
				} else {
					sBuilder.append("0");
					sBuilder.append(String.valueOf(Integer.toHexString(minute)));
				}
			}
			device.setDevdata(sBuilder.toString());
		}
		PublicUtil.getInstance().send(device);
	}
}
