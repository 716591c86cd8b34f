/*
 * Adds an on/off flag and a lock flag to the inherited BaseBean fields. Both are plain booleans
 * that default to false.
 */
package com.prirolia.sdk.bean.device;

import com.prirolia.sdk.bean.BaseBean;

public class Device07 extends BaseBean {

    private boolean isOn;       // 开关状态
    /**
     * The accessors are isLock() and setLock(), so JavaBeans tools see the properties as "on" and
     * "lock", not "isOn" and "isLock".
     */
    private boolean isLock;     // 是否锁死

    public boolean isOn() {
        return isOn;
    }

    public void setOn(boolean isOn) {
        this.isOn = isOn;
    }

    public boolean isLock() {
        return isLock;
    }

    public void setLock(boolean isLock) {
        this.isLock = isLock;
    }

    @Override
	public String toString() {
		// The two flags are printed before the inherited identity fields.
		return "Device07{" +
				"isOn=" + isOn +
				", isLock=" + isLock +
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
