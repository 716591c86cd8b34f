/*
 * Asks for the timers of one device: getBytes wraps devid in a QueryDevice object, serializes it
 * with the shared Gson and frames it with the command byte, and fromBytes parses the bytes after
 * the first back into a QueryDevice and keeps its devid.
 */
package com.prirolia.protocol.cmd.client;

import com.prirolia.protocol.cmd.ClientCommand;
import com.prirolia.protocol.codec.ProtocolUtils;
import com.prirolia.protocol.log.LogUtil;
import com.prirolia.protocol.object.other.QueryDevice;

/**
 * 查询设备定时任务 24 = 0x24
 */
public class CMD24_QueryTimer extends ClientCommand {

    /** 0x24 = 36 */
    public static final byte Command = 0x24;
    
    /** 设备 id */
    private String devid;
    

    public CMD24_QueryTimer() {
        CMDByte = Command;
    }

    @Override
    public byte[] getBytes() {
        String json = ProtocolUtils.getGson().toJson(new QueryDevice(devid));
        if (LogUtil.debug(0)) {
            LogUtil.log(getClass().getName() + "Generate JSON string is :\n" + json, 0);
        }
        return ProtocolUtils.encodeCommandString(CMDByte, json);
    }
    
    public String getDevid() {
        return devid;
    }

    public void setDevid(String devid) {
        this.devid = devid;
    }

    @Override
    public String toString() {
        return "devid:" + devid;
    }

    @Override
    public ClientCommand fromBytes(byte[] data) {
        if (data == null) return null;
        // Whatever the first byte holds becomes the command byte; it is not compared to 0x24.
        CMDByte = data[0];

        // Bytes 1 onward are read as text in the platform default charset.
        String json = new String(data, 1, data.length - 1);  // 截去第 1 个字节
        if (LogUtil.debug(0)) {
            LogUtil.log(getClass().getName() + "Read JSON string is :\n" + json, 0);
        }

        QueryDevice info = ProtocolUtils.getGson().fromJson(json, QueryDevice.class);
        
        // devid is the only value carried.
        this.devid = info.devid;
        return this;
    }

    public CMD24_QueryTimer(String devid) {
        super();
        CMDByte = Command;
        this.devid = devid;
    }

}
