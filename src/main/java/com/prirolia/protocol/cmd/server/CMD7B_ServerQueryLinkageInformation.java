/*
 * Carries linkage data under command byte 0x7B: an act string, a gatewaysn string, a list of
 * SafeCondition entries and a list of TriggerLinkageInfo entries. getBytes copies all four fields
 * into a new instance, serializes it with the shared Gson from ProtocolUtils and encodes it with
 * this object's CMDByte. fromBytes takes the first byte as the command byte, parses the rest into
 * a CMD7A_Object and copies the same four fields back. Both directions depend on this class and
 * CMD7A_Object agreeing on the JSON field names.
 */
package com.prirolia.protocol.cmd.server;

import com.prirolia.protocol.cmd.ServerCommand;
import com.prirolia.protocol.codec.ProtocolUtils;
import com.prirolia.protocol.log.LogUtil;
import com.prirolia.protocol.object.SafeCondition;
import com.prirolia.protocol.object.TriggerLinkageInfo;
import com.prirolia.protocol.object.other.CMD7A_Object;

import java.util.ArrayList;

public class CMD7B_ServerQueryLinkageInformation extends ServerCommand {

    /**
     * 命令类型
     */
    public static final byte Command = (byte) 0x7B;
    /**
     * 命令
     */
    private String act;
    /**
     * 网关
     */
    private String gatewaysn;
    /**
     * 设备数组
     */
    private ArrayList<SafeCondition> devicelist;
    /**
     * 触发数组
     */
    private ArrayList<TriggerLinkageInfo> triggerlist;


    public CMD7B_ServerQueryLinkageInformation() {
        this.CMDByte = CMD7B_ServerQueryLinkageInformation.Command;
    }

    /**
     * Stores both lists by reference, so later changes to the caller's lists appear in getBytes
     * output.
     */
    public CMD7B_ServerQueryLinkageInformation(String act, String gatewaysn, ArrayList<SafeCondition> devicelist, ArrayList<TriggerLinkageInfo> triggerlist) {
        this.CMDByte = CMD7B_ServerQueryLinkageInformation.Command;
        this.act = act;
        this.gatewaysn = gatewaysn;
        this.devicelist = devicelist;
        this.triggerlist = triggerlist;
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
        // The copy's CMDByte is always 0x7B, whatever byte fromBytes stored here, but the byte
        // passed to encodeCommandString below is still this object's CMDByte.
        CMD7B_ServerQueryLinkageInformation cmd = new CMD7B_ServerQueryLinkageInformation(
                act, gatewaysn, devicelist,triggerlist);
        String json = ProtocolUtils.getGson().toJson(cmd);

        // The concatenation and logging run only when LogUtil.debug(0) is true; with debug off,
        // the JSON is built but no log message is made.
        if (LogUtil.debug(0))
            LogUtil.log(this.getClass().getName() + "Generate JSON string is :\n"
                    + json, 0);

        return ProtocolUtils.encodeCommandString(CMDByte, json);
    }

    /**
     * 获取 devicelist
     *
     * @return devicelist
     */
    public ArrayList<SafeCondition> getDevicelist() {
        return devicelist;
    }

    /**
     * 获取 gatewaysn
     *
     * @return gatewaysn
     */
    public String getGatewaysn() {
        return gatewaysn;
    }

    /**
     * 触发器
     *
     * @return triggerlist
     */
    public ArrayList<TriggerLinkageInfo> getTriggerlist() {
        return triggerlist;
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
     * 设置 devicelist
     *
     * @param devicelist
     */
    public void setDevicelist(ArrayList<SafeCondition> devicelist) {
        this.devicelist = devicelist;
    }

    /**
     * 设置 gatewaysn
     *
     * @param gatewaysn
     */
    public void setGatewaysn(String gatewaysn) {
        this.gatewaysn = gatewaysn;
    }

    /**
     * 设置 triggerlist
     *
     * @param triggerlist
     */
    public void setTriggerlist(ArrayList<TriggerLinkageInfo> triggerlist) {
        this.triggerlist = triggerlist;
    }

    @Override
    public String toString() {
        // The output starts with ", act:" and carries no class name.
        return ", act:" + act + ", gatewaysn:" + gatewaysn + ", devicelist:"
                + devicelist + ", triggerlist:" + triggerlist;
    }


    @Override
    public ServerCommand fromBytes(byte[] bytes) {
        if (bytes == null)
            return null;

        this.CMDByte = bytes[0];
        this.CMDByte = bytes[0];
        String json = new String(bytes, 1, bytes.length - 1);

        if (LogUtil.debug(0))
            LogUtil.log(this.getClass().getName() + "Read JSON string is :\n"
                    + json, 0);

        // Gson returns null for an empty remainder, such as a one-byte array that holds only the
        // command byte, and the getter call below then throws NullPointerException.
        CMD7A_Object temp = ProtocolUtils.getGson().fromJson(json,
                CMD7A_Object.class);
        this.act = temp.getAct();
        this.gatewaysn = temp.getGatewaysn();
        this.devicelist = temp.getDevicelist();
        this.triggerlist = temp.getTriggerlist();
        return this;
    }
}
