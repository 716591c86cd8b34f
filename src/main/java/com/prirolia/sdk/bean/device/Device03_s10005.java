/*
 * Two-channel variant that stores a power-on mode per channel, each starting at DEFALUT_OFF (2)
 * and set without any range check.
 */
package com.prirolia.sdk.bean.device;

import com.prirolia.sdk.bean.BaseBean;

public class Device03_s10005 extends BaseBean {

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

    public int getDefalutState1() {
        return defalutState1;
    }

    public void setDefalutState1(int defalutState1) {
        this.defalutState1 = defalutState1;
    }

    public int getDefalutState2() {
        return defalutState2;
    }

    public void setDefalutState2(int defalutState2) {
        this.defalutState2 = defalutState2;
    }


    @Override
    public String toString() {
        // Only the two channel modes appear, as quoted JSON-style keys. A fresh instance gives
        // {"defalutState1":2, "defalutState2":2}.
        return "{" +
                "\"defalutState1\":" + defalutState1 +
                ", \"defalutState2\":" + defalutState2 +
                '}';
    }
}
