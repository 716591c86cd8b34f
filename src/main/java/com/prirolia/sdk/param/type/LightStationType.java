/*
 * Scene codes 0x00–0x03 match scene numbers 0–3. 0x50 is the control-packet command.
 */
package com.prirolia.sdk.param.type;

public interface LightStationType {
    public final int LightStation_close=0x00;//关闭(场景0)
    public final int LightStation_white=0x01;//白光(场景1)
    public final int LightStation_cycleDiscoloration=0x02;//循环变色(场景2)
    public final int LightStation_cycleMonochrome=0x03;//循环变彩(场景3)
    
    public final int LightStationSetControl=0x50;//控制包
}
