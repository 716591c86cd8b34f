/*
 * Sends remote-control key commands for a network TV or set-top box that is a child device of
 * another device. A caller first passes the parent's BaseBean and the child's
 * ExtraDevice20_ChildBean to setListener, which stores them. Each button method then calls the
 * PublicControl singleton's con20_ControlOtherDevice with those two beans and one key constant
 * read from a lazily created OmnipotentTVDVBNetWorkKey. Until setListener has run, every command
 * passes a null child bean.
 */
package com.prirolia.ui.activity.device.omnipotent.model

import com.prirolia.BaseDeviceModel
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.ExtraDevice20_ChildBean
import com.prirolia.sdk.interf.PublicControl
import com.prirolia.sdk.param.key.OmnipotentTVDVBNetWorkKey

/**
 * Describe:通用网络设备逻辑处理方法
 */

class OmnipotentTypeNetWorkModel : BaseDeviceModel() {

    /**
     * The child device targeted by every command; it stays null until setListener stores it, and
     * getChildDeviceBean returns it unchanged.
     */
    private var extraDevice20ChildBean: ExtraDevice20_ChildBean? = null
        get() {
            return field
        }

    /**
     * The key holder is created on first read and the same instance is reused afterwards.
     */
    private var omnipotentTVDVBNetWorkUtils: OmnipotentTVDVBNetWorkKey? = null
        get() {
            // Since this getter never returns null, the safe calls in the command methods always
            // read a real key constant.
            if (field == null) {
                field = OmnipotentTVDVBNetWorkKey()
            }
            return field
        }

    /**
     * 设备监听
     */
    fun setListener(baseBean: BaseBean, extraDevice20ChildBean: ExtraDevice20_ChildBean) {
        // baseBean is inherited from BaseDeviceModel; calling setListener again replaces both
        // targets for all later commands.
        this.baseBean = baseBean
        this.extraDevice20ChildBean = extraDevice20ChildBean
    }

    //开机
    fun on() {
        PublicControl.getInstance().con20_ControlOtherDevice(
            baseBean, extraDevice20ChildBean,
            omnipotentTVDVBNetWorkUtils?.POWER
        )
    }

    //TV开机
    fun tvpower() {
        PublicControl.getInstance().con20_ControlOtherDevice(
            baseBean, extraDevice20ChildBean,
            omnipotentTVDVBNetWorkUtils?.TVPOWER
        )
    }

    //信号源
    fun signal() {
        PublicControl.getInstance().con20_ControlOtherDevice(
            baseBean, extraDevice20ChildBean,
            omnipotentTVDVBNetWorkUtils?.SIGNAL
        )
    }

    //静音
    fun mute() {
        PublicControl.getInstance().con20_ControlOtherDevice(
            baseBean, extraDevice20ChildBean,
            omnipotentTVDVBNetWorkUtils?.MUTE
        )
    }

    //确定
    fun switch_() {
        // Despite the method's name, this sends the OK (confirm) key rather than toggling power.
        PublicControl.getInstance().con20_ControlOtherDevice(
            baseBean, extraDevice20ChildBean,
            omnipotentTVDVBNetWorkUtils?.OK
        )
    }

    //上
    fun up() {
        PublicControl.getInstance().con20_ControlOtherDevice(
            baseBean, extraDevice20ChildBean,
            omnipotentTVDVBNetWorkUtils?.UP
        )
    }

    //下
    fun down() {
        PublicControl.getInstance().con20_ControlOtherDevice(
            baseBean, extraDevice20ChildBean,
            omnipotentTVDVBNetWorkUtils?.DOWN
        )
    }

    //左
    fun left() {
        PublicControl.getInstance().con20_ControlOtherDevice(
            baseBean, extraDevice20ChildBean,
            omnipotentTVDVBNetWorkUtils?.LEFT
        )
    }

    //右
    fun right() {
        PublicControl.getInstance().con20_ControlOtherDevice(
            baseBean, extraDevice20ChildBean,
            omnipotentTVDVBNetWorkUtils?.RIGHT
        )
    }

    //音量加
    fun volimePlus() {
        // Sends VOL_UP; volimeReduce below sends VOL_DOWN.
        PublicControl.getInstance().con20_ControlOtherDevice(
            baseBean, extraDevice20ChildBean,
            omnipotentTVDVBNetWorkUtils?.VOL_UP
        )
    }

    //音量减
    fun volimeReduce() {
        PublicControl.getInstance().con20_ControlOtherDevice(
            baseBean, extraDevice20ChildBean,
            omnipotentTVDVBNetWorkUtils?.VOL_DOWN
        )
    }

    //菜单
    fun menu() {
        PublicControl.getInstance().con20_ControlOtherDevice(
            baseBean, extraDevice20ChildBean,
            omnipotentTVDVBNetWorkUtils?.MENU
        )
    }

    //退出
    fun back() {
        PublicControl.getInstance().con20_ControlOtherDevice(
            baseBean, extraDevice20ChildBean,
            omnipotentTVDVBNetWorkUtils?.BACK
        )
    }

    //BOOT
    fun boot() {
        // BOOT is a separate key from POWER, which on() sends, and from TVPOWER, which tvpower()
        // sends.
        PublicControl.getInstance().con20_ControlOtherDevice(
            baseBean, extraDevice20ChildBean,
            omnipotentTVDVBNetWorkUtils?.BOOT
        )
    }

    /**
     * 获取子设备的实体bean对象
     */
    fun getChildDeviceBean(): ExtraDevice20_ChildBean? {
        // Returns the bean stored by setListener, or null if setListener has not been called.
        return this.extraDevice20ChildBean
    }

}
