/*
 * Requests a new timer task that pairs a schedule with the device it controls: getBytes packs both
 * into a TimerInfo, serializes it with the shared Gson and frames it with the command byte, and
 * fromBytes parses the JSON after the first byte back into a TimerInfo and copies both parts out.
 * CMD20_ModifyTimer reuses this encoding unchanged, so any change here alters both commands.
 */
package com.prirolia.protocol.cmd.client;

import com.prirolia.protocol.cmd.ClientCommand;
import com.prirolia.protocol.codec.ProtocolUtils;
import com.prirolia.protocol.log.LogUtil;
import com.prirolia.protocol.object.TimerInfo;
import com.prirolia.protocol.object.TimerTask;
import com.prirolia.protocol.object.device.Device;

/**
 * 添加定时任务 18
 */
public class CMD18_AddTimerTask extends ClientCommand {

    /** 0x18 = 24 */
    public static final byte Command = 0x18;
    
    /** 定时器 */
    private TimerTask schedinfo;
    
    /** 要控制的设备 */
    private Device ctrlinfo;
    

    public CMD18_AddTimerTask() {
        CMDByte = Command;
    }

    @Override
    public byte[] getBytes() {
        String json = ProtocolUtils.getGson().toJson(new TimerInfo(schedinfo, ctrlinfo));
        if (LogUtil.debug(0)) {
            LogUtil.log(getClass().getName() + "Generate JSON string is :\n" + json, 0);
        }
        return ProtocolUtils.encodeCommandString(CMDByte, json);
    }

    public Device getCtrlinfo() {
        return ctrlinfo;
    }

    public TimerTask getSchedinfo() {
        return schedinfo;
    }

    public void setCtrlinfo(Device ctrlinfo) {
        this.ctrlinfo = ctrlinfo;
    }

    public void setSchedinfo(TimerTask schedinfo) {
        this.schedinfo = schedinfo;
    }

    @Override
    public String toString() {
        return "ctrlinfo:" + ctrlinfo + ", schedinfo:" + schedinfo;
    }

    @Override
    public ClientCommand fromBytes(byte[] data) {
        if (data == null) return null;
        // The stored command byte is taken from the data, so decoding through a CMD20_ModifyTimer
        // keeps whatever byte arrived rather than its own 0x20.
        CMDByte = data[0];

        String json = new String(data, 1, data.length - 1);  // 截去第 1 个字节
        if (LogUtil.debug(0)) {
            LogUtil.log(getClass().getName() + "Read JSON string is :\n" + json, 0);
        }

        TimerInfo info = ProtocolUtils.getGson().fromJson(json, TimerInfo.class);
        
        // Both fields are replaced from the parsed TimerInfo, even if they were set before.
        this.ctrlinfo = info.getCtrlinfo();
        this.schedinfo = info.getSchedinfo();
        return this;
    }

    public CMD18_AddTimerTask(TimerTask schedinfo, Device ctrlinfo) {
        super();
        CMDByte = Command;
        this.schedinfo = schedinfo;
        this.ctrlinfo = ctrlinfo;
    }

}
