/*
 * Mirrors a Device1C airer and sends its control commands, including run times for the drying and
 * disinfection modes. After setCurrentPageListener stores the bean and the listener, update events
 * of type 9 or 252 with a matching sn replace the bean. resolutionBeanState then caches operate,
 * the flags and the times and reports them. Every command goes through control, which writes
 * operate, four flags and three times onto the bean before sending it through PublicControl. Only
 * the two time setters send a nonzero time; every other command sends all three times as 0.
 */
package com.prirolia.ui.activity.device.airer.model

import com.prirolia.BaseDeviceModel
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.Device1C
import com.prirolia.sdk.event.ResultEvent
import com.prirolia.sdk.interf.PublicControl

class AirerLBModel : BaseDeviceModel() {
    private var isWinddry = false
    private var isBakedry = false
    var listener: OnCurrentAirerStateListener? = null
    private var isDisinfection = false
    private var isLight = false
    private var operate = 5
    private var winddryTime = 0
    private var bakedryTime = 0
    private var disinfectionTime = 0

    fun setCurrentPageListener(base: BaseBean, asl: OnCurrentAirerStateListener) {
        baseBean = base
        listener = asl
        resolutionBeanState()
    }

    override fun initListener(event: ResultEvent) {
        super.initListener(event)
        val obj = event.obj
        when (event.type) {
            9, 252 -> {
                result(obj)
            }
        }
    }

    private fun result(obj: Any?) {
        if (obj is BaseBean) {
            if (obj.sn == baseBean?.sn) {
                baseBean = obj
                resolutionBeanState()
            }
        }
    }

    private fun resolutionBeanState() {
        if (baseBean is Device1C) {
            val device1C = baseBean as Device1C
            // The child type is reported before onState, so the listener learns the variant before
            // it receives the state.
            listener?.onCurrentChildType(device1C.childType.toInt())

            operate = device1C.operate
            isWinddry = device1C.isWinddry
            isBakedry = device1C.isBakedry
            isDisinfection = device1C.isDisinfection
            isLight = device1C.isLight
            winddryTime = device1C.winddryTime
            bakedryTime = device1C.bakedryTime
            disinfectionTime = device1C.disinfectionTime
            listener?.onState(
                device1C.operate,
                isWinddry,
                isBakedry,
                winddryTime,
                bakedryTime,
                isDisinfection,
                disinfectionTime,
                isLight
            )
        }

    }

    // Operate codes: 3 = up, 4 = down, 5 = stop
    fun up() {
        operate = 3
        // Motion commands send all three times as 0 and take the flags from the cache.
        control(3, wt = 0, bt = 0, dt = 0)
    }

    fun stop() {
        operate = 5
        control(5, wt = 0, bt = 0, dt = 0)
    }

    fun down() {
        operate = 4
        control(4, wt = 0, bt = 0, dt = 0)
    }

    fun winddryMode(isOn: Boolean) {
        isBakedry = false
        isWinddry = isOn
        control(isW = isWinddry,isB =  isBakedry,wt = 0,bt =  0,dt =  0)
    }

    fun bakedryMode(isOn: Boolean) {
        isBakedry = isOn
        isWinddry = false
        // Bake drying turns wind drying on with it, so bake on sends both flags true and bake off
        // sends both false; setBOrWModelTime relies on this pairing.
        if (isBakedry)
            isWinddry = true
        else
            isWinddry = false
        control(isW = isWinddry,isB =  isBakedry,wt = 0,bt =  0,dt =  0)
    }

    fun disinfectionSwitch(isOn: Boolean) {
        isDisinfection = isOn
        if (isOn) {
            this.disinfectionTime = 0
        }
        control(isD = isOn,wt = 0,bt =  0,dt =  0)
    }

    fun lightSwitch(isOn: Boolean) {
        this.isLight = isOn
        control(isL = isOn,wt = 0,bt =  0,dt =  0)
    }

    /**
     * 设置运行时间(仅限晾霸设备使用)
     */
    fun setBOrWModelTime(isWinddry: Boolean, isBakedry: Boolean, time: Int) {
        // Both flags true means bake drying, e.g. (true, true, 30) sends bt=30 with wt=0 and dt=0.
        // Wind alone sends the time as wt. Bake without wind, or neither flag, sends nothing.
        if (isBakedry && isWinddry) {
            bakedryTime = time
            control(wt = 0, bt = time, dt = 0)
        } else if (!isBakedry && isWinddry) {
            winddryTime = time
            control(wt = time, bt = 0, dt = 0)
        }
    }

    fun setDisinfectionTime(time: Int) {
        disinfectionTime = time
        // Both drying times are sent as 0 alongside the new disinfection time.
        control(wt = 0, bt = 0, dt = time)
    }

    /**
     * operate defaults to 5 rather than the cached value, so every call that omits it, such as the
     * mode and switch methods, sends operate 5 along with its change. The flag parameters fall
     * back to the cached fields.
     */
    private fun control(
        operate: Int = 5,
        isW: Boolean = isWinddry,
        isB: Boolean = isBakedry,
        isD: Boolean = isDisinfection,
        isL: Boolean = isLight,
        wt: Int = winddryTime,
        bt: Int = bakedryTime,
        dt: Int = disinfectionTime
    ) {
        if (baseBean is Device1C) {
            val device1C = baseBean as Device1C
            device1C.operate = operate
            device1C.setWinddry(isW)
            device1C.setBakedry(isB)
            device1C.setDisinfection(isD)
            device1C.setLight(isL)
            device1C.setWinddryTime(wt)
            device1C.bakedryTime = bt
            device1C.disinfectionTime = dt

            PublicControl.getInstance().control(device1C)
        }

    }

    fun positionIsTop(): Boolean {
        if (baseBean is Device1C) {
            // Position 1 counts as top, and a bean of any other type reports false.
            return (baseBean as Device1C).position == 1
        }
        return false
    }

    interface OnCurrentAirerStateListener {
        fun onState(
            airerType: Int,
            isWinddry: Boolean,
            isBakedry: Boolean,
            winddryTime: Int,
            bakedryTime: Int,
            isDisinfection: Boolean,
            disinfectionTime: Int,
            isLight: Boolean
        )

        fun onCurrentChildType(childType: Int)
    }

}
