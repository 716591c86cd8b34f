/*
 * Keeps the current bean of one smoke machine and turns device result events into state callbacks
 * for a single page listener. Events of type 9 or 252 that carry a bean with the same sn replace
 * the stored bean and trigger refresh. refresh reports power, fan speed, light and clean only when
 * the bean is a Device14_s5. The set methods send commands through PublicControl, but turning fan,
 * light or clean off is sent only while the device reports power on.
 */
package com.prirolia.ui.activity.device.smokemachine.model

import com.prirolia.BaseDeviceModel
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.Device14_s5
import com.prirolia.sdk.event.ResultEvent
import com.prirolia.sdk.interf.PublicControl

class SmokeMachineModel : BaseDeviceModel()
{
    private var listener: OnStateListener? = null

    /**
     * Stores the bean and listener, then reports state immediately; later matching events reach
     * the same listener until it is replaced.
     */
    fun setCurrentPageListener(base: BaseBean, listener: OnStateListener)
    {
        this.baseBean = base
        this.listener = listener
        refresh()
    }

    override fun initListener(event: ResultEvent)
    {
        super.initListener(event)
        val t = event.obj
        when (event.type)
        {
            9 -> result(t)
            252 -> result(t)
        }
    }

    private fun result(t: Any?)
    {
        // Payloads that are not beans, or that belong to another device, are ignored.
        if (t is BaseBean && t.sn == baseBean?.sn)
        {
            baseBean = t
            refresh()
        }
    }

    private fun refresh()
    {
        val bb = baseBean
        if (bb is Device14_s5)
        {
            if (listener != null)
            {
                listener!!.onState(bb.isOn,bb.getSpeed(),bb.isLight,bb.isClean())
            }
        }
    }

    /**
     * False for any bean that is not a Device14_s5, including null, so off commands are then
     * dropped.
     */
    private fun checkPower(): Boolean
    {
        val bb = baseBean
        if (bb is Device14_s5)
        {
            return bb.isOn
        }
        return false
    }


    fun setPower(power: Boolean)
    {
        PublicControl.getInstance().con14s5_SetPower(baseBean, power)
    }

    /**
     * Level 0 means off and is sent only when checkPower is true, while any nonzero level is
     * always sent. Example: with the device off, setFan(0) returns without sending a command.
     */
    fun setFan(level: Int)
    {
        if (level != 0)
        {

        }
        else if (!checkPower())
        {
            return
        }
        PublicControl.getInstance().con14s5_SetSpeed(baseBean, level)
    }

    /**
     * Same rule as setFan: turning on is always sent, turning off only while the device is on.
     */
    fun setLight(isOn: Boolean)
    {
        if (isOn)
        {

        }
        else if (!checkPower())
        {
            return
        }
        PublicControl.getInstance().con14s5_SetLight(baseBean, isOn)
    }

    /**
     * Turning cleaning on is always sent; turning it off only while the device is on.
     */
    fun setClean(isOn: Boolean)
    {
        if (isOn)
        {

        }
        else if (!checkPower())
        {
            return
        }
        PublicControl.getInstance().con14s5_SetClean(baseBean, isOn)
    }


    interface OnStateListener
    {
        fun onState(isOn: Boolean, fanSpeed: Int, isLight: Boolean, isClean: Boolean)
    }
}
