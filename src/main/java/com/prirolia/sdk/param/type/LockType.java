/*
 * Declares the door-lock status and event codes as int constants on an interface, numbered from 0
 * to 42 with no gaps or repeats, so each value maps to exactly one name. Interface fields are
 * implicitly public static final compile-time constants. This means callers can use them as switch
 * case labels, and a class implementing the interface can refer to them without qualification. The
 * meaning of each code comes only from its name and the comment beside it.
 */
package com.prirolia.sdk.param.type;

/**
 * 	<em> 功能描述:</em>门锁的参数，特有类型<br>
 */
public interface LockType {

	/**	门锁开 */
	public static final int LockDoorOPEN			= 0;
	/**	门锁闭 */
	public static final int LockDoorCLOSE			= 1;
	/**	报警状态 */
	public static final int LockDoorALARM			= 2;
	/**	注册密钥 */
	public static final int LockDoorREGISTER		= 3;
	/**	注销密钥 */
	public static final int LockDoorCANCELLATION	= 4; 
	/**	成功 */
	public static final int LockDoorSUCCESS			= 5;
	/**	失败 */
	public static final int LockDoorFAIL			= 6;
	/**	指纹成功 */
	public static final int LockDoorFINGERPRINT		= 7;
	/**	密码成功 */
	public static final int LockDoorPASSWORD		= 8;
	/**	IC成功 */
	public static final int LockDoorIC				= 9;
	/**	密钥成功 */
	public static final int LockDoorKEY				= 10;
	/**	远程成功 */
	public static final int LockDoorREMOTE			= 11;
	/**	远程异地状态 */
	public static final int LockDoorDISTANT			= 12;
	/**	动态密钥状态 */
	public static final int LockDoorDYNAMIC			= 13;
	/**	动态密钥设置 */
	public static final int LockDoorDYNAMICSET		= 14;
	/**	从中心获取数据 */
	public static final int LockDoorCENTERFOLLOW	= 15;
	/**	开关恢复出厂设置 */
	public static final int LockDoorRESTOREFACTORY	= 16;
	/**	劫持报警 */
	public static final int LockDoorALARMHIJACK		= 17;
	/**	欠压报警 */
	public static final int LockDoorALARMUNDERPRESSURE	= 18;
	/**	撬门报警 */
	public static final int LockDoorALARMPRY		= 19;
	/**	非法密钥报警 */
	public static final int LockDoorALARMILLEGALKEY	= 20;
	/**	非法锁定报警 */
	public static final int LockDoorALARMILLEGALLOCK= 21;
	/**	门闭错误 */
	public static final int LockDoorALARMNOTCLOSE	= 22;
	/**	门铃报警 */
	public static final int LockDoorALARMDOORBELL	= 23;
	/**	对讲配对 */
	public static final int LockDoorVICEPAIR		= 24;
	/**	对讲删除 */
	public static final int LockDoorVICEDELETE		= 25;
	/**	对讲开锁 */
	public static final int LockDoorVICEOPEN		= 26;
	/**	低电量 */
	public static final int LockDoorLOWBATTERY		= 27;
	/**	其它 */
	public static final int LockDoorOTHERO			= 28;
	/**	其它操作状态 */
	public static final int LockDoorOTHEROPERATION	= 29;
	/**	可视面板人脸 */
	public static final int LockDoorFACE			= 30;
	/**	可视面板外部银联卡操作 */
	public static final int LockDoorVICELOCK		= 31;
	/**	关闭防撬开启 */
	public static final int LockDoorCLOSENOANTILOCK	= 32;
	/**	开启防撬开启 */
	public static final int LockDoorCLOSEANTILOCK	= 33;
	/**	阿里云无线锁 */
	public static final int LockDoorWX				= 34;
	/**	错误口令 */
	public static final int LockDoorERROR			= 35;
	/**	管理员操作状态 */
	public static final int LockDoorAdminFINGERPRINT= 36;
	
	/**
	 * Sits between the administrator fingerprint code 36 and the administrator IC code 38, so the
	 * administrator group spans 36 to 38.
	 */
	public static final int LockDoorAdminPASSWORD	= 37;
	
	/**
	 * Closes the administrator group; the next value, 39, is the temporary or user password state.
	 */
	public static final int LockDoorAdminIC			= 38;
	/**	临时密码/用户密码操作状态 */
	public static final int LockDoorTemporaryPASSWORD= 39;
	/* 所有用户操作状态 */
	public static final int LockDoorAllUserFINGERPRINT= 40;
	
	/**
	 * Lies inside the all-user group 40 to 42, which repeats the fingerprint, password, IC order
	 * of the administrator group 36 to 38. The heading above 40 is a plain block comment, not
	 * Javadoc, so it does not reach generated docs.
	 */
	public static final int LockDoorAllUserPASSWORD	= 41;
	
	/**
	 * Highest code here; 43 is the next free value that keeps the sequence without gaps.
	 */
	public static final int LockDoorAllUserIC		= 42;
}
