/*
 * Keeps a Device1C_s5 bean in step with the device and turns UI actions into control commands.
 * setCurrentPageListener must run first: it stores the bean and the listener and pushes the
 * current state at once. Update events of type 9 or 252 replace the bean only when their sn
 * matches. resolutionBeanState then caches the four flags and reports them through the listener.
 * Each switch changes one cached flag and calls control, which writes all four flags back onto the
 * bean and sends it through PublicControl, while up, stop and down only change operate before
 * sending.
 */
package com.prirolia.ui.activity.device.airer.model

import com.prirolia.BaseDeviceModel
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.Device1C_s5
import com.prirolia.sdk.event.ResultEvent
import com.prirolia.sdk.interf.PublicControl

class AirerJuDoctorModel : BaseDeviceModel() {
    private var isWinddry = false
    private var isBakedry = false
    var listener: OnCurrentAirerStateListener? = null
    private var isDisinfection = false
    private var isLight = false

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
            // Updates for other devices are dropped, so one model follows only the bean it was
            // given.
            if (obj.sn == baseBean?.sn) {
                baseBean = obj
                resolutionBeanState()
            }
        }
    }

    private fun resolutionBeanState() {
        // Any other bean type is ignored, which leaves the cached flags and the listener
        // untouched.
        if (baseBean is Device1C_s5) {
            val s5 = baseBean as Device1C_s5
            isWinddry = s5.isWinddry
            isBakedry = s5.isBakedry
            isDisinfection = s5.isDisinfection
            isLight = s5.isLight
            listener?.onState(
                s5.operate,
                s5.isWinddry,
                s5.isBakedry,
                s5.isDisinfection,
                s5.isLight
            )
        }

    }


    fun disinfectionSwitch(isOn: Boolean) {
        isDisinfection = isOn
        control(isD = isOn)
    }

    fun lightSwitch(isOn: Boolean) {
        isLight = isOn
        control(isL = isOn)
    }

    fun winddryMode(isOn: Boolean) {
        // Wind drying and bake drying exclude each other: switching either one on or off clears
        // the other, e.g. winddryMode(true) sends wind on and bake off.
        isBakedry = false
        isWinddry = isOn
        control(isW = isWinddry, isB = isBakedry)
    }

    fun bakedryMode(isOn: Boolean) {
        isBakedry = isOn
        isWinddry = false
        control(isW = isWinddry, isB = isBakedry)
    }

    // Operate codes: 3 = up, 4 = down, 5 = stop
    fun up() {
        if (baseBean is Device1C_s5) {
            val s5 = baseBean as Device1C_s5
            s5.operate = 3
            PublicControl.getInstance().control(s5)
        }
    }

    fun stop() {
        if (baseBean is Device1C_s5) {
            val s5 = baseBean as Device1C_s5
            s5.operate = 5
            PublicControl.getInstance().control(s5)
        }
    }

    fun down() {
        if (baseBean is Device1C_s5) {
            val s5 = baseBean as Device1C_s5
            s5.operate = 4
            PublicControl.getInstance().control(s5)
        }
    }

    /**
     * Arguments that are not given fall back to the cached flags, so a call that names one flag
     * resends the others as last known. operate is not written here, so the bean keeps the value
     * from its last update or from the last up, stop or down call.
     */
    private fun control(
        isW: Boolean = isWinddry,
        isB: Boolean = isBakedry,
        isD: Boolean = isDisinfection,
        isL: Boolean = isLight
    ) {
        if (baseBean is Device1C_s5) {
            val s5 = baseBean as Device1C_s5
            s5.setWinddry(isW)
            s5.setBakedry(isB)
            s5.setDisinfection(isD)
            s5.setLight(isL)
            PublicControl.getInstance().control(s5)
        }
    }

    fun positionIsTop(): Boolean {
        if (baseBean is Device1C_s5) {
            return (baseBean as Device1C_s5).position == 1
        }
        return false
    }

    interface OnCurrentAirerStateListener {
        fun onState(airerType: Int, isWinddry: Boolean, isBakedry: Boolean, isDisinfection: Boolean, isLight: Boolean)
    }

}
