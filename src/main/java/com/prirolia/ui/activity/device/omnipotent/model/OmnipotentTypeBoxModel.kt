/*
 * Turns remote-control button presses for a TV box child device into commands sent through the
 * PublicControl singleton. A caller first stores the parent device bean and the child bean with
 * setListener. Each button method after that passes those two beans, plus one key from a lazily
 * created OmnipotentTVDVBNetWorkKey, to con20_ControlOtherDevice. The two index methods map a
 * small integer to one of several keys, and indices outside their range send nothing. The class
 * holds no other state, so once set up it can send any number of keys in any order.
 */
package com.prirolia.ui.activity.device.omnipotent.model

import com.prirolia.BaseDeviceModel
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.ExtraDevice20_ChildBean
import com.prirolia.sdk.interf.PublicControl
import com.prirolia.sdk.param.key.OmnipotentTVDVBNetWorkKey

/**
 * 万能设备TV_Box
 */
class OmnipotentTypeBoxModel : BaseDeviceModel() {
    /**
     * Created on the first read by the getter below and then reused, so every button method draws
     * its key from the same holder. The getter assigns the field before returning it, so it never
     * returns null.
     */
    private var omnipotentTVDVBNetWorkUtils: OmnipotentTVDVBNetWorkKey? = null
        get() {
            if (field == null) {
                field = OmnipotentTVDVBNetWorkKey()
            }
            return field
        }
    /**
     * Stays null until setListener runs; until then every button method passes null as the child
     * bean.
     */
    private var extraDevice20ChildBean: ExtraDevice20_ChildBean? = null

    /**
     * Must run before any button method, since it supplies both beans those methods send.
     * setBaseBean hands the parent bean to BaseDeviceModel, and each call below reads it back as
     * the inherited baseBean.
     */
    fun setListener(baseBean: BaseBean, extraDevice20ChildBean: ExtraDevice20_ChildBean) {
        setBaseBean(baseBean)
        this.extraDevice20ChildBean = extraDevice20ChildBean
    }

    /**
     * 开关机
     */
    fun on() {
        // Every button method follows this pattern: the parent bean, the child bean and a single
        // key go to con20_ControlOtherDevice in one call, and no result is checked here.
        PublicControl.getInstance().con20_ControlOtherDevice(baseBean, extraDevice20ChildBean, omnipotentTVDVBNetWorkUtils?.POWER)
    }

    /**
     * 电视电源
     */
    fun tvpower() {
        PublicControl.getInstance().con20_ControlOtherDevice(baseBean, extraDevice20ChildBean, omnipotentTVDVBNetWorkUtils?.TVPOWER)
    }

    /**
     * 信号源
     */
    fun signal() {
        PublicControl.getInstance().con20_ControlOtherDevice(baseBean, extraDevice20ChildBean, omnipotentTVDVBNetWorkUtils?.SIGNAL)
    }

    /**
     * Sends the BOOT key, a separate key from the POWER key sent by on() and the TVPOWER key sent
     * by tvpower().
     */
    fun boot() {
        PublicControl.getInstance().con20_ControlOtherDevice(baseBean, extraDevice20ChildBean, omnipotentTVDVBNetWorkUtils?.BOOT)
    }

    /**
     * 设置
     */
    fun set() {
        PublicControl.getInstance().con20_ControlOtherDevice(baseBean, extraDevice20ChildBean, omnipotentTVDVBNetWorkUtils?.SET)
    }

    /**
     * 静音
     */
    fun mute() {
        PublicControl.getInstance().con20_ControlOtherDevice(baseBean, extraDevice20ChildBean, omnipotentTVDVBNetWorkUtils?.MUTE)
    }

    /**
     * 确认
     */
    fun switch_() {
        // Despite its name, this sends the OK key, matching the confirm button.
        PublicControl.getInstance().con20_ControlOtherDevice(baseBean, extraDevice20ChildBean, omnipotentTVDVBNetWorkUtils?.OK)
    }

    /**
     * 上翻
     */
    fun up() {
        PublicControl.getInstance().con20_ControlOtherDevice(baseBean, extraDevice20ChildBean, omnipotentTVDVBNetWorkUtils?.UP)
    }

    /**
     * 下翻
     */
    fun down() {
        PublicControl.getInstance().con20_ControlOtherDevice(baseBean, extraDevice20ChildBean, omnipotentTVDVBNetWorkUtils?.DOWN)
    }

    /**
     * 左划
     */
    fun left() {
        PublicControl.getInstance().con20_ControlOtherDevice(baseBean, extraDevice20ChildBean, omnipotentTVDVBNetWorkUtils?.LEFT)
    }

    /**
     * 右划
     */
    fun right() {
        PublicControl.getInstance().con20_ControlOtherDevice(baseBean, extraDevice20ChildBean, omnipotentTVDVBNetWorkUtils?.RIGHT)
    }

    /**
     * 频道+
     */
    fun channelPlus() {
        PublicControl.getInstance().con20_ControlOtherDevice(baseBean, extraDevice20ChildBean, omnipotentTVDVBNetWorkUtils?.CH_UP)
    }

    /**
     * 频道-
     */
    fun channelReduce() {
        PublicControl.getInstance().con20_ControlOtherDevice(baseBean, extraDevice20ChildBean, omnipotentTVDVBNetWorkUtils?.CH_DOWN)
    }

    /**
     * 音量+
     */
    fun volimePlus() {
        PublicControl.getInstance().con20_ControlOtherDevice(baseBean, extraDevice20ChildBean, omnipotentTVDVBNetWorkUtils?.VOL_UP)
    }

    /**
     * 音量-
     */
    fun volimeReduce() {
        PublicControl.getInstance().con20_ControlOtherDevice(baseBean, extraDevice20ChildBean, omnipotentTVDVBNetWorkUtils?.VOL_DOWN)
    }

    /**
     * 菜单
     */
    fun menu() {
        PublicControl.getInstance().con20_ControlOtherDevice(baseBean, extraDevice20ChildBean, omnipotentTVDVBNetWorkUtils?.MENU)
    }

    /**
     * 返回
     */
    fun back() {
        PublicControl.getInstance().con20_ControlOtherDevice(baseBean, extraDevice20ChildBean, omnipotentTVDVBNetWorkUtils?.BACK)
    }

    /**
     * 指南
     */
    fun playbill() {
        PublicControl.getInstance().con20_ControlOtherDevice(baseBean, extraDevice20ChildBean, omnipotentTVDVBNetWorkUtils?.EPG)
    }

    /**
     * 退出
     */
    fun exit() {
        PublicControl.getInstance().con20_ControlOtherDevice(baseBean, extraDevice20ChildBean, omnipotentTVDVBNetWorkUtils?.EXIT)
    }

    /**
     * 数字键
     */
    fun number(number: Int) {
        // Digits 0 to 9 each map to their own NUM key, so number(7) sends NUM_7. Negative values
        // and values of 10 or more fall to the empty else branch and send nothing, so a
        // multi-digit channel needs one call per digit.
        when (number) {
            0 -> PublicControl.getInstance().con20_ControlOtherDevice(baseBean, extraDevice20ChildBean, omnipotentTVDVBNetWorkUtils?.NUM_0)
            1 -> PublicControl.getInstance().con20_ControlOtherDevice(baseBean, extraDevice20ChildBean, omnipotentTVDVBNetWorkUtils?.NUM_1)
            2 -> PublicControl.getInstance().con20_ControlOtherDevice(baseBean, extraDevice20ChildBean, omnipotentTVDVBNetWorkUtils?.NUM_2)
            3 -> PublicControl.getInstance().con20_ControlOtherDevice(baseBean, extraDevice20ChildBean, omnipotentTVDVBNetWorkUtils?.NUM_3)
            4 -> PublicControl.getInstance().con20_ControlOtherDevice(baseBean, extraDevice20ChildBean, omnipotentTVDVBNetWorkUtils?.NUM_4)
            5 -> PublicControl.getInstance().con20_ControlOtherDevice(baseBean, extraDevice20ChildBean, omnipotentTVDVBNetWorkUtils?.NUM_5)
            6 -> PublicControl.getInstance().con20_ControlOtherDevice(baseBean, extraDevice20ChildBean, omnipotentTVDVBNetWorkUtils?.NUM_6)
            7 -> PublicControl.getInstance().con20_ControlOtherDevice(baseBean, extraDevice20ChildBean, omnipotentTVDVBNetWorkUtils?.NUM_7)
            8 -> PublicControl.getInstance().con20_ControlOtherDevice(baseBean, extraDevice20ChildBean, omnipotentTVDVBNetWorkUtils?.NUM_8)
            9 -> PublicControl.getInstance().con20_ControlOtherDevice(baseBean, extraDevice20ChildBean, omnipotentTVDVBNetWorkUtils?.NUM_9)
            else -> {
            }
        }
    }

    /**
     * 更多按键：上一个、收藏、BRACK、下一个、信息
     */
    fun moreNumber(number: Int) {
        // Index order here is PRE, FAVOURITE, BRACK, NEXT, INFO, so moreNumber(3) sends NEXT. The
        // caller's button order must match this order, and any index outside 0 to 4 is ignored.
        when (number) {
            0 -> PublicControl.getInstance().con20_ControlOtherDevice(baseBean, extraDevice20ChildBean, omnipotentTVDVBNetWorkUtils?.PRE)
            1 -> PublicControl.getInstance().con20_ControlOtherDevice(baseBean, extraDevice20ChildBean, omnipotentTVDVBNetWorkUtils?.FAVOURITE)
            2 -> PublicControl.getInstance().con20_ControlOtherDevice(baseBean, extraDevice20ChildBean, omnipotentTVDVBNetWorkUtils?.BRACK)
            3 -> PublicControl.getInstance().con20_ControlOtherDevice(baseBean, extraDevice20ChildBean, omnipotentTVDVBNetWorkUtils?.NEXT)
            4 -> PublicControl.getInstance().con20_ControlOtherDevice(baseBean, extraDevice20ChildBean, omnipotentTVDVBNetWorkUtils?.INFO)
            else -> {
            }
        }
    }

    /**
     * Returns the child bean stored by setListener, or null if setListener has not run yet.
     */
    fun getChildDeviceBean(): ExtraDevice20_ChildBean? {
        return this.extraDevice20ChildBean
    }
}
