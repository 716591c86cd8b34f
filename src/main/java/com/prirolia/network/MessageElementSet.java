/*
 * Shared constants: two network-state strings, four negative result codes, and a series of ARG1
 * integer codes grouped by device category in the source comments. Apart from ARG1_E1 and ARG1_E2,
 * each ARG1 name ends in its own value written in hex.
 */
package com.prirolia.network;

public class MessageElementSet {

	public final static String NET_STATE_CONNECTED = "netStateConnected"; // 正常
	public final static String NO_NET_STATE = "nonetState"; // 断网

	/**
	 * The result codes are -6 to -9, so they never equal any ARG1 value. The order is not numeric:
	 * CONTROL_SUCCESS (-9) is declared after -6.
	 */
	public static final int BROAST_SUCCESS = -8; // 局域网广播成功
	public static final int RECEIVE_KEY_SUCCESS = -7; // 添加秘钥或者桥接成功
	public static final int LAN_CONTROL_FAILED_ERROR = -6; // 局域网控制失败(点对点的tcp控制)
	public static final int CONTROL_SUCCESS = -9; // 控制成功

	/**
	 * Java ints are 32-bit two's complement, so these literals hold -1 and -2. Compare them as
	 * ints, not against the long 0xFFFFFFFFL.
	 */
	public final static int ARG1_E1 = 0xFFFFFFFF;
	public final static int ARG1_E2 = 0xFFFFFFFE;
	// 1类设备
	public final static int ARG1_1 = 1;
	public final static int ARG1_3 = 3;
	public final static int ARG1_5 = 5;
	public final static int ARG1_7 = 7;
	public final static int ARG1_9 = 9;
	public final static int ARG1_0B = 11;
	public final static int ARG1_0D = 13;
	public final static int ARG1_0F = 15;
	public final static int ARG1_11 = 17;
	public final static int ARG1_13 = 19;
	public final static int ARG1_15 = 21;
	public final static int ARG1_17 = 23;
	public final static int ARG1_19 = 25;

	// 场景联动
	public final static int ARG1_21 = 33;// 主控模块
	public final static int ARG1_23 = 35;// 人体感应模块
	public final static int ARG1_25 = 37;// 开关控制模块/一路彩壳
	public final static int ARG1_27 = 39;// RGB模块，三路彩壳/二路彩壳
	public final static int ARG1_29 = 41;// 插座模块，三路插座
	public final static int ARG1_2B = 43;// 7.V1.红外转发模块
	public final static int ARG1_2D = 45; // 7.V1.Sensor Hub
	public final static int ARG1_2F = 47; // 5.V1.红外转发模块

	// 2类设备
	public final static int ARG1_31 = 49;
	public final static int ARG1_33 = 51;
	public final static int ARG1_35 = 53;
	public final static int ARG1_37 = 55;
	public final static int ARG1_39 = 57;
	public final static int ARG1_3B = 59;
	public final static int ARG1_3D = 61;

	// 锁类
	public final static int ARG1_45 = 69;
	public final static int ARG1_47 = 71;
	public final static int ARG1_49 = 73;
	public final static int ARG1_4B = 75;

	public final static int ARG1_4D = 77;

	public final static int ARG1_4F = 79;
	public final static int ARG1_51 = 81;

	// 家居类设备
	/**
	 * 家居-插座模块
	 */
	public final static int ARG1_5F = 95;
	/**
	 * 7.V2.照明模块 两路插座
	 */
	public final static int ARG1_61 = 97;
	/**
	 * 人体感应模块
	 */
	public final static int ARG1_65 = 101;

	public final static int ARG1_67 = 103;

	/**
	 * 三路开关
	 */
	public final static int ARG1_69 = 105;
	// 三类设备
	public final static int ARG1_7B = 123;
	public final static int ARG1_7D = 125;
	public final static int ARG1_7F = 127;

	// 八类设备
	/**
	 * 换气
	 */
	public final static int ARG1_FA = 250;
	/**
	 * 彩灯
	 */
	public final static int ARG1_FB = 251;

	public final static int ARG1_FC = 252;
	/**
	 * T1万能面板开关
	 */
	public final static int ARG1_FD = 253;

	public final static int ARG1_FF = 255;
}
