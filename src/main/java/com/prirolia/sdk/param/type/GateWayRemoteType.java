/*
 * Remote and module type numbers in three bands: small codes 0x00–0x0B and 0x0E–0x0F, the
 * negatives -2 and -1, and five-digit codes 10001–10017. The bands do not overlap, so each
 * constant is distinct.
 */
package com.prirolia.sdk.param.type;

/**
 * 网关中遥控器类型编号
 *
 */
public interface GateWayRemoteType {
    
    public final int TYPE_CURRENCY=0x00;//通用模块
    public final int TYPE_C=0x01;//亮度模块 
    public final int TYPE_CW=0x02;//色温模块
    public final int TYPE_WAY3=0x03;//3路开关模块
    /**
     * TYPE_KEY1 and TYPE_KEY2 carry the same description but different codes, 0x04 and 0x05.
     */
    public final int TYPE_KEY1=0x04;//普通6键4路遥控器
    public final int TYPE_KEY2=0x05;//普通6键4路遥控器
    public final int TYPE_KEY3=0x06;//6键5路遥控器
    public final int TYPE_KEY4=0x07;//K1 K4遥控器
    public final int TYPE_CURTAIN=0x08;//通用窗帘模块（帘+纱）
    public final int TYPE_CW_24=0x09;//C+CW灯带控制器
    public final int TYPE_RGB=0x0A;//RGB灯带控制器
    public final int TYPE_RGB_CW=0x0B;//RGB+CW灯带控制器
    /**
     * These negative values cannot equal any other constant here.
     */
    public final int TYPE_CW_SWITCH=-2;
    public final int TYPE_SUPPOSITIONAL=-1;
    /**
     * The five-digit codes are split by name: KEY for 10001–10004 and 10010–10017, CURTAIN for
     * 10005–10007 and CW for 10008–10009.
     */
    public final int TYPE_CW_10008 = 10008;
    public final int TYPE_CW_10009 = 10009;
    public final int TYPE_KEY_10001 = 10001;
    public final int TYPE_KEY_10002 = 10002;
    public final int TYPE_KEY_10003 = 10003;
    public final int TYPE_KEY_10004 = 10004;
    public final int TYPE_KEY_10010 = 10010;
    public final int TYPE_KEY_10011 = 10011;
    public final int TYPE_KEY_10012 = 10012;
    public final int TYPE_KEY_10013 = 10013;
    public final int TYPE_KEY_10014 = 10014;
    public final int TYPE_KEY_10015 = 10015;
    public final int TYPE_KEY_10016 = 10016;
    public final int TYPE_KEY_10017 = 10017;
    
    /**
     * These follow 0x0B, leaving 0x0C and 0x0D unassigned in this interface.
     */
    public final int TYPE_CURTAIN_2 = 0x0E;
    public final int TYPE_KEY6 = 0x0F;
    public final int TYPE_CURTAIN_10005 = 10005;
    public final int TYPE_CURTAIN_10006 = 10006;
    public final int TYPE_CURTAIN_10007 = 10007;
}
