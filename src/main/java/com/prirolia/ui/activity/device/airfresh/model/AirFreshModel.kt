/*
 * Holds one device bean, sends control commands for it and reports its state to a single listener.
 * Each setter edits the stored Device12_s5 in place, sets its temp to 103 (readData uses 100) and
 * passes the whole bean to PublicControl. Replies arrive through initListener as event types 9 or
 * 252 and end in refresh, which calls onCurrentState. The setters, readData and refresh do nothing
 * unless setPageStateListener has stored a Device12_s5.
 */
package com.prirolia.ui.activity.device.airfresh.model

import com.prirolia.BaseDeviceModel
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.Device12_s5
import com.prirolia.sdk.event.ResultEvent
import com.prirolia.sdk.interf.PublicControl

class AirFreshModel : BaseDeviceModel() {

    var isShow: Boolean = true
    private var listener: OnPageStateListener? = null
    private val lock: Any = Any()

    fun setPageStateListener(base: BaseBean, listener: OnPageStateListener) {
        setBaseBean(base)
        this.listener = listener
        refresh()
    }

    override fun initListener(event: ResultEvent) {
        super.initListener(event)

        val obj = event.obj
        val type = event.type

        when (type) {
            // Types 9 and 252 are handled the same way.
            9 -> result(obj)
            252 -> result(obj)
        }
    }

    private fun result(obj: Any?) {
        if (obj is Device12_s5) {
            // The stored bean is replaced only when the serial numbers match. refresh still runs
            // for any Device12_s5, and in that case it reports the existing stored state.
            if (obj.sn == baseBean?.sn) {
                setBaseBean(obj)
            }
            refresh()
        }
    }

    private fun refresh() {
        val base = getBaseBean()
        if (base is Device12_s5) {
            // Nothing is reported until a listener is set.
            listener?.onCurrentState(base.temp, base.isOn, base.mode, base.speed, base.isLock)
        }
    }

    fun setSwitch(b: Boolean) {
        val base = getBaseBean()
        if (base is Device12_s5) {
            // Every control call sets temp to 103 before sending the mutated bean, so the stored
            // bean already holds the requested value before any reply arrives.
            base.setTemp(103)
            base.isOn = b
            PublicControl.getInstance().control(base)
        }
    }

    fun setMode(airFreshType: Int) {
        val base = getBaseBean()
        if (base is Device12_s5) {
            base.setTemp(103)
            base.mode = airFreshType
            PublicControl.getInstance().control(base)
        }
    }

    fun setSpeed(airFreshType: Int) {
        val base = getBaseBean()
        if (base is Device12_s5) {
            base.setTemp(103)
            base.speed = airFreshType
            PublicControl.getInstance().control(base)
        }
    }

    fun setLock(b: Boolean) {
        val base = getBaseBean()
        if (base is Device12_s5) {
            base.setTemp(103)
            base.setLock(b)
            PublicControl.getInstance().control(base)
        }
    }

    fun readData() {
        val base = getBaseBean()
        if (base is Device12_s5) {
            base.setTemp(100)
            PublicControl.getInstance().control(base)
        }
    }

    interface OnPageStateListener {
        fun onCurrentState(temp: Int, isOn: Boolean, mode: Int, speed: Int, isLock: Boolean)
    }

}
