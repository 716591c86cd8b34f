/*
 * Holds the state of a door stopper: its battery percentage, a start, stop or open state, and
 * motor flags, on top of the common BaseBean fields. Setters store values as given, and toString
 * prints the own fields first, then the inherited ones.
 */
package com.prirolia.sdk.bean.device;

import com.prirolia.sdk.bean.BaseBean;

/**
 * 门吸
 *
 */
public class Device1E_s2 extends BaseBean {


    /**
     * 控制方式
     */
    private int codeType;
    /**
     * 子类型
     */
    private String childType;

    /**
     * 版本
     */
    private String version;

    /**
     * 状态
     *
     */
    private int state;

    /**
     * 电量百分比 0-100
     *
     */
    private int proportion;

    //启停位，开合状态，状态（关闭、开启、停止）
    private int controlFB;

    //电机是否正在转动
    private boolean motorTurn;
    //电机回厂操作，true已回厂，false未回厂
    private boolean motorFactoryResult;


    /**
     * Each accessor below reads or writes its field directly, with no range check. For example,
     * setProportion(150) is stored as 150 even though the field comment gives 0 to 100.
     */
    public int getCodeType() {
        return codeType;
    }

    public void setCodeType(int codeType) {
        this.codeType = codeType;
    }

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

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getProportion() {
        return proportion;
    }

    public void setProportion(int proportion) {
        this.proportion = proportion;
    }

    /**
     * Holds the start/stop and open/close state code as a plain int. This class defines no
     * constants for it.
     */
    public int getControlFB() {
        return controlFB;
    }

    public void setControlFB(int controlFB) {
        this.controlFB = controlFB;
    }

    public boolean isMotorTurn() {
        return motorTurn;
    }

    public void setMotorTurn(boolean motorTurn) {
        this.motorTurn = motorTurn;
    }

    /**
     * true means the motor has gone back to its factory position, as the field comment says. The
     * default false means it has not.
     */
    public boolean isMotorFactoryResult() {
        return motorFactoryResult;
    }

    public void setMotorFactoryResult(boolean motorFactoryResult) {
        this.motorFactoryResult = motorFactoryResult;
    }

    /**
     * Prints the eight own fields in declaration order, then the common BaseBean fields.
     */
    @Override
    public String toString() {
        return "Device1E_s2{" +
                "codeType=" + codeType +
                ", childType='" + childType + '\'' +
                ", version='" + version + '\'' +
                ", state=" + state +
                ", proportion=" + proportion +
                ", controlFB=" + controlFB +
                ", motorTurn=" + motorTurn +
                ", motorFactoryResult=" + motorFactoryResult +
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
