/*
 * Stores the power-on behaviour of four switch channels, one int per channel, next to the
 * inherited BaseBean fields. Each channel starts at DEFALUT_OFF (2), so a new instance reports 2
 * for all four until a setter runs. The setters accept any int, not only the three constants.
 */
package com.prirolia.sdk.bean.device;

import com.prirolia.sdk.bean.BaseBean;

/**
 * 开关面板
 */
public class Device03_s10003 extends BaseBean {

    /**
     * These three values are the modes documented on the channel fields. Nothing compares a setter
     * argument against them, so a value such as 0 or 4 is stored unchanged.
     */
    public static final int DEFALUT_ON = 1;
    public static final int DEFALUT_OFF = 2;
    public static final int DEFALUT_MEMORY = 3;

    /**
     * 第一路开关上电模式 1 全开，2 全关 3 记忆
     */
    private int defalutState1 = DEFALUT_OFF;
    /**
     * 第二路开关上电模式 1 全开，2 全关 3 记忆
     */
    private int defalutState2 = DEFALUT_OFF;
    /**
     * 第三路开关上电模式 1 全开，2 全关 3 记忆
     */
    private int defalutState3 = DEFALUT_OFF;
    /**
     * 第四路开关上电模式 1 全开，2 全关 3 记忆
     */
    private int defalutState4 = DEFALUT_OFF;

    public int getDefalutState1() {
        return defalutState1;
    }

    /**
     * Overwrites channel 1 without validation. Calling setDefalutState1(DEFALUT_MEMORY) stores 3.
     */
    public void setDefalutState1(int defalutState1) {
        this.defalutState1 = defalutState1;
    }

    public int getDefalutState2() {
        return defalutState2;
    }

    public void setDefalutState2(int defalutState2) {
        this.defalutState2 = defalutState2;
    }

    public int getDefalutState3() {
        return defalutState3;
    }

    public void setDefalutState3(int defalutState3) {
        this.defalutState3 = defalutState3;
    }

    public int getDefalutState4() {
        return defalutState4;
    }

    public void setDefalutState4(int defalutState4) {
        this.defalutState4 = defalutState4;
    }

    @Override
    public String toString() {
        // Besides the usual identity fields, this output also includes order, factorycode,
        // factorytype, factorysubtype and allowlocalscene, with the four channel modes printed
        // last.
        return "Device03_s10003{" +
                "type=" + type +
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
                ", allowlocalscene=" + allowlocalscene +
                ", sortidx=" + sortidx +
                ", defalutState1=" + defalutState1 +
                ", defalutState2=" + defalutState2 +
                ", defalutState3=" + defalutState3 +
                ", defalutState4=" + defalutState4 +
                '}';
    }
}
