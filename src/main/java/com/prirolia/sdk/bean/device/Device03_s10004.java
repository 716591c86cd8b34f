/*
 * Three-channel variant that stores a power-on mode per channel next to the inherited fields. Each
 * channel starts at DEFALUT_OFF and its setter stores any int unchecked.
 */
package com.prirolia.sdk.bean.device;

import com.prirolia.sdk.bean.BaseBean;

public class Device03_s10004 extends BaseBean {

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

    public int getDefalutState3() {
        return defalutState3;
    }

    public void setDefalutState3(int defalutState3) {
        this.defalutState3 = defalutState3;
    }

    @Override
    public String toString() {
        // Output is shaped like a JSON object with quoted keys and no inherited fields. A new
        // instance yields {"defalutState1":2, "defalutState2":2, "defalutState3":2}.
        return "{" +
                "\"defalutState1\":" + defalutState1 +
                ", \"defalutState2\":" + defalutState2 +
                ", \"defalutState3\":" + defalutState3 +
                '}';
    }
}
