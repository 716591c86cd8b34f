/*
 * Mutable bean for a child device: a child type, a version, an instruction code and an integer
 * state, added to the inherited BaseBean fields. All four fields are protected and change only
 * through the unchecked setters or through subclasses. toString prints the local fields first,
 * then the inherited identity and status fields.
 */
package com.prirolia.sdk.bean.device;

import com.prirolia.sdk.bean.BaseBean;

public class BaseDevice2C extends BaseBean {
    protected String childType;   // 子盒子下面挂的子设备类型
    protected String version;     // 子设备硬件版本号
    protected String instructionCode; // 指令代码
    /**
     * state defaults to 0 until setState is called. No range is enforced, so any int is kept.
     */
    protected int state;          // 状态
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
        // String values are single-quoted, so a null prints as 'null'. The inherited fields follow
        // state in a fixed order.
        return "BaseDevice2C{" +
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
