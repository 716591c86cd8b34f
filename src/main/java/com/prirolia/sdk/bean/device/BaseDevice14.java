/*
 * Holds the last known state of one child device as a mutable bean: its child type and version
 * strings, an on/off flag, mode, fan speed, set temperature, room temperature and a
 * minimum/maximum temperature pair, on top of the identity and status fields inherited from
 * BaseBean. Values move in and out only through plain getters and setters with no checks, so a set
 * temperature outside minTemp..maxTemp, or a minimum above the maximum, is stored exactly as
 * given. toString renders both the local and the inherited fields for logging.
 */
package com.prirolia.sdk.bean.device;

import com.prirolia.sdk.bean.BaseBean;

public class BaseDevice14 extends BaseBean {

    protected String childType;   // 子盒子下面挂的子设备类型
    protected String versions;    // 子设备硬件版本号
    protected int roomTemp;       // 室温
    /**
     * The accessors are named isOn() and setOn(), so under JavaBeans naming this flag is exposed
     * as a property called "on", not "isOn".
     */
    protected boolean isOn;       // 开关状态
    protected int mode;           // 模式
    protected int speed;          // 风速
    protected int temp;           // 设定温度
    /**
     * minTemp and maxTemp both default to 0 until set, so a fresh instance reports a range of
     * 0..0.
     */
    protected int minTemp;        // 温度最小值
    protected int maxTemp;        // 温度最大值

    public String getChildType() {
        return childType;
    }

    public void setChildType(String childType) {
        this.childType = childType;
    }

    public String getVersions() {
        return versions;
    }

    public void setVersions(String versions) {
        this.versions = versions;
    }

    public int getRoomTemp() {
        return roomTemp;
    }

    public void setRoomTemp(int roomTemp) {
        this.roomTemp = roomTemp;
    }

    public boolean isOn() {
        return isOn;
    }

    public void setOn(boolean on) {
        isOn = on;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public int getTemp() {
        return temp;
    }

    public void setTemp(int temp) {
        this.temp = temp;
    }

    public int getMinTemp() {
        return minTemp;
    }

    public void setMinTemp(int minTemp) {
        this.minTemp = minTemp;
    }

    public int getMaxTemp() {
        return maxTemp;
    }

    public void setMaxTemp(int maxTemp) {
        this.maxTemp = maxTemp;
    }

    @Override
    public String toString() {
        // The local fields come first and the inherited ones follow. String fields are wrapped in
        // single quotes, so a null value prints as 'null'.
        return "BaseDevice14{" +
                "childType='" + childType + '\'' +
                ", versions='" + versions + '\'' +
                ", roomTemp=" + roomTemp +
                ", isOn=" + isOn +
                ", mode=" + mode +
                ", speed=" + speed +
                ", temp=" + temp +
                ", minTemp=" + minTemp +
                ", maxTemp=" + maxTemp +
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
