/*
 * Keeps the current device bean for a safe page and turns it into at most one callback on an
 * OnSafeStateListener. setPageStateListener stores the bean and the listener, then calls refresh
 * so the page shows the present state at once. Later result events of type 9 or 252 that carry a
 * bean with the same sn replace the stored bean and run refresh again. refresh picks a branch by
 * the bean's runtime class, and for the sub-device class by its subtype. It then maps state codes
 * or flags onto the listener's methods.
 */
package com.prirolia.ui.activity.device.safe.model

import com.prirolia.BaseDeviceModel
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.Device15
import com.prirolia.sdk.bean.device.Device16
import com.prirolia.sdk.bean.device.Device1A
import com.prirolia.sdk.bean.device.Device1A_s2
import com.prirolia.sdk.bean.device.Device1A_s3
import com.prirolia.sdk.bean.device.Device1A_s4
import com.prirolia.sdk.bean.device.Device1A_s5
import com.prirolia.sdk.bean.device.Device1A_s6
import com.prirolia.sdk.bean.device.Device1As10001_s10006
import com.prirolia.sdk.bean.device.Device2C
import com.prirolia.sdk.bean.device.Device2C_s1
import com.prirolia.sdk.bean.device.Device2C_s2
import com.prirolia.sdk.bean.device.Device2C_s3
import com.prirolia.sdk.bean.device.Device2C_s4
import com.prirolia.sdk.bean.device.Device2C_s5
import com.prirolia.sdk.bean.device.Device2C_s6
import com.prirolia.sdk.bean.device.Device2C_s7
import com.prirolia.sdk.event.ResultEvent

class Safes2Model : BaseDeviceModel() {
    /**
     * This stays null until setPageStateListener runs, and every call in refresh goes through ?.,
     * so a refresh before then reports nothing.
     */
    private var listener: OnSafeStateListener? = null

    /**
     * The listener is assigned before refresh so that the first refresh reaches it. Calling this
     * again replaces both the bean and the listener.
     */
    fun setPageStateListener(base: BaseBean, osl: OnSafeStateListener) {
        this.baseBean = base
        this.listener = osl
        refresh()
    }

    override fun initListener(event: ResultEvent) {
        // The base handling runs first. This class then reacts only to the two event types below,
        // and other types get only the base handling.
        super.initListener(event)
        val obj = event.obj
        when (event.type) {
            9, 252 -> result(obj)
        }
    }

    private fun result(obj: Any?) {
        if (obj is BaseBean) {
            // Beans with any other sn are ignored, so this model follows only the device it was
            // given. A matching bean replaces the stored one entirely before refresh reads it
            // again.
            if (obj.sn == baseBean?.sn) {
                baseBean = obj
                refresh()
            }
        }
    }

    private fun refresh() {
        // Copying the mutable inherited property into a local val lets the is checks smart-cast
        // it. It also keeps a single snapshot even if baseBean is replaced during the call.
        val baseBean = baseBean

        // The type tests run from top to bottom, and only the first match acts. A bean of none of
        // these classes produces no callback. For the types with a state code, 1 reports true, 9
        // calls violent_forcible where that case exists, and any other value reports false.
        if (baseBean is Device15) {
            when (baseBean.state) {
                1 -> listener?.state_type_4(true)
                9 -> listener?.violent_forcible()
                else -> listener?.state_type_4(false)
            }
        } else if (baseBean is Device16) {
            if (baseBean.state == 1) {
                listener?.state_type_3(true)
            } else {
                listener?.state_type_3(false)
            }
        } else if (baseBean is Device1A) {
            when (baseBean.state) {
                1 -> listener?.state_type_1(true)
                9 -> listener?.violent_forcible()
                else -> listener?.state_type_1(false)
            }
        } else if (baseBean is Device1A_s2) {
            if (baseBean.state == 1) {
                listener?.state_type_5(true)
            } else {
                listener?.state_type_5(false)
            }
        } else if (baseBean is Device1A_s3) {
            if (baseBean.state == 1) {
                listener?.state_type_2(true)
            } else {
                listener?.state_type_2(false)
            }
        } else if (baseBean is Device1A_s4) {
            if (baseBean.state == 1) {
                listener?.state_type_3(true)
            } else {
                listener?.state_type_3(false)
            }
        } else if (baseBean is Device1A_s5) {
            if (baseBean.state == 1) {
                listener?.state_type_6(true)
            } else {
                listener?.state_type_6(false)
            }
        } else if (baseBean is Device1A_s6) {
            when (baseBean.state) {
                1 -> listener?.state_type_4(true)
                9 -> listener?.violent_forcible()
                else -> listener?.state_type_4(false)
            }
        } else if (baseBean is Device1As10001_s10006) {
            // Here the flags decide, not state, and each when checks them in order so the earliest
            // true flag wins. For example, subtype 10001 with isDamage and isAlarm both true calls
            // only violent_forcible. With isAlarm and isBatteryFault both true, it calls
            // state_type_4(true) and electric is not reported. A subtype outside the listed values
            // calls nothing.
            when (baseBean.subtype) {
                10001 ->
                    when {
                        baseBean.isDamage -> //强拆
                            listener?.violent_forcible()
                        baseBean.isAlarm ->
                            listener?.state_type_4(true)
                        baseBean.isBatteryFault -> //电量不足
                            listener?.electric()
                        else ->
                            listener?.state_type_4(false)
                    }
                10002 ->
                    when {
                        baseBean.isDamage -> //强拆
                            listener?.violent_forcible()
                        baseBean.isAlarm ->
                            listener?.state_type_1(true)
                        baseBean.isBatteryFault -> //电量不足
                            listener?.electric()
                        else ->
                            listener?.state_type_1(false)
                    }
                10003 ->
                    when {
                        baseBean.isDamage -> //强拆
                            listener?.violent_forcible()
                        baseBean.isAlarm ->
                            listener?.state_type_3(true)
                        baseBean.isBatteryFault -> //电量不足
                            listener?.electric()
                        else ->
                            listener?.state_type_3(false)
                    }
                // Subtypes 10004 and 10005 have no isDamage branch, so a damage flag on its own
                // falls through to the battery check or to the false state.
                10004 ->
                    when {
                        baseBean.isAlarm ->
                            listener?.state_type_2(true)
                        baseBean.isBatteryFault -> //电量不足
                            listener?.electric()
                        else ->
                            listener?.state_type_2(false)
                    }
                10005 ->
                    when {
                        baseBean.isAlarm ->
                            listener?.state_type_5(true)
                        baseBean.isBatteryFault -> //电量不足
                            listener?.electric()
                        else ->
                            listener?.state_type_5(false)
                    }
            }
        } else if (baseBean is Device2C) {
            when (baseBean.state) {
                1 -> listener?.state_type_4(true)
                9 -> listener?.violent_forcible()
                else -> listener?.state_type_4(false)
            }
        } else if (baseBean is Device2C_s1) {
            when (baseBean.state) {
                1 -> listener?.state_type_3(true)
                else -> listener?.state_type_3(false)
            }
        } else if (baseBean is Device2C_s2) {
            when (baseBean.state) {
                1 -> listener?.state_type_1(true)
                9 -> listener?.violent_forcible()
                else -> listener?.state_type_1(false)
            }
        } else if (baseBean is Device2C_s3) {
            when (baseBean.state) {
                1 -> listener?.state_type_5(true)
                else -> listener?.state_type_5(false)
            }
        } else if (baseBean is Device2C_s4) {
            when (baseBean.state) {
                1 -> listener?.state_type_2(true)
                else -> listener?.state_type_2(false)
            }
        } else if (baseBean is Device2C_s5) {
            when (baseBean.state) {
                1 -> listener?.state_type_6(true)
                else -> listener?.state_type_6(false)
            }
        } else if (baseBean is Device2C_s6) {
            // Besides state 1, this type maps 6, 7 and 8 to disarming, deployment_out and
            // deployment_in. Any other code reports state_type_7(false).
            when (baseBean.state) {
                1 -> listener?.state_type_7(true)
                6 -> listener?.disarming() //撤防
                7 -> listener?.deployment_out() //布防外出
                8 -> listener?.deployment_in() //布防在家
                else -> listener?.state_type_7(false)
            }
        } else if (baseBean is Device2C_s7) {
            when (baseBean.state) {
                1 -> listener?.state_type_8(true)
                else -> listener?.state_type_8(false)
            }
        }
    }

    /**
     * Receives the results of refresh, and each refresh calls at most one of these methods. The
     * state_type_N methods take true for an alarm and false otherwise. Which N a device uses is
     * fixed by the type and subtype branches in refresh.
     */
    interface OnSafeStateListener {
        fun state_type_1(isAlarm: Boolean)
        fun state_type_2(isAlarm: Boolean)
        fun state_type_3(isAlarm: Boolean)
        fun state_type_4(isAlarm: Boolean)
        fun state_type_5(isAlarm: Boolean)
        fun state_type_6(isAlarm: Boolean)
        fun state_type_7(isAlarm: Boolean)
        fun state_type_8(isAlarm: Boolean)
        fun electric()
        fun violent_forcible()
        fun deployment()
        fun disarming()
        fun deployment_out()
        fun deployment_in()
    }
}
