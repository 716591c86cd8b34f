/*
 * Sends fan remote commands through a Device20 gateway to one of its child devices. Each command
 * code comes from a lazily created OmnipotentFanKey. setListener stores the gateway bean and the
 * child, and it must be called before any command, because both go into every control call. Events
 * of type 9 and 252 replace the stored child with the matching entry from the gateway's list, and
 * nothing is reported back.
 */
package com.prirolia.ui.activity.device.omnipotent.model

import com.prirolia.BaseDeviceModel
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.Device20
import com.prirolia.sdk.bean.device.ExtraDevice20_ChildBean
import com.prirolia.sdk.event.ResultEvent
import com.prirolia.sdk.interf.PublicControl
import com.prirolia.sdk.param.key.OmnipotentFanKey

/**
 * 电风扇
 *
 */
class OmnipotentTypeFanModel : BaseDeviceModel() {

    /**
     * Stays null until setListener runs, so commands sent before then pass null as the child.
     */
    private var extraDevice20ChildBean: ExtraDevice20_ChildBean? = null

    //电风扇遥控器指令
    private var omnipotentFanKey: OmnipotentFanKey? = null
        get() {
            // The getter fills the field on first read and returns it, so the !! in each command
            // never meets null from here.
            field = if (field == null) OmnipotentFanKey() else field
            return field
        }

    override fun initListener(event: ResultEvent) {
        super.initListener(event)
        when (event.type) {
            // Both event types are handled alike, since the fan keeps no learned-key state.
            9 -> {
                val bean = event.obj as BaseBean
                resolutionChildDeviceState(bean)
            }
            252 -> {
                val bean = event.obj as BaseBean
                resolutionChildDeviceState(bean)
            }
        }
    }

    /**
     * 初始化数据
     *
     */
    fun setListener(baseBean: BaseBean, extraDevice20ChildBean: ExtraDevice20_ChildBean) {
        this.baseBean = baseBean
        this.extraDevice20ChildBean = extraDevice20ChildBean
    }

    /**
     * 处理子设备信息
     *
     * @param baseBean
     */
    private fun resolutionChildDeviceState(baseBean: BaseBean) {
        // Ignores replies for another gateway or for a bean that is not a Device20.
        if (baseBean.sn != this.baseBean?.sn) {
            return
        }

        if (baseBean !is Device20) {
            return
        }

        baseBean.omnipotentChildDeviceList.forEach {
            // Matches on both id and type. If several entries match, the last one wins; if none
            // matches, the stored child is kept.
            if (it.id == extraDevice20ChildBean?.id && it.type == extraDevice20ChildBean?.type) {
                extraDevice20ChildBean = it

            }
        }
    }

    fun power() {
        PublicControl.getInstance().con20_ControlOtherDevice(baseBean, extraDevice20ChildBean, omnipotentFanKey!!.POWER)
    }

    fun poweroff() {
        PublicControl.getInstance().con20_ControlOtherDevice(baseBean, extraDevice20ChildBean, omnipotentFanKey!!.POWEROFF)
    }

    /**
     * Sends the same POWER code as power(), and off() likewise sends the same code as poweroff().
     */
    fun on() {
        PublicControl.getInstance().con20_ControlOtherDevice(baseBean, extraDevice20ChildBean, omnipotentFanKey!!.POWER)
    }

    fun off() {
        PublicControl.getInstance().con20_ControlOtherDevice(baseBean, extraDevice20ChildBean, omnipotentFanKey!!.POWEROFF)
    }

    fun speed() {
        PublicControl.getInstance().con20_ControlOtherDevice(baseBean, extraDevice20ChildBean, omnipotentFanKey!!.SPEED)
    }

    fun speedPlus() {
        PublicControl.getInstance().con20_ControlOtherDevice(baseBean, extraDevice20ChildBean, omnipotentFanKey!!.SPEED_UP)
    }

    fun speedReduce() {
        PublicControl.getInstance().con20_ControlOtherDevice(baseBean, extraDevice20ChildBean, omnipotentFanKey!!.SPEED_DOWN)
    }

    fun windType() {
        PublicControl.getInstance().con20_ControlOtherDevice(baseBean, extraDevice20ChildBean, omnipotentFanKey!!.MODE)
    }

    fun timer() {
        PublicControl.getInstance().con20_ControlOtherDevice(baseBean, extraDevice20ChildBean, omnipotentFanKey!!.TIMER)
    }

    fun timerPlus() {
        PublicControl.getInstance().con20_ControlOtherDevice(baseBean, extraDevice20ChildBean, omnipotentFanKey!!.TIMER_UP)
    }

    fun timerReduce() {
        PublicControl.getInstance().con20_ControlOtherDevice(baseBean, extraDevice20ChildBean, omnipotentFanKey!!.TIMER_DOWN)
    }

    fun oscillation() {
        PublicControl.getInstance().con20_ControlOtherDevice(baseBean, extraDevice20ChildBean, omnipotentFanKey!!.OSCILLATION)
    }

    /**
     * 更多点击事件
     */
    fun moreNumber(number: Int) {
        // Numbers 0 to 3 send LAMP, ANION, MUTE or COLDWIND; any other number sends nothing.
        when (number) {
            0 -> PublicControl.getInstance().con20_ControlOtherDevice(baseBean, extraDevice20ChildBean, omnipotentFanKey!!.LAMP)
            1 -> PublicControl.getInstance().con20_ControlOtherDevice(baseBean, extraDevice20ChildBean, omnipotentFanKey!!.ANION)
            2 -> PublicControl.getInstance().con20_ControlOtherDevice(baseBean, extraDevice20ChildBean, omnipotentFanKey!!.MUTE)
            3 -> PublicControl.getInstance().con20_ControlOtherDevice(baseBean, extraDevice20ChildBean, omnipotentFanKey!!.COLDWIND)
        }
    }

    /**
     * Returns the child as last refreshed by an event, or the one given to setListener, or null
     * before that call.
     */
    fun getChildDeviceBean(): ExtraDevice20_ChildBean? {
        return extraDevice20ChildBean
    }

}
