/*
 * Defines string command names for controlling devices, grouped by a leading keyword such as
 * direction, power, mode, speed, airer or motor. The bare group constants (DIRECTION, POWER, MODE,
 * SPEED, TEMPERATURE) hold only that keyword. Most grouped values begin with it, then a space and
 * the option, so "mode heat" starts with MODE's value "mode". Every member is a public static
 * final String, and the class has no behaviour.
 */
package com.prirolia.ble.param;

public class DeviceOrder {
	/**
	 * Bare group keyword; each DIRECTION_ option below repeats it as its first word.
	 */
	public static final String DIRECTION = "direction";//方向
	public static final String DIRECTION_UP_DOWN = "direction up down";//上下换向
	
	public static final String DIRECTION_LEFT_RIGHT = "direction left right";//左右换向
	
	public static final String DIRECTION_AUTO = "direction auto";//自动换向
	
	public static final String DIRECTION_STOP = "direction stop";//停止
	
	public static final String DIRECTION_FORWARD = "direction forward";//向前
	
	public static final String DIRECTION_BACK = "direction back";//向后
	
	public static final String DIRECTION_LEFT = "direction left";//向左
	
	public static final String DIRECTION_RIGHT = "direction right";//向右
	
	
	public static final String POWER = "power";//电源：
	
	/**
	 * ON and OFF are plain words with no "power" prefix, unlike the other grouped options.
	 */
	public static final String ON = "on";//打开
	
	public static final String OFF = "off";//关闭
	
	
	public static final String MODE = "mode";//模式：
	
	public static final String MODE_AUTO = "mode auto";//自动
	
	public static final String MODE_AIRSUPPLY = "mode airsupply";//送风
	
	public static final String MODE_HEAT = "mode heat";//制热
	
	public static final String MODE_COOL = "mode cool";//制冷
	
	public static final String MODE_DEHUMIDIFICATION = "mode dehumidification";//除湿
	
	public static final String SPEED = "speed";//风速：
	
	
	/**
	 * Each SPEED_ value is "speed" plus one level word, for example "speed high".
	 */
	public static final String SPEED_AUTO = "speed auto";//自动
	
	public static final String SPEED_HIGH = "speed high";//高风
	
	public static final String SPEED_MIDDLE = "speed middle";//中风
	
	public static final String SPEED_LOW = "speed low";//低风
	
	/**
	 * TEMPERATURE has no preset options, unlike MODE and SPEED.
	 */
	public static final String  TEMPERATURE= "temperature";//温度
	
	/**
	 * The airer options share the prefix "airer " followed by the function name.
	 */
	public static final String AIRER_WIND = "airer wind";//airer：晾衣机 风干
	
	public static final String AIRER_HEAT = "airer heat";//airer：晾衣机 加热
	
	public static final String AIRER_LIGHT = "airer light";//airer：晾衣机 照明
	
	public static final String AIRER_DESINFECTION = "airer desinfection";//airer：晾衣机 消毒
	

	public static final String PAUSE = "pause";//暂停
	
	
	/**
	 * ON_RGB and ON_CW extend ON's value "on" with a channel word, so the rgb and cw switches get
	 * distinct strings.
	 */
	public static final String ON_RGB = "on rgb";//开关rgb
	public static final String ON_CW = "on cw";//开关cw
	
	public static final String MOVE_TO_LEVEL= "move to level";//亮度
	
	/**
	 * The two cycle modes differ only in the trailing rgb or cw word.
	 */
	public static final String MODE_CYCLE_RGB = "mode cycle rgb";//循环
	public static final String MODE_CYCLE_CW = "mode cycle cw";//循环
	
	public static final String MODE_FIXED_POINT = "mode fixed point";//定点
	public static final String MODE_BREATHE = "mode breathe";//呼吸
	public static final String MODE_ADGE = "mode adge";//旋转边灯
	public static final String MODE_SEARCH = "mode search";//闪烁搜索
	public static final String MODE_RANDOM = "mode random";//彩色随机
	public static final String MODE_RECHARGE = "mode recharge";//加粉
	
	
	
	/**
	 * Motor commands start with "motor delete" or "motor set", then the setting and its value, for
	 * example "motor set limit top".
	 */
	public static final String MOTOR_DELETE_LIMIT_TOP = "motor delete limit top";//删除上限位
	public static final String MOTOR_DELETE_LIMIT_BOTTOM = "motor delete limit bottom";//删除下限位
	public static final String MOTOR_DELETE_LIMIT_CENTER = "motor delete limit center";//删除中限位
	
	public static final String MOTOR_SET_DIRECTION_POSITIVE = "motor set direction positive";//电机正向
	public static final String MOTOR_SET_DIRECTION_NEGATIVE = "motor set direction negative";//电机反向
	
	public static final String MOTOR_SET_LIMIT_TOP = "motor set limit top";//电机限位 上
	public static final String MOTOR_SET_LIMIT_BOTTOM = "motor set limit bottom";//电机限位 下
	public static final String MOTOR_SET_LIMIT_CENTER = "motor set limit center";//电机限位 中
	
	
	public static final String MOTOR_SET_MODE_JOG = "motor set mode jog";//电机模式 点动
	public static final String MOTOR_SET_MODE_LINKAGE = "motor set mode linkage";//电机模式 联动
	
	
	public static final String MOTOR_SET_PULL_OPEN = "motor set pull open";//电动拉开
	public static final String MOTOR_SET_PULL_CLOSE = "motor set pull close";//电动收起
	
}
