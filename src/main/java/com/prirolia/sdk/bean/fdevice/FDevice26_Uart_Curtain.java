/*
 * Keeps one curtain state code and a percentage, and converts between them and short hex strings.
 * tran accepts four input shapes: "0101" for open, "0102" for close, "0204" plus one percentage
 * byte, and 16-character strings beginning "070201" whose sixth byte holds status bits. tranDev
 * maps state, and for PERCENT the percentage, to a fixed command string. The same state field
 * holds both the last parsed report and the next command, so parsing a report replaces any pending
 * command.
 */
package com.prirolia.sdk.bean.fdevice;

import com.prirolia.sdk.tool.Tool_TypeTranslated;

public class FDevice26_Uart_Curtain extends FDevice {
	/**
	 * 未知操作
	 */
	public final static int READ = -1;
	/**
	 * 窗帘完全打开
	 */
	public final static int OPEN = 0X00;
	/**
	 * 窗帘完全关闭
	 */
	public final static int CLOSE = 0X01;
	/**
	 * 窗帘暂停,中间位置
	 */
	public final static int PAUSE = 0X02;
	/**
	 * 中间位置百分比
	 */
	public final static int PERCENT = 0X03;
	/**
	 * 左开右关
	 */
	public final static int DIRECTION_POSITIVE = 0X04;
	/**
	 * 左关右开
	 */
	public final static int DIRECTION_NEGATIVE = 0X05;
	/**
	 * 电动开
	 */
	public final static int PULL_OPEN = 0X06;
	/**
	 * 电动关
	 */
	public final static int PULL_CLOSE = 0X07;
	/**
	 * 恢复出厂
	 */
	public final static int RECOVERY = 0X08;
	/**
	 * 速度-高
	 */
	public final static int SPEED_HIGH = 0X09;
	/**
	 * 速度-中
	 */
	public final static int SPEED_MIDDLE = 0X0A;
	/**
	 * 速度-底
	 */
	public final static int SPEED_LOW = 0X0B;
	/**
	 * 点动模式
	 */
	public final static int MODEL_POINT = 0X0C;
	/**
	 * 动词模式
	 */
	public final static int MODEL_VERB = 0X0D;
	/**
	 * 设置上限
	 */
	public final static int LIMIT_SET_TOP = 0X0E;
	/**
	 * 设置 底限
	 */
	public final static int LIMIT_SET_BOTTOM = 0X0F;
	/**
	 * 设置 中间限位
	 */
	public final static int LIMIT_SET_OTHER = 0X10;
	/**
	 * 删除 上限
	 */
	public final static int LIMIT_DEL_TOP = 0X11;
	/**
	 * 删除 底限
	 */
	public final static int LIMIT_DEL_BOTTOM = 0X12;
	/**
	 * 删除 其他限位
	 */
	public final static int LIMIT_DEL_OTHER = 0X13;
	/**
	 * 限位全删除
	 */
	public final static int LIMIT_DEL_ALL = 0X14;
	/**
	 * 指示灯打开
	 */
	public final static int INDICATOR_LIGHT_OPEN = 0X15;
	/**
	 * 指示灯关闭
	 */
	public final static int INDICATOR_LIGHT_CLOSE = 0X16;

	/**
	 * 当前窗帘状态
	 */
	private int state = PAUSE;

	/**
	 * 窗帘位置百分比-状态为PERCENT时有效
	 */
	private int percentage = 15;

	/***
	 * 获取窗帘状态-打开、关闭、百分化
	 * 
	 * @return
	 */
	public int getState() {
		return state;
	}

	/***
	 * 打开、关闭、百分化
	 * 
	 * @param state
	 *            三种状态
	 */
	public void setState(int state) {
		this.state = state;
	}

	/***
	 * 设置百分比,状态为PERCENT时有效
	 * 
	 * @param percentage
	 */
	public void setPercentage(int percentage) {
		// There is no range check; tranDev only has its own codes for 30, 50, 70 and 85, and any
		// other value is sent as 15.
		this.percentage = percentage;
	}

	/***
	 * 获取百分比
	 * 
	 * @return
	 */
	public int getPercentage() {
		return this.percentage;
	}

	/**
	 * Inputs shorter than four characters or matching no known shape leave state and percentage
	 * unchanged.
	 */
	public FDevice26_Uart_Curtain tran(String hex) {
		if (hex != null && hex.length() >= 4) {
			if (hex.equals("0101"))
				setState(OPEN);
			else if (hex.equals("0102"))
				setState(CLOSE);
			else if (hex.startsWith("0204") && hex.length() == 6) {
				// The third byte is read as hex: "020432" sets PERCENT with percentage 0x32 = 50.
				String char90 = hex.substring(4, 6);
				setState(PERCENT);
				setPercentage(Integer.parseInt(char90, 16));
			} else if (hex.startsWith("070201") && hex.length() == 16) {
				// Status bits of the sixth byte are tested in order, and the first set bit wins:
				// bit 0 OPEN, bit 1 CLOSE, bit 3 PERCENT, otherwise PAUSE; bit 2 is not checked.
				String byte5 = hex.substring(10, 12);
				String binaryString2 = Tool_TypeTranslated.hexString2binaryString(byte5);
				if (binaryString2.substring(0, 1).equals("1")) {
					setState(OPEN);
				} else if (binaryString2.substring(1, 2).equals("1")) {
					setState(CLOSE);
				} else if (binaryString2.substring(3, 4).equals("1")) {
					setState(PERCENT);
					// For PERCENT the last byte holds the percentage, for example "46" gives 70.
					setPercentage(Integer.parseInt(hex.substring(14, 16), 16));
				} else {
					setState(PAUSE);
				}
			}
		}
		return this;
	}

	/**
	 * PAUSE has no case, so it and any unlisted state are sent as the default "0103".
	 */
	public String tranDev() {
		String hex = "0103";

		switch (state) {
		case OPEN:
			hex = "0101";
			break;

		case CLOSE:
			hex = "0102";
			break;

		case PERCENT:
			// The last byte of each code is the percentage in hex: 0x1E = 30, 0x32 = 50, 0x46 =
			// 70, 0x55 = 85, and the default 0x0F = 15 matches the field's initial value.
			switch (percentage) {
			case 30:
				hex = "02041E";
				break;
			case 50:
				hex = "020432";
				break;
			case 70:
				hex = "020446";
				break;
			case 85:
				hex = "020455";
				break;
			default:
				hex = "02040F";
				break;
			}
			break;
		// READ (-1) can only come from setState; tran never produces it.
		case READ:
			hex = "0180";
			break;
		case DIRECTION_POSITIVE:
			hex = "020900";
			break;
		case DIRECTION_NEGATIVE:
			hex = "020901";
			break;
		case PULL_OPEN:
			hex = "020A00";
			break;
		case PULL_CLOSE:
			hex = "020A01";
			break;
		case RECOVERY:
			hex = "0108";
			break;

		case SPEED_HIGH:
			hex = "020F64";
			break;

		case SPEED_MIDDLE:
			hex = "020F55";
			break;
		case SPEED_LOW:
			hex = "020F46";
			break;

		case MODEL_POINT:
			hex = "021201";
			break;
		case MODEL_VERB:
			hex = "021200";
			break;

		// Each set and delete pair for the same limit uses the same two bytes and differs only in
		// the last byte, 01 to set and 00 to delete.
		case LIMIT_SET_TOP:
			hex = "020501";
			break;
		case LIMIT_SET_BOTTOM:
			hex = "020601";
			break;
		case LIMIT_SET_OTHER:
			hex = "020D01";
			break;
		case LIMIT_DEL_TOP:
			hex = "020500";
			break;
		case LIMIT_DEL_BOTTOM:
			hex = "020600";
			break;
		case LIMIT_DEL_OTHER:
			hex = "020D00";
			break;
		case LIMIT_DEL_ALL:
			hex = "0107";
			break;
		case INDICATOR_LIGHT_OPEN:
			hex = "020B00";
			break;
		case INDICATOR_LIGHT_CLOSE:
			hex = "020B01";
			break;

		}
		return hex;
	}

	@Override
	public String toString() {
		return "FDevice26_Uart_Curtain{" + "state=" + state + ", percentage=" + percentage + '}';
	}
}
