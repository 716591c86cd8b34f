package com.prirolia.protocol.cmd.server;

import com.prirolia.protocol.cmd.ServerCommand;
import com.prirolia.protocol.codec.ProtocolUtils;
import com.prirolia.protocol.log.LogUtil;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.protocol.object.other.CMD84_Object;

import java.util.List;

/**
 * Server reply for moving devices: an action, device ids, a transfer code, timing, target group
 * and place, and the device list.
 */
public class CMD85_DeviceMoveResult extends ServerCommand {

    /**
     * 命令类型
     */
    public static final byte Command = (byte) 0x85;
    /**
     * 命令
     */
    private String act;
    /**
     * 列表
     */
    private List<String> deviceids;

    /**
     * 迁移码
     */
    private String transfercode;

    /**
     * 开始时间
     */
    private String starttime;

    /**
     * 迁移时限
     */
    private int timelimit;

    /**
     * 组ID
     */
    private String groupid;
    /**
     * 场所ID
     */
    private String place;


    /**
     * List<Device>
     */
    private List<Device> devices;

    public CMD85_DeviceMoveResult() {
        this.CMDByte = CMD85_DeviceMoveResult.Command;
    }

    /**
     * Only act, deviceids and transfercode are set here; starttime, groupid, place and devices
     * stay null and timelimit stays 0.
     */
    public CMD85_DeviceMoveResult(String act, List<String> deviceids, String transfercode) {
        this.CMDByte = CMD85_DeviceMoveResult.Command;
        this.act = act;
        this.deviceids = deviceids;
        this.transfercode = transfercode;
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
        // Encoding goes through CMD84_Object with all eight fields, but decoding reads the JSON
        // back as this class. The two must keep the same field names for the data to round-trip.
        CMD84_Object cmd = new CMD84_Object(act, deviceids, transfercode, starttime, timelimit, groupid, place, devices);
        String json = ProtocolUtils.getGson().toJson(cmd);

        if (LogUtil.debug(0))
            LogUtil.log(this.getClass().getName() + "Generate JSON string is :\n"
                    + json, 0);

        return ProtocolUtils.encodeCommandString(CMDByte, json);
    }

    /**
     * 获取 deviceids
     *
     * @return deviceids
     */
    public List<String> getDeviceids() {
        return deviceids;
    }

    /**
     * Getter for property 'devices'.
     *
     * @return Value for property 'devices'.
     */
    public List<Device> getDevices() {
        return devices;
    }

    /**
     * Getter for property 'groupid'.
     *
     * @return Value for property 'groupid'.
     */
    public String getGroupid() {
        return groupid;
    }

    /**
     * Getter for property 'place'.
     *
     * @return Value for property 'place'.
     */
    public String getPlace() {
        return place;
    }

    /**
     * Getter for property 'starttime'.
     *
     * @return Value for property 'starttime'.
     */
    public String getStarttime() {
        return starttime;
    }

    /**
     * Getter for property 'timelimit'.
     *
     * @return Value for property 'timelimit'.
     */
    public int getTimelimit() {
        return timelimit;
    }

    /**
     * 获取 transfercode
     *
     * @return transfercode
     */
    public String getTransfercode() {
        return transfercode;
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
     * 设置 deviceids
     *
     * @param deviceids
     */
    public void setDeviceids(List<String> deviceids) {
        this.deviceids = deviceids;
    }

    /**
     * Setter for property 'devices'.
     *
     * @param devices Value to set for property 'devices'.
     */
    public void setDevices(List<Device> devices) {
        this.devices = devices;
    }

    /**
     * Setter for property 'groupid'.
     *
     * @param groupid Value to set for property 'groupid'.
     */
    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    /**
     * Setter for property 'place'.
     *
     * @param place Value to set for property 'place'.
     */
    public void setPlace(String place) {
        this.place = place;
    }

    /**
     * Setter for property 'starttime'.
     *
     * @param starttime Value to set for property 'starttime'.
     */
    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    /**
     * Setter for property 'timelimit'.
     *
     * @param timelimit Value to set for property 'timelimit'.
     */
    public void setTimelimit(int timelimit) {
        this.timelimit = timelimit;
    }

    /**
     * 迁移码
     *
     * @param transfercode
     */
    public void setTransfercode(String transfercode) {
        this.transfercode = transfercode;
    }

    @Override
    public String toString() {
        return "CMD85_DeviceMoveResult{" +
                "act='" + act + '\'' +
                ", deviceids=" + deviceids +
                ", transfercode='" + transfercode + '\'' +
                ", starttime='" + starttime + '\'' +
                ", timelimit=" + timelimit +
                ", groupid='" + groupid + '\'' +
                ", place='" + place + '\'' +
                ", devices=" + devices +
                '}';
    }

    @Override
    public ServerCommand fromBytes(byte[] bytes) {
        if (bytes == null)
            return null;

        this.CMDByte = bytes[0];
        // The JSON body is everything after the command byte.
        String json = new String(bytes, 1, bytes.length - 1);

        if (LogUtil.debug(0))
            LogUtil.log(this.getClass().getName() + "Read JSON string is :\n"
                    + json, 0);

        // Gson fills this class's fields directly. A missing timelimit decodes as 0 and missing
        // strings or lists decode as null.
        CMD85_DeviceMoveResult temp = ProtocolUtils.getGson().fromJson(json,
                CMD85_DeviceMoveResult.class);
        this.act = temp.getAct();
        this.deviceids = temp.getDeviceids();
        this.transfercode = temp.getTransfercode();
        this.starttime = temp.getStarttime();
        this.timelimit = temp.getTimelimit();
        this.groupid = temp.getGroupid();
        this.place = temp.getPlace();
        this.devices = temp.getDevices();
        return this;
    }
}
