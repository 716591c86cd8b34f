/*
 * Modifies a timer with exactly the payload of CMD18_AddTimerTask; only the command byte differs,
 * and every constructor sets it after the parent constructor has already set 0x18.
 */
package com.prirolia.protocol.cmd.client;

import com.prirolia.protocol.object.TimerTask;
import com.prirolia.protocol.object.device.Device;

/**
 * 修改定时任务 20 =0x20
 */
public class CMD20_ModifyTimer extends CMD18_AddTimerTask {

    /** 0x20 = 32 */
    public static final byte Command = 0x20;
    

    public CMD20_ModifyTimer() {
        CMDByte = Command;
    }

    @Override
    public String toString() {
        return super.toString();
    }

    public CMD20_ModifyTimer(TimerTask schedinfo, Device ctrlinfo) {
        super();
        CMDByte = Command;
        this.setSchedinfo(schedinfo);
        this.setCtrlinfo(ctrlinfo);
    }

}
