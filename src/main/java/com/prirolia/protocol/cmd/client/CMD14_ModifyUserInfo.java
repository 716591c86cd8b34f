/*
 * Carries a user-info change request: getBytes wraps the four fields in a CMD14_Object, turns it
 * into JSON with the shared Gson and frames it with the command byte, while fromBytes reads a byte
 * array whose first byte is the command and whose rest is that JSON. Both directions use the
 * CMD14_Object shape, so a new field must be added there as well.
 */
package com.prirolia.protocol.cmd.client;

import com.prirolia.protocol.cmd.ClientCommand;
import com.prirolia.protocol.codec.ProtocolUtils;
import com.prirolia.protocol.log.LogUtil;
import com.prirolia.protocol.object.UserInfo;
import com.prirolia.protocol.object.other.CMD14_Object;

/**
 * 修改用户信息 14
 */
public class CMD14_ModifyUserInfo extends ClientCommand {

    /** 0x14 = 20 */
    public static final byte Command = 0x14;

    /** 是否更改密码 */
    private boolean changepass;
    
    /** 是否更改访客密码 */
    private boolean changeguestpwd;

    /** 原密码 */
    private String oldpass;

    /** 用户信息 */
    private UserInfo info;
    

    public CMD14_ModifyUserInfo() {
        CMDByte = Command;
    }

    @Override
    public byte[] getBytes() {
        String json = ProtocolUtils.getGson().toJson(new CMD14_Object(changepass, oldpass, changeguestpwd, info));
        if (LogUtil.debug(0)) {
            LogUtil.log(getClass().getName() + "Generate JSON string is :\n" + json, 0);
        }
        return ProtocolUtils.encodeCommandString(CMDByte, json);
    }

    public UserInfo getInfo() {
        return info;
    }

    public String getOldpass() {
        return oldpass;
    }

    public boolean isChangepass() {
        return changepass;
    }

    public void setChangepass(boolean changepass) {
        this.changepass = changepass;
    }

    public void setInfo(UserInfo info) {
        this.info = info;
    }

    public void setOldpass(String oldpass) {
        this.oldpass = oldpass;
    }

    @Override
    public String toString() {
        return "changepass:" + changepass + ", changeguestpwd:" + changeguestpwd + ", oldpass:" + oldpass + ", info:{" + info + "}";
    }

    @Override
    public ClientCommand fromBytes(byte[] data) {
        if (data == null) return null;
        // The first byte is kept without checking that it equals 0x14; an empty array fails on
        // this index.
        CMDByte = data[0];

        // The rest is decoded in the platform default charset; for a 10-byte array that is bytes 1
        // to 9.
        String json = new String(data, 1, data.length - 1);  // 截去第 1 个字节
        if (LogUtil.debug(0)) {
            LogUtil.log(getClass().getName() + "Read JSON string is :\n" + json, 0);
        }

        CMD14_Object obj = ProtocolUtils.getGson().fromJson(json, CMD14_Object.class);

        // Every field is overwritten, so a reused instance keeps nothing from an earlier call.
        this.changepass = obj.changepass;
        this.changeguestpwd = obj.changeguestpwd;
        this.oldpass = obj.oldpass;
        this.info = obj.info;
        
        return this;
    }

    public CMD14_ModifyUserInfo(boolean changepass, String oldpass, boolean changeguestpwd, UserInfo info) {
        super();
        CMDByte = Command;
        this.changepass = changepass;
        this.changeguestpwd = changeguestpwd;
        this.oldpass = oldpass;
        this.info = info;
    }

    /**
     * Leaves changeguestpwd false; with no setter for it, only the four-argument constructor or
     * fromBytes can set it.
     */
    public CMD14_ModifyUserInfo(boolean changepass, String oldpass, UserInfo info) {
        super();
        CMDByte = Command;
        this.changepass = changepass;
        this.oldpass = oldpass;
        this.info = info;
    }

}
