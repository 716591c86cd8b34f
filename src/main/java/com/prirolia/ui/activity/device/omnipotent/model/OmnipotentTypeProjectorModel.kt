/*
 * Turns projector remote-control button presses into device commands: each public action method
 * fetches one key value from an OmnipotentProjectorKey table and passes it to the PublicControl
 * singleton's con20_ControlOtherDevice, together with the base bean and the child device bean.
 * setListener supplies both beans and should run before any action method, because every command
 * reads them from shared state. The key table is built lazily and then reused by all commands.
 * Nothing is returned, so a caller gets no feedback from this class on whether a command went
 * through.
 */
package com.prirolia.ui.activity.device.omnipotent.model

import com.prirolia.BaseDeviceModel
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.ExtraDevice20_ChildBean
import com.prirolia.sdk.interf.PublicControl
import com.prirolia.sdk.param.key.OmnipotentProjectorKey

class OmnipotentTypeProjectorModel : BaseDeviceModel() {
    /**
     * Stays null until setListener runs; every command passes it on unchanged, so a command sent
     * earlier carries a null child bean.
     */
    private var extraDevice20ChildBean: ExtraDevice20_ChildBean? = null

    /**
     * One key table is kept for the model's lifetime and shared by every command method.
     */
    private var omnipotentProjectorUilts: OmnipotentProjectorKey? = null

    // Creates the key table on first use
    private fun getOmnipotentProjectorUilts(): OmnipotentProjectorKey? {
        // The return type is nullable, so callers read keys with ?.; once this branch has run, the
        // field holds a table and later calls reuse it.
        if (omnipotentProjectorUilts == null) {
            omnipotentProjectorUilts = OmnipotentProjectorKey()
        }
        return omnipotentProjectorUilts
    }

    /**
     * Must run before the command methods: setBaseBean fills the inherited baseBean and the child
     * bean is kept here, and both go into every control call.
     */
    fun setListener(baseBean: BaseBean, extraDevice20ChildBean: ExtraDevice20_ChildBean) {
        setBaseBean(baseBean)
        this.extraDevice20ChildBean = extraDevice20ChildBean
    }

    /**
     * Every command method follows this pattern: the same singleton call with baseBean, the child
     * bean and exactly one key from the table.
     */
    fun on() {
        PublicControl.getInstance().con20_ControlOtherDevice(baseBean, extraDevice20ChildBean,
                getOmnipotentProjectorUilts()?.ON)
    }

    fun off() {
        PublicControl.getInstance().con20_ControlOtherDevice(baseBean, extraDevice20ChildBean,
                getOmnipotentProjectorUilts()?.OFF)
    }

    fun ok() {
        PublicControl.getInstance().con20_ControlOtherDevice(baseBean, extraDevice20ChildBean,
                getOmnipotentProjectorUilts()?.OK)
    }

    fun up() {
        PublicControl.getInstance().con20_ControlOtherDevice(baseBean, extraDevice20ChildBean,
                getOmnipotentProjectorUilts()?.UP)
    }

    fun down() {
        PublicControl.getInstance().con20_ControlOtherDevice(baseBean, extraDevice20ChildBean,
                getOmnipotentProjectorUilts()?.DOWN)
    }

    fun left() {
        PublicControl.getInstance().con20_ControlOtherDevice(baseBean, extraDevice20ChildBean,
                getOmnipotentProjectorUilts()?.LEFT)
    }

    fun right() {
        PublicControl.getInstance().con20_ControlOtherDevice(baseBean, extraDevice20ChildBean,
                getOmnipotentProjectorUilts()?.RIGHT)
    }

    /**
     * The zoom pair sends the FOCUS_UP and FOCUS_DOWN keys, so there are no separate zoom keys.
     */
    fun zoomPlus() {
        PublicControl.getInstance().con20_ControlOtherDevice(baseBean, extraDevice20ChildBean,
                getOmnipotentProjectorUilts()?.FOCUS_UP)
    }

    fun zoomReduce() {
        PublicControl.getInstance().con20_ControlOtherDevice(baseBean, extraDevice20ChildBean,
                getOmnipotentProjectorUilts()?.FOCUS_DOWN)
    }

    /**
     * The frame pair sends the PIC_UP and PIC_DOWN keys.
     */
    fun framePlus() {
        PublicControl.getInstance().con20_ControlOtherDevice(baseBean, extraDevice20ChildBean,
                getOmnipotentProjectorUilts()?.PIC_UP)
    }

    fun frameReduce() {
        PublicControl.getInstance().con20_ControlOtherDevice(baseBean, extraDevice20ChildBean,
                getOmnipotentProjectorUilts()?.PIC_DOWN)
    }

    fun volimePlus() {
        PublicControl.getInstance().con20_ControlOtherDevice(baseBean, extraDevice20ChildBean,
                getOmnipotentProjectorUilts()?.VOLUME_UP)
    }

    fun volimeReduce() {
        PublicControl.getInstance().con20_ControlOtherDevice(baseBean, extraDevice20ChildBean,
                getOmnipotentProjectorUilts()?.VOLUME_DOWN)
    }

    fun mute() {
        PublicControl.getInstance().con20_ControlOtherDevice(baseBean, extraDevice20ChildBean,
                getOmnipotentProjectorUilts()?.MUTE)
    }

    fun menu() {
        PublicControl.getInstance().con20_ControlOtherDevice(baseBean, extraDevice20ChildBean,
                getOmnipotentProjectorUilts()?.MENU)
    }

    fun back() {
        PublicControl.getInstance().con20_ControlOtherDevice(baseBean, extraDevice20ChildBean,
                getOmnipotentProjectorUilts()?.BACK)
    }

    /**
     * Read-only view of the child bean stored by setListener; it is null until that call.
     */
    val childDeviceBean: ExtraDevice20_ChildBean?
        get() = extraDevice20ChildBean

    /**
     * Sends BRIGHTNESS, the same key that moreNumber(6) sends.
     */
    fun lightness() {
        PublicControl.getInstance().con20_ControlOtherDevice(baseBean, extraDevice20ChildBean,
                getOmnipotentProjectorUilts()?.BRIGHTNESS)
    }

    fun signal() {
        PublicControl.getInstance().con20_ControlOtherDevice(baseBean, extraDevice20ChildBean,
                getOmnipotentProjectorUilts()?.SIGNAL)
    }

    fun auto() {
        PublicControl.getInstance().con20_ControlOtherDevice(baseBean, extraDevice20ChildBean,
                getOmnipotentProjectorUilts()?.AUTO)
    }

    fun pause() {
        PublicControl.getInstance().con20_ControlOtherDevice(baseBean, extraDevice20ChildBean,
                getOmnipotentProjectorUilts()?.PAUSE)
    }

    fun exit() {
        PublicControl.getInstance().con20_ControlOtherDevice(baseBean, extraDevice20ChildBean,
                getOmnipotentProjectorUilts()?.EXIT)
    }

    // Sends the extra key chosen by its index; other indices are ignored
    fun moreNumber(number: Int) {
        // Index order is 0 PREVIOUS, 1 KEYSTONE_UP, 2 KEYSTONE_Keystone, 3 PC, 4 NEXT, 5
        // KEYSTONE_DOWN, 6 BRIGHTNESS, 7 VIDEO; for example, moreNumber(3) sends PC.
        when (number) {
            0 -> PublicControl.getInstance().con20_ControlOtherDevice(baseBean, extraDevice20ChildBean,
                    getOmnipotentProjectorUilts()?.PREVIOUS)
            1 -> PublicControl.getInstance().con20_ControlOtherDevice(baseBean, extraDevice20ChildBean,
                    getOmnipotentProjectorUilts()?.KEYSTONE_UP)
            2 -> PublicControl.getInstance().con20_ControlOtherDevice(baseBean, extraDevice20ChildBean,
                    getOmnipotentProjectorUilts()?.KEYSTONE_Keystone)
            3 -> PublicControl.getInstance().con20_ControlOtherDevice(baseBean, extraDevice20ChildBean,
                    getOmnipotentProjectorUilts()?.PC)
            4 -> PublicControl.getInstance().con20_ControlOtherDevice(baseBean, extraDevice20ChildBean,
                    getOmnipotentProjectorUilts()?.NEXT)
            5 -> PublicControl.getInstance().con20_ControlOtherDevice(baseBean, extraDevice20ChildBean,
                    getOmnipotentProjectorUilts()?.KEYSTONE_DOWN)
            6 -> PublicControl.getInstance().con20_ControlOtherDevice(baseBean, extraDevice20ChildBean,
                    getOmnipotentProjectorUilts()?.BRIGHTNESS)
            7 -> PublicControl.getInstance().con20_ControlOtherDevice(baseBean, extraDevice20ChildBean,
                    getOmnipotentProjectorUilts()?.VIDEO)
        }
    }

}
