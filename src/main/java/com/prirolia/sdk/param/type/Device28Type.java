/*
 * Two code ranges. 0x00–0x09 are state values from Standby to Edge, and 0x50–0x5D are set
 * commands, one per action. The ranges do not overlap, so a value from either one can be told
 * apart by its number alone.
 */
package com.prirolia.sdk.param.type;

public interface Device28Type {
    public final int Standby=0x00;
    public final int Sweeper=0x01;
    public final int Fixed=0x02;
    public final int Remote=0x03;
    public final int AutoRecharge=0x04;
    public final int Charg=0x05;
    public final int Sleep=0x06;
    public final int Error=0x07;
    public final int Time=0x08;
    /**
     * This is the highest state code. Set commands start at 0x50, and 0x0A–0x4F are unassigned
     * here.
     */
    public final int Edge=0x09;
    /**
     * 吸尘器读取状态
     * */
    public final int setRead=0x50;
    /**
     * 设置吸尘器开关机
     * */
    public final int setPower=0x51;
    /**
     * 自动清扫
     * */
    public final int setAutoClean=0x52;
    /**
     * 部分清扫
     * */
    public final int setPartClean=0x53;
    /**
     * 边缘清扫
     * */
    public final int setEdgeClean=0x54;
    /**
     * 自动回座
     * */
    public final int setRecharge=0x55;
    /**
     * 遥控Left
     * */
    public final int setLeft=0x56;
    /**
     * 遥控Right
     * */
    public final int setRight=0x57;
    /**
     * 遥控Run
     * */
    public final int setRont=0x58;
    /**
     * 切换待机
     * */
    public final int setAfter=0x59;
    /**
     * 打开语音
     * */
    public final int setVoicePower=0x5A;
    /**
     * 设置风扇风力
     * */
    public final int setFanPower=0x5B;
    /**
     * 设置吸尘器时间
     * */
     public final int setTime=0x5C;
     /**
      * 设置预约吸尘
      * */
     public final int setReservation=0x5D;
}
