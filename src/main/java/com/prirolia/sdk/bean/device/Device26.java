/*
 * Holds a device's raw state string and converts it to and from typed view objects. Each tran_
 * method makes sure the shared fDevice field holds an instance of the view class it asks for,
 * replacing whatever was there, then in all but one case has that view parse state and returns the
 * result. The set_ methods go the other way and write a view's tranDev() output back into state.
 * Only one view is cached at a time, so calling a tran_ method of a different type drops the
 * previous view, and the no-argument set_ methods write only when the cached view has their type.
 */
package com.prirolia.sdk.bean.device;

import com.prirolia.sdk.bean.AlarmConfigBean;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.bean.fdevice.FDevice;
import com.prirolia.sdk.bean.fdevice.FDevice26_0100_4_1;
import com.prirolia.sdk.bean.fdevice.FDevice26_0100_4_2;
import com.prirolia.sdk.bean.fdevice.FDevice26_0100_4_3;
import com.prirolia.sdk.bean.fdevice.FDevice26_0100_4_4;
import com.prirolia.sdk.bean.fdevice.FDevice26_0100_8_1;
import com.prirolia.sdk.bean.fdevice.FDevice26_0103_4_1;
import com.prirolia.sdk.bean.fdevice.FDevice26_0105_4_1;
import com.prirolia.sdk.bean.fdevice.FDevice26_010A_9_1;
import com.prirolia.sdk.bean.fdevice.FDevice26_010D_7;
import com.prirolia.sdk.bean.fdevice.FDevice26_Uart_Airer;
import com.prirolia.sdk.bean.fdevice.FDevice26_Uart_Curtain;
import com.prirolia.sdk.bean.fdevice.FDevice26_Uart_Door;
import com.prirolia.sdk.bean.fdevice.FDevice34_0102_6_2;

import java.util.ArrayList;
import java.util.List;

public class Device26 extends BaseBean {
    /**
     * Starts as an empty list, so the getter returns a list rather than null unless
     * setAlarmConfigList was given null.
     */
    private List<AlarmConfigBean> alarmConfigList = new ArrayList<>();

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    /**
     * Serialized device state: every tran_ method except tran_0102_6_2 reads it, and every set_
     * method overwrites it. It stays null until a setter assigns it.
     */
    private String state;

    public FDevice getfDevice() {
        return fDevice;
    }

    public void setfDevice(FDevice fDevice) {
        this.fDevice = fDevice;
    }

    /**
     * Cached view, null until the first tran_ call or setfDevice. setfDevice accepts any FDevice
     * subtype, and the next tran_ call for another type replaces it with a fresh instance.
     */
    private FDevice fDevice;

    public List<AlarmConfigBean> getAlarmConfigList() {
        return alarmConfigList;
    }

    public void setAlarmConfigList(List<AlarmConfigBean> alarmConfigList) {
        this.alarmConfigList = alarmConfigList;
    }

    /**
     * If fDevice is null or holds another view, for example a FDevice26_0100_4_2, a new
     * FDevice26_0100_4_1 replaces it before parsing. A matching view is reused, so repeated calls
     * parse into the same cached object.
     */
    public FDevice26_0100_4_1 tran_0100_4_1() {
        if (fDevice == null || !(fDevice instanceof FDevice26_0100_4_1)) {
            fDevice = new FDevice26_0100_4_1();
        }
        // The cast cannot fail here, because the check above guarantees fDevice has this type. The
        // method returns whatever tran(state) returns.
        return ((FDevice26_0100_4_1) fDevice).tran(state);
    }

    /**
     * Uses the same replace-if-different-type, then parse pattern as tran_0100_4_1, and each of
     * the following tran_ methods repeats it for its own view class.
     */
    public FDevice26_0100_4_2 tran_0100_4_2() {
        if (fDevice == null || !(fDevice instanceof FDevice26_0100_4_2)) {
            fDevice = new FDevice26_0100_4_2();
        }
        return ((FDevice26_0100_4_2) fDevice).tran(state);
    }

    public FDevice26_0100_4_3 tran_0100_4_3() {
        if (fDevice == null || !(fDevice instanceof FDevice26_0100_4_3)) {
            fDevice = new FDevice26_0100_4_3();
        }
        return ((FDevice26_0100_4_3) fDevice).tran(state);
    }

    public FDevice26_0100_4_4 tran_0100_4_4() {
        if (fDevice == null || !(fDevice instanceof FDevice26_0100_4_4)) {
            fDevice = new FDevice26_0100_4_4();
        }
        return ((FDevice26_0100_4_4) fDevice).tran(state);
    }

    public FDevice26_0100_8_1 tran_0100_8_1() {
        if (fDevice == null || !(fDevice instanceof FDevice26_0100_8_1)) {
            fDevice = new FDevice26_0100_8_1();
        }
        return ((FDevice26_0100_8_1) fDevice).tran(state);
    }

    public FDevice26_0103_4_1 tran_0103_4_1() {
        if (fDevice == null || !(fDevice instanceof FDevice26_0103_4_1)) {
            fDevice = new FDevice26_0103_4_1();
        }
        return ((FDevice26_0103_4_1) fDevice).tran(state);
    }

    public FDevice26_010A_9_1 tran_010A_9_1() {
        if (fDevice == null || !(fDevice instanceof FDevice26_010A_9_1)) {
            fDevice = new FDevice26_010A_9_1();
        }
        return ((FDevice26_010A_9_1) fDevice).tran(state);
    }

    public FDevice26_0105_4_1 tran_0105_4_1() {
        if (fDevice == null || !(fDevice instanceof FDevice26_0105_4_1)) {
            fDevice = new FDevice26_0105_4_1();
        }
        return ((FDevice26_0105_4_1) fDevice).tran(state);
    }

    public FDevice26_010D_7 tran_010D_7() {
        if (fDevice == null || !(fDevice instanceof FDevice26_010D_7)) {
            fDevice = new FDevice26_010D_7();
        }
        return ((FDevice26_010D_7) fDevice).tran(state);
    }

    /**
     * Unlike the other tran_ methods, this one caches a FDevice34_0102_6_2 and returns the cached
     * instance directly, without calling tran(state). The view is therefore not refreshed from the
     * current state.
     */
    public FDevice34_0102_6_2 tran_0102_6_2() {
        if (fDevice == null || !(fDevice instanceof FDevice34_0102_6_2)) {
            fDevice = new FDevice34_0102_6_2();
        }
        return (FDevice34_0102_6_2) fDevice;
    }

    public FDevice26_Uart_Curtain tran_uart_curtain() {
        if (fDevice == null || !(fDevice instanceof FDevice26_Uart_Curtain)) {
            fDevice = new FDevice26_Uart_Curtain();
        }
        return ((FDevice26_Uart_Curtain) fDevice).tran(state);
    }

    public FDevice26_Uart_Airer tran_uart_airer() {
        if (fDevice == null || !(fDevice instanceof FDevice26_Uart_Airer)) {
            fDevice = new FDevice26_Uart_Airer();
        }
        return ((FDevice26_Uart_Airer) fDevice).tran(state);
    }

    public FDevice26_Uart_Door tran_uart_door() {
        if (fDevice == null || !(fDevice instanceof FDevice26_Uart_Door)) {
            fDevice = new FDevice26_Uart_Door();
        }
        return ((FDevice26_Uart_Door) fDevice).tran(state);
    }

    /**
     * Sets state from the given view's tranDev() output, and a null argument throws
     * NullPointerException on that call. The argument is not stored in fDevice, so the cached view
     * keeps its old content until a tran_ call parses the new state. The following parameterized
     * set_ methods work the same way.
     */
    public void set_0100_4_1(FDevice26_0100_4_1 fDevice) {
        state = fDevice.tranDev();
    }

    public void set_0100_4_2(FDevice26_0100_4_2 fDevice) {
        state = fDevice.tranDev();
    }

    public void set_0100_4_3(FDevice26_0100_4_3 fDevice) {
        state = fDevice.tranDev();
    }

    public void set_0100_4_4(FDevice26_0100_4_4 fDevice) {
        state = fDevice.tranDev();
    }

    public void set_0100_8_1(FDevice26_0100_8_1 fDevice) {
        state = fDevice.tranDev();
    }

    public void set_0103_4_1(FDevice26_0103_4_1 fDevice) {
        state = fDevice.tranDev();
    }

    public void set_010A_9_1(FDevice26_010A_9_1 fDevice) {
        state = fDevice.tranDev();
    }

    public void set_0105_4_1(FDevice26_0105_4_1 fDevice) {
        state = fDevice.tranDev();
    }

    /**
     * Takes the FDevice34 class, matching the view that tran_0102_6_2 caches.
     */
    public void set_0102_6_2(FDevice34_0102_6_2 fDevice) {
        state = fDevice.tranDev();
    }

    public void set_uart_curtain(FDevice26_Uart_Curtain fDevice) {
        state = fDevice.tranDev();
    }

    public void set_uart_airer(FDevice26_Uart_Airer fDevice) {
        state = fDevice.tranDev();
    }

    public void set_uart_door(FDevice26_Uart_Door fDevice) {
        state = fDevice.tranDev();
    }

    /**
     * Writes the cached view back into state only when fDevice currently holds a
     * FDevice26_0100_4_1. If fDevice is null or of another type, state is left unchanged and
     * nothing signals the skip. The other no-argument set_ methods follow the same rule for their
     * own types.
     */
    public void set_0100_4_1() {
        if (fDevice instanceof FDevice26_0100_4_1)
            state = ((FDevice26_0100_4_1) fDevice).tranDev();
    }

    public void set_0100_4_2() {
        if (fDevice instanceof FDevice26_0100_4_2)
            state = ((FDevice26_0100_4_2) fDevice).tranDev();
    }


    public void set_0100_4_3() {
        if (fDevice instanceof FDevice26_0100_4_3)
            state = ((FDevice26_0100_4_3) fDevice).tranDev();
    }

    public void set_0100_4_4() {
        if (fDevice instanceof FDevice26_0100_4_4)
            state = ((FDevice26_0100_4_4) fDevice).tranDev();
    }

    public void set_0100_8_1() {
        if (fDevice instanceof FDevice26_0100_8_1)
            state = ((FDevice26_0100_8_1) fDevice).tranDev();
    }

    public void set_0103_4_1() {
        if (fDevice instanceof FDevice26_0103_4_1)
            state = ((FDevice26_0103_4_1) fDevice).tranDev();
    }

    public void set_010A_9_1() {
        if (fDevice instanceof FDevice26_010A_9_1)
            state = ((FDevice26_010A_9_1) fDevice).tranDev();
    }

    public void set_0105_4_1() {
        if (fDevice instanceof FDevice26_0105_4_1)
            state = ((FDevice26_0105_4_1) fDevice).tranDev();
    }


    /**
     * Checks against FDevice34_0102_6_2, the same class that tran_0102_6_2 installs.
     */
    public void set_0102_6_2() {
        if (fDevice instanceof FDevice34_0102_6_2)
            state = ((FDevice34_0102_6_2) fDevice).tranDev();
    }

    public void set_uart_curtain() {
        if (fDevice instanceof FDevice26_Uart_Curtain)
            state = ((FDevice26_Uart_Curtain) fDevice).tranDev();
    }

    public void set_uart_airer() {
        if (fDevice instanceof FDevice26_Uart_Airer)
            state = ((FDevice26_Uart_Airer) fDevice).tranDev();
    }

    public void set_uart_door() {
        if (fDevice instanceof FDevice26_Uart_Door)
            state = ((FDevice26_Uart_Door) fDevice).tranDev();
    }


    /**
     * Prints the cached view with its own toString, along with inherited BaseBean fields.
     * alarmConfigList is not included in the output.
     */
    @Override
    public String toString() {
        return "Device26{" +
                "state='" + state + '\'' +
                ", fDevice=" + fDevice +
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
                ", order=" + order +
                ", factorycode=" + factorycode +
                ", factorytype=" + factorytype +
                ", factorysubtype=" + factorysubtype +
                ", sortidx=" + sortidx +
                '}';
    }
}
