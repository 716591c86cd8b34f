/*
 * Mutable bean for a child device: a child type, a version, an instruction code string and an
 * integer state, added to the inherited BaseBean fields. The getters and setters store values
 * unchecked, and toString lists the local fields before the inherited ones.
 */
package com.prirolia.sdk.bean.device;

import com.prirolia.sdk.bean.BaseBean;

public class BaseDevice1A extends BaseBean {
    protected String childType;   // 子盒子下面挂的子设备类型
    protected String version;     // 子设备硬件版本号
    protected String instructionCode; // 指令代码
    /**
     * Unlike the other fields, state is public, so code in any package can read or change it
     * directly without going through getState or setState.
     */
    public int state;              // 状态

    public String getChildType() {
        return childType;
    }

    public void setChildType(String childType) {
        this.childType = childType;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getInstructionCode() {
        return instructionCode;
    }

    public void setInstructionCode(String instructionCode) {
        this.instructionCode = instructionCode;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    @Override
    public String toString() {
        // String fields are single-quoted and the integer state is printed bare. A new instance
        // therefore shows state=0 and 'null' for each string that was never set.
        return "BaseDevice1A{" +
                "childType='" + childType + '\'' +
                ", version='" + version + '\'' +
                ", instructionCode='" + instructionCode + '\'' +
                ", state=" + state +
                ", type=" + type +
                ", sn='" + sn + '\'' +
                ", pid='" + pid + '\'' +
                ", place='" + place + '\'' +
                ", name='" + name + '\'' +
                ", groupid='" + groupid + '\'' +
                ", subtype=" + subtype +
                ", iscenter=" + iscenter +
                ", online=" + online +
                ", power=" + power +
                ", netinfo=" + netinfo +
                ", sortidx=" + sortidx +
                '}';
    }
}
