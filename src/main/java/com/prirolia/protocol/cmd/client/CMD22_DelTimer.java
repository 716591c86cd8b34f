/*
 * Deletes a timer by its id: getBytes wraps schedid in a DelTimer object and sends that JSON after
 * the command byte, and fromBytes reads a DelTimer back from the bytes after the first and keeps
 * its schedid.
 */
package com.prirolia.protocol.cmd.client;

import com.prirolia.protocol.cmd.ClientCommand;
import com.prirolia.protocol.codec.ProtocolUtils;
import com.prirolia.protocol.log.LogUtil;
import com.prirolia.protocol.object.other.DelTimer;

/**
 * 删除定时任务 22 = 0x22
 */
public class CMD22_DelTimer extends ClientCommand {

    /** 0x22 = 34 */
    public static final byte Command = 0x22;
    
    /** 定时器 id */
    private String schedid;
    

    public CMD22_DelTimer() {
        CMDByte = Command;
    }

    @Override
    public byte[] getBytes() {
        String json = ProtocolUtils.getGson().toJson(new DelTimer(schedid));
        if (LogUtil.debug(0)) {
            LogUtil.log(getClass().getName() + "Generate JSON string is :\n" + json, 0);
        }
        return ProtocolUtils.encodeCommandString(CMDByte, json);
    }
    
    public String getSchedid() {
        return schedid;
    }

    public void setSchedid(String schedid) {
        this.schedid = schedid;
    }

    @Override
    public String toString() {
        return "schedid:" + schedid;
    }

    @Override
    public ClientCommand fromBytes(byte[] data) {
        if (data == null) return null;
        // The first byte is stored unchecked as the command byte; an empty array fails on this
        // index.
        CMDByte = data[0];

        // The JSON is decoded in the platform default charset from offset 1 to the end of the
        // array.
        String json = new String(data, 1, data.length - 1);  // 截去第 1 个字节
        if (LogUtil.debug(0)) {
            LogUtil.log(getClass().getName() + "Read JSON string is :\n" + json, 0);
        }

        DelTimer info = ProtocolUtils.getGson().fromJson(json, DelTimer.class);
        
        // Only schedid is copied out of the parsed DelTimer.
        this.schedid = info.schedid;
        return this;
    }

    public CMD22_DelTimer(String schedid) {
        super();
        CMDByte = Command;
        this.schedid = schedid;
    }

}
