/*
 * Requests every device of one scene by sceneid, reusing CMD30_DelScene's JSON codec; the
 * constructors replace the inherited 0x30 command byte with 0x3C.
 */
package com.prirolia.protocol.cmd.client;

/**
 * 获取某个场景下的所有设备的详细信息 3C = 0x3C
 */
public class CMD3C_QuerySceneModeDevices extends CMD30_DelScene {

    /** 0x3C = 60 */
    public static final byte Command = 0x3C;

    public CMD3C_QuerySceneModeDevices() {
        CMDByte = Command;
    }

    @Override
    public String toString() {
        return super.toString();
    }

    public CMD3C_QuerySceneModeDevices(String sceneid) {
        super();
        CMDByte = Command;
        this.setSceneid(sceneid);
    }

}
