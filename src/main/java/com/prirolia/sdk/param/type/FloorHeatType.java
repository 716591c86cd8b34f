package com.prirolia.sdk.param.type;

/**
 * 地暖的常量集合
 */
public interface FloorHeatType 
{
	/**
	 * 读取地暖状态的控制指令
	 */
	public static final int FloorHeatSetRead = 0x50;
	/**
	 * 控制地暖开关的控制指令
	 */
	public static final int FloorHeatSetPower = 0x51;
	/**
	 * 读取或者控制地暖锁的控制指令<br>
	 * 参数值应该为0或1或2 0为 进行读取锁功能的数据 <br>
	 * 参数值应该为1为 关闭锁的功能，即使关机也不锁 <br>
	 * 参数值应该为2为 打开锁的功能，即关机的同时就锁
	 */
	public static final int FloorHeatSetLock = 0x52;
	/**
	 * 读取或者控制地暖运行模式的控制指令<br>
	 * 参数值应该为0或1或2 0为 进行读取运行模式的数据 <br>
	 * 参数值应该为1为 普通模式 <br>
	 * 参数值应该为2为 定时模式
	 */
	public static final int FloorHeatSetRunMode = 0x54;
	/**
	 * 读取或者设置地暖控制模式的控制指令
	 * 参数值应该为0或1或2或3或4 0为 读取数据 <br>
	 * 参数值应该为1为 控制模式为地温模式<br>
	 * 参数值应该为2为 控制模式为室温模式<br>
	 * 参数值应该为3为 控制模式为双温模式<br>
	 * 参数值应该为4为 控制模式为地温平行模式<br>
	 */
	public static final int FloorHeatSetWorkMode = 0x53;
	/**
	 * 读取或者设置地暖定时时间数据的控制指令<br>
	 * 参数值应该为0或1 0为 读取定时时间数据<br>
	 * 参数值应该为1为 设置定时时间数据<br>
	 */
	public static final int FloorHeatSetTime = 0x55;
	/**
	 * 读取或者设置地暖第二套定时时间数据的控制指令<br>
	 * 参数值应该为0或1 0为 读取第二套定时时间数据<br>
	 * 参数值应该为1为 设置第二套定时时间数据<br>
	 */
	public static final int FloorHeatSetTime2 = 0x56;
	/**
	 * 读取或者设置地暖温差数据的控制指令<br>
	 * 参数值应该为0或1 0为 读取 温差数据<br>
	 * 参数值应该为1为 设置 温差数据<br>
	 */
	public static final int FloorHeatSetTempDifference = 0x5A;
	/**
	 * 读取或者设置地暖温度上限数据的控制指令<br>
	 * 参数值应该为0或1 0为 读取 温度上限数据<br>
	 * 参数值应该为1为 设置 温度上限数据<br>
	 */
	public static final int FloorHeatSetTempUpperLimit = 0x59;
	/**
	 * 读取或者设置地暖温度下限数据的控制指令<br>
	 * 参数值应该为0或1 0为 读取 温度下限数据<br>
	 * 参数值应该为1为 设置 温度下限数据<br>
	 */
	public static final int FloorHeatSetTempMin = 0x58;
	/**
	 * 读取或者设置地暖防冻结开启温度数据的控制指令<br>
	 * 参数值应该为0或1 0为 读取 防冻结开启温度数据<br>
	 * 参数值应该为1为 设置 防冻结开启温度数据<br>
	 */
	public static final int FloorHeatSetAntifreezeOn = 0x62;
	/**
	 * 该控制指令是为了设置地暖控温保护探头 <br>
	 * 参数值应该为0或1或2 0为 进行读取指定探头的数据 <br>
	 * 参数值应该为1为 打开控制温度保护探头 <br>
	 * 参数值应该为2为 关闭控温和保护探头
	 */
	public static final int FloorHeatSetTempProtectionProbe = 0x5C;
	/**
	 * 读取或者设置 探头故障检测时间 <br>
	 * 参数值应该为0或1 0为 读取 探头故障检测时间的数据 <br>
	 * 参数值应该为1为 设置 探头故障检测时间
	 */
	public static final int FloorHeatSetTempProbeError = 0x5D;
	/**
	 * 读取或者设置 地暖防冻保温温度
	 */
	public static final int FloorHeatSetlimitRange = 0x5E;
	/**
	 * 读取或者设置 地暖的室温 常量
	 */
	public static final int FloorHeatSetTempIndoor = 0x5F;
	/**
	 * 读取或者设置 地暖的地温
	 */
	public static final int FloorHeatSetTempFloor = 0x60;
	/**
	 * 读取或者设置 地暖游览时间
	 */
	public static final int FloorHeatSetTimeStall = 0x61;
	/**
	 * 恢复出厂设置
	 */
	public static final int FloorHeatSetRestoreFactory = 0x63; 
	
	
	/**
	 * 温控器的室温
	 */
	public static final int FloorHeatIndoorT = 1;
	/**
	 * 温控器的地温
	 */
	public static final int FloorHeatFloorT = 0;
	/**
	 * 温控器的定时器
	 */
	public static final int FloorHeatTimeControlT = 2;
}
