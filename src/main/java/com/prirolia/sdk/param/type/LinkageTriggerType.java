/*
 * Linkage kinds 0–3, plus control values 0x64 (100) for on and 0x65 (101) for off. The two ranges
 * cannot collide.
 */
package com.prirolia.sdk.param.type;

/**
 * 设备界面内联动的类型
 * 
 */
public interface LinkageTriggerType {
    
    public final int LinkageType_POWERLOW = 0;				//低电量
    public final int LinkageType_TRIGGER = 1;				//触发联动
    public final int LinkageType_DEMOLISH = 2;				//拆除联动
    public final int LinkageType_NORMAL = 3;				//常规自定义联动
    public final int LinkageControlType_ON = 0x64;			//控制开
    public final int LinkageControlType_OFF = 0x65;			//控制关
    
}
