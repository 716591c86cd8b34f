/*
 * Carries a remote gateway result under command byte 0x81: act, gatewayid, modeid, devid and
 * channelid strings, plus lists of Device, RemoteGatewayModel and RemoteGatewayChannelDevice
 * objects. getBytes copies all eight fields into a new instance, serializes it with the shared
 * Gson from ProtocolUtils and passes the JSON, with this object's CMDByte, to
 * ProtocolUtils.encodeCommandString. fromBytes takes the first byte as the command byte, parses
 * the rest back into this same class and copies the eight fields, so one field mapping serves both
 * directions. Three constructors set different subsets of the fields and leave the rest null.
 */
package com.prirolia.protocol.cmd.server;

import com.prirolia.protocol.cmd.ServerCommand;
import com.prirolia.protocol.codec.ProtocolUtils;
import com.prirolia.protocol.log.LogUtil;
import com.prirolia.protocol.object.RemoteGatewayChannelDevice;
import com.prirolia.protocol.object.RemoteGatewayModel;
import com.prirolia.protocol.object.device.Device;

import java.io.Serializable;
import java.util.List;

/**
 * Because it implements Serializable, ObjectOutputStream writes these fields, and it throws
 * NotSerializableException if any list holds an element whose class is not Serializable.
 */
public class CMD81_ServerRemoteGatewayResult extends ServerCommand implements
        Serializable {

    /**
     * CMDByte
     */
    public static final byte Command = (byte) 0x81;
    /**
     * act
     */
    private String act;
    /**
     * gatewayid
     */
    private String gatewayid;
    /**
     * modeid
     */
    private String modeid;
    /**
     * devid
     */
    private String devid;
    /**
     * channelid
     */
    private String channelid;
    /**
     * devices
     */
    private List<Device> devices;
    /**
     * modes
     */
    private List<RemoteGatewayModel> modes;
    /**
     * channeldevices
     */
    private List<RemoteGatewayChannelDevice> channeldevices;

    public CMD81_ServerRemoteGatewayResult() {
        this.CMDByte = CMD81_ServerRemoteGatewayResult.Command;
    }

    /**
     * Sets every field; getBytes uses this form to build its copy.
     */
    public CMD81_ServerRemoteGatewayResult(String act, String gatewayid,
                                           String modeid, String devid, String channelid,
                                           List<Device> devices, List<RemoteGatewayModel> modes,
                                           List<RemoteGatewayChannelDevice> channeldevices) {
        this.CMDByte = CMD81_ServerRemoteGatewayResult.Command;
        this.act = act;
        this.gatewayid = gatewayid;
        this.modeid = modeid;
        this.devid = devid;
        this.channelid = channelid;
        this.devices = devices;
        this.modes = modes;
        this.channeldevices = channeldevices;
    }

    /**
     * Matches the full form except for channelid, which stays null.
     */
    public CMD81_ServerRemoteGatewayResult(String act, String gatewayid,
                                           String modeid, String devid, List<Device> devices,
                                           List<RemoteGatewayModel> modes,
                                           List<RemoteGatewayChannelDevice> channeldevices) {
        this.CMDByte = CMD81_ServerRemoteGatewayResult.Command;
        this.act = act;
        this.gatewayid = gatewayid;
        this.modeid = modeid;
        this.devid = devid;
        this.devices = devices;
        this.modes = modes;
        this.channeldevices = channeldevices;
    }

    /**
     * Sets neither channelid nor channeldevices, so both stay null; how getBytes writes them
     * depends on how ProtocolUtils.getGson is configured.
     */
    public CMD81_ServerRemoteGatewayResult(String act, String gatewayid,
                                           String modeid, String devid, List<Device> devices,
                                           List<RemoteGatewayModel> modes) {
        this.CMDByte = CMD81_ServerRemoteGatewayResult.Command;
        this.act = act;
        this.gatewayid = gatewayid;
        this.modeid = modeid;
        this.devid = devid;
        this.devices = devices;
        this.modes = modes;
    }

    /**
     * @return the command
     */
    public static byte getCommand() {
        // (byte) 0x81 does not fit a signed byte, so the stored value is -127, and a comparison
        // with the int literal 0x81 (129) fails unless the byte is masked with 0xFF.
        return Command;
    }

    /**
     * 获取 act
     *
     * @return act
     */
    public String getAct() {
        return act;
    }

    @Override
    public byte[] getBytes() {
        // The copy gets CMDByte 0x81 from its constructor, whatever fromBytes stored in this
        // object.
        CMD81_ServerRemoteGatewayResult cmd = new CMD81_ServerRemoteGatewayResult(
                act, gatewayid, modeid, devid, channelid, devices, modes,
                channeldevices);
        String json = ProtocolUtils.getGson().toJson(cmd);
        // Writes the JSON to standard error on every call, whether or not logging is enabled.
        System.err.println("wocao:" + json);
        if (LogUtil.debug(0))
            LogUtil.log(this.getClass().getName()
                    + "Generate JSON string is :\n" + json, 0);

        // Encodes with this object's CMDByte, so a result that is decoded and then re-encoded
        // keeps the received byte.
        return ProtocolUtils.encodeCommandString(CMDByte, json);
    }

    /**
     * 获取 channeldevices
     *
     * @return channeldevices
     */
    public List<RemoteGatewayChannelDevice> getChanneldevices() {
        return channeldevices;
    }

    /**
     * 获取 channelid
     *
     * @return channelid
     */
    public String getChannelid() {
        return channelid;
    }

    /**
     * 获取 devices
     *
     * @return devices
     */
    public List<Device> getDevices() {
        return devices;
    }

    /**
     * 获取 devid
     *
     * @return devid
     */
    public String getDevid() {
        return devid;
    }

    /**
     * 获取 gatewayid
     *
     * @return gatewayid
     */
    public String getGatewayid() {
        return gatewayid;
    }

    /**
     * 获取 modeid
     *
     * @return modeid
     */
    public String getModeid() {
        return modeid;
    }

    /**
     * 获取 modes
     *
     * @return modes
     */
    public List<RemoteGatewayModel> getModes() {
        return modes;
    }

    /**
     * 设置 act
     *
     * @param act
     */
    public void setAct(String act) {
        this.act = act;
    }

    /**
     * 设置 channeldevices
     *
     * @param channeldevices
     */
    public void setChanneldevices(
            List<RemoteGatewayChannelDevice> channeldevices) {
        this.channeldevices = channeldevices;
    }

    /**
     * 设置 channelid
     *
     * @param channelid
     */
    public void setChannelid(String channelid) {
        this.channelid = channelid;
    }

    /**
     * 设置 devices
     *
     * @param devices
     */
    public void setDevices(List<Device> devices) {
        this.devices = devices;
    }

    /**
     * 设置 devid
     *
     * @param devid
     */
    public void setDevid(String devid) {
        this.devid = devid;
    }

    /**
     * 设置 gatewayid
     *
     * @param gatewayid
     */
    public void setGatewayid(String gatewayid) {
        this.gatewayid = gatewayid;
    }

    /**
     * 设置 modeid
     *
     * @param modeid
     */
    public void setModeid(String modeid) {
        this.modeid = modeid;
    }

    /**
     * 设置 modes
     *
     * @param modes
     */
    public void setModes(List<RemoteGatewayModel> modes) {
        this.modes = modes;
    }

    @Override
    public String toString() {
        return "CMD81_ServerRemoteGatewayResult{" +
                "act='" + act + '\'' +
                ", gatewayid='" + gatewayid + '\'' +
                ", modeid='" + modeid + '\'' +
                ", devid='" + devid + '\'' +
                ", channelid='" + channelid + '\'' +
                ", devices=" + devices +
                ", modes=" + modes +
                ", channeldevices=" + channeldevices +
                '}';
    }

    @Override
    public ServerCommand fromBytes(byte[] bytes) {
        if (bytes == null)
            return null;

        // An empty array throws ArrayIndexOutOfBoundsException here; otherwise the received byte
        // replaces 0x81.
        this.CMDByte = bytes[0];
        // The payload is every byte after the first, read with the platform default charset.
        String json = new String(bytes, 1, bytes.length - 1);
        // As in getBytes, prints the payload to standard error unconditionally.
        System.err.println("wocao:" + json);
        if (LogUtil.debug(0))
            LogUtil.log(this.getClass().getName()
                    + "Read JSON string is :\n" + json, 0);

        // Gson builds the temporary with this class's no-argument constructor, so its CMDByte
        // starts as 0x81. Gson returns null for an empty payload, and the getter call below then
        // throws NullPointerException.
        CMD81_ServerRemoteGatewayResult temp = ProtocolUtils.getGson()
                .fromJson(json, CMD81_ServerRemoteGatewayResult.class);
        // All eight fields are replaced, so anything set on this object before decoding is lost,
        // and fields absent from the JSON become null.
        this.act = temp.getAct();
        this.gatewayid = temp.getGatewayid();
        this.modeid = temp.getModeid();
        this.devid = temp.getDevid();
        this.channelid = temp.getChannelid();
        this.devices = temp.getDevices();
        this.modes = temp.getModes();
        this.channeldevices = temp.getChanneldevices();
        return this;
    }
}
