package com.prirolia.sdk.param.type;

public interface Device23Type {
	/**
	 * State values run from 0x00 to 0x06, and the set commands begin at 0x50 so that the two
	 * ranges never overlap.
	 */
	public final int DefaultClose=0x00;//初始状态关闭
	public final int DefaultOpen=0x01;//初始状态打开
	public final int DefaultMemory=0x02;//初始状态记忆
	public final int ModeClose=0x03;//灯光正常模式,关闭是一般模式
	public final int ModeOpen=0x04;//灯光正常模式,打开是一般模式
	public final int ModeCloseaWhile=0x05;//灯光间隔模式,关闭是一般模式
	public final int ModeOpenaWhile=0x06;//灯光间隔模式,打开是一般模式
	
	//设置指令
	public final int setClose=0x50;//关
	public final int setOpen=0x51;//开
	/**
	 * One command sets both brightness and colour temperature, and 0x52 is not assigned here.
	 */
	public final int setBrightness=0x53;//设置亮度以及色温
	public final int setSynTime=0x54;//校准时间
	public final int setOpenimer=0x55;//定时开关机
	public final int setPairTelecontrol=0x56;//进入配对遥控器模式
	public final int setScanAddTelecontrol=0x57;//扫描添加遥控器
	public final int setRestoreFactory=0x58;//恢复出厂设置
	public final int setDefaultPower=0x59;//初始状态
	public final int setTip=0x5A;//提示音
	public final int setTempUpperLimit=0x5B;//温度保护上限
	public final int setElectricityClear=0x5C;//用电量清零
	public final int setReadElectricityArgs=0x5D;//读取电量参数
	public final int setSaveUnitPrice=0x5E;//保存单价
}
