/*
 * Adds a device action to a scene: getBytes packs the scene-side device record and the controlled
 * device into a SceneDeviceInfo and sends its JSON after the command byte, and fromBytes parses
 * the bytes after the first back into a SceneDeviceInfo and splits it into the two fields.
 * CMD3A_ModifySceneDevice inherits this codec, so both commands share one layout.
 */
package com.prirolia.protocol.cmd.client;

import com.prirolia.protocol.cmd.ClientCommand;
import com.prirolia.protocol.codec.ProtocolUtils;
import com.prirolia.protocol.log.LogUtil;
import com.prirolia.protocol.object.SceneDeviceInfo;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.protocol.object.device.SceneDevice;

/**
 * 添加场景的设备等信息 36 = 0x36
 */
public class CMD36_AddSceneDevice extends ClientCommand {

    /** 0x36 = 54 */
    public static final byte Command = 0x36;
    
    /** 设备在场景中的信息 */
    private SceneDevice scenedev;
    
    /** 被控设备 */
    private Device ctrlinfo;
    

    public CMD36_AddSceneDevice() {
        CMDByte = Command;
    }

    @Override
    public byte[] getBytes() {
        String json = ProtocolUtils.getGson().toJson(new SceneDeviceInfo(scenedev, ctrlinfo));
        if (LogUtil.debug(0)) {
            LogUtil.log(getClass().getName() + "Generate JSON string is :\n" + json, 0);
        }
        return ProtocolUtils.encodeCommandString(CMDByte, json);
    }
    
    public Device getCtrlinfo() {
        return ctrlinfo;
    }

    public SceneDevice getScenedev() {
        return scenedev;
    }

    public void setCtrlinfo(Device ctrlinfo) {
        this.ctrlinfo = ctrlinfo;
    }

    public void setScenedev(SceneDevice scenedev) {
        this.scenedev = scenedev;
    }

    @Override
    public String toString() {
        return "scenedev:" + scenedev + ", ctrlinfo:" + ctrlinfo;
    }

    @Override
    public ClientCommand fromBytes(byte[] data) {
        if (data == null) return null;
        // The first byte is kept as the command byte without being compared to 0x36; an empty
        // array fails on this index.
        CMDByte = data[0];

        // Decoding uses the platform default charset over bytes 1 to the end.
        String json = new String(data, 1, data.length - 1);  // 截去第 1 个字节
        if (LogUtil.debug(0)) {
            LogUtil.log(getClass().getName() + "Read JSON string is :\n" + json, 0);
        }

        SceneDeviceInfo info = ProtocolUtils.getGson().fromJson(json, SceneDeviceInfo.class);

        // Both fields are replaced from the parsed wrapper.
        this.scenedev = info.getScenedev();
        this.ctrlinfo = info.getCtrlinfo();
        return this;
    }

    public CMD36_AddSceneDevice(SceneDevice scenedev, Device ctrlinfo) {
        super();
        CMDByte = Command;
        this.scenedev = scenedev;
        this.ctrlinfo = ctrlinfo;
    }

}
