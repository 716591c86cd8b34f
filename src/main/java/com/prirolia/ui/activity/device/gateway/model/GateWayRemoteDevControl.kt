/*
 * Keeps one gateway-attached device bean, reports its state to whichever typed listener matches
 * its subtype, and sends commands to the device over the gateway path or the Bluetooth path. A
 * caller hands in the bean through one of the set...Listener methods, which store it and replay
 * the current state at once. After that, matching result events arriving in initListener replace
 * the bean and run the state dispatch again. The last brightness and color temperature seen or
 * sent are cached so the control methods can default to them. Every control method does nothing
 * unless a bean is held and its sn is 16 characters long.
 */
package com.prirolia.ui.activity.device.gateway.model

import com.prirolia.BaseDeviceModel
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.DeviceFA
import com.prirolia.sdk.event.ResultEvent
import com.prirolia.sdk.interf.PublicControl
import com.prirolia.sdk.interf.PublicControl_Ble

/**
 * 网关界面 遥控设备 数据处理
 * ***/
class GateWayRemoteDevControl : BaseDeviceModel() {

    /**
     * Stores the bean without notifying any listener; use a set...Listener method when the current
     * state must be shown at once.
     */
    fun setBean(base: BaseBean) {
        baseBean = base
    }

    /**
     * Last brightness of a subtype 1 bean, and last brightness and color temperature of a subtype
     * 2 or 9 bean, taken from resolution or from a control call; these are the default arguments
     * of the C and CW control methods.
     */
    private var brightnessC = 1
    private var brightnessCW = 1
    private var colortempCW = 0
    /**
     * Ranges are reset to 1..10 by resolutionType and copied into the bean by controlDirectC and
     * controlDirectCW.
     */
    private var minBrightness = 1
    private var maxBrightness = 10
    private var minColortemp = 1
    private var maxColortemp = 10
    /**
     * At most one listener of each kind is held; a later setter call replaces the earlier one, and
     * resolution only calls the listener that matches the bean's subtype.
     */
    private var switchStateListener: OnSwitchStateListener? = null
    private var cStateListener: OnCStateListener? = null
    private var cwStateListener: OnCWStateListener? = null
    private var moreKeyStateListener: OnMoreKeyStateListener? = null
    private var curtainStateListener: OnCurtainStateListener? = null

    /**
     * Ranges are replayed before state: resolutionType fires onBrightnessRange and then resolution
     * fires onState, but only for a DeviceFA bean of subtype 1.
     */
    fun setCStateListener(base: BaseBean, li: OnCStateListener) {
        this.baseBean = base
        this.cStateListener = li
        this.resolutionType()
    }

    /**
     * Works like setCStateListener for subtypes 2 and 9, with onBrightnessRange and
     * onColortempRange both sent before onState; any other subtype gets no range callback.
     */
    fun setCWStateListener(base: BaseBean, li: OnCWStateListener) {
        this.baseBean = base
        this.cwStateListener = li
        this.resolutionType()
    }

    /**
     * Skips resolutionType, so only the current state is replayed; with a subtype 8 bean,
     * onCurrentCurtainState is called at once.
     */
    fun setCurtainStateListener(base: BaseBean, li: OnCurtainStateListener) {
        this.baseBean = base
        this.curtainStateListener = li
        this.resolution()
    }

    /**
     * A switch listener hears subtype 3 and every subtype that resolution does not list.
     */
    fun setSwitchStateListener(base: BaseBean, li: OnSwitchStateListener) {
        this.baseBean = base
        this.switchStateListener = li
        this.resolution()
    }

    /**
     * A multi-key listener hears subtypes 4, 5, 6, 7 and 15.
     */
    fun setMoreKeyStateListener(base: BaseBean, li: OnMoreKeyStateListener) {
        this.baseBean = base
        this.moreKeyStateListener = li
        this.resolution()
    }

    override fun initListener(event: ResultEvent) {
        super.initListener(event)
        val obj = event.obj
        // Types 252 and 9 both go through result, which swaps in the new bean and dispatches it;
        // type 19 swaps in a matching bean without notifying any listener, so the shown state
        // stays unchanged until a later 252 or 9 event.
        when (event.type) {
            252 -> {
                result(obj)
            }
            19 -> {
                if (obj is BaseBean && obj.sn == baseBean?.sn) {
                    baseBean = obj
                }
            }
            9 -> {
                result(obj)
            }
        }
    }

    private fun result(obj: Any?) {
        if (obj is BaseBean) {
            // A bean is accepted only if its sn equals the held bean's sn, so events for other
            // devices are ignored.
            if (obj.sn == baseBean?.sn) {
                baseBean = obj
                resolution()
            }
        }
    }

    /**
     * Fixes the ranges to 1..10 for subtype 1 (brightness only) and subtypes 2 and 9 (brightness
     * and color temperature), writes them into the bean, tells the listener, then dispatches
     * state; any other subtype or a non-DeviceFA bean leaves everything unchanged.
     */
    private fun resolutionType() {
        val bean = baseBean
        if (bean is DeviceFA) {
            when (bean.subtype) {
                1 -> {
                    minBrightness = 1
                    maxBrightness = 10
                    bean.minBrightness = 1
                    bean.maxBrightness = maxBrightness
                    baseBean = bean
                    cStateListener?.onBrightnessRange(minBrightness, maxBrightness)
                    resolution()
                }
                9, 2 -> {
                    minBrightness = 1
                    maxBrightness = 10
                    minColortemp = 1
                    maxColortemp = 10
                    bean.minBrightness = 1
                    bean.maxBrightness = maxBrightness
                    bean.minColortemp = minColortemp
                    bean.maxColortemp = maxColortemp
                    baseBean = bean
                    cwStateListener?.onBrightnessRange(minBrightness, maxBrightness)
                    cwStateListener?.onColortempRange(minColortemp, maxColortemp)
                    resolution()
                }
            }
        }
    }

    /**
     * Example: a subtype 2 bean with brightness 7 and colortemp 4 calls onState(7, 4, isOn) and
     * caches 7 and 4, so a later controlDirectCW() with no arguments sends 7 and 4 on channel "1".
     */
    private fun resolution() {
        val bean = baseBean
        if (bean is DeviceFA) {
            when (bean.subtype) {
                1 -> {//C开关
                    cStateListener?.onState(bean.brightness, bean.isOn)
                    brightnessC = bean.brightness
                }
                2, 9 -> {//CW开关
                    cwStateListener?.onState(bean.brightness, bean.colortemp, bean.isOn)
                    brightnessCW = bean.brightness
                    colortempCW = bean.colortemp
                }
                4, 5, 6, 7, 15 -> {
                    // Multi-key devices report the bean's channelid along with the on state.
                    moreKeyStateListener?.onState(bean.isOn, bean.channelid)
                }
                3 -> {//开关
                    switchStateListener?.onState(bean.isOn)
                }
                8 -> {//窗帘
                    curtainStateListener?.onCurrentCurtainState(bean.curtainState)
                }
                else -> {
                    // Unlisted subtypes fall back to the plain switch listener.
                    switchStateListener?.onState(bean.isOn)
                }
            }
        }
    }

    /**  控制Way3通道  **/
    fun controlDirectWay3(isOn: Boolean = true, channelid: String = "1") {
        // The defaults turn channel "1" on through the Way3 command.
        baseBean?.let { base ->
            if (base.sn.length == 16) {
                if (!isOn) {//关时用开关指令
                    PublicControl.getInstance().con32_controllSwitch(base, isOn, channelid)
                } else {
                    PublicControl.getInstance().con32_controlWay3(base, isOn, channelid)
                }
            }
        }
    }

    /**  控制C亮度  **/
    fun controlDirectC(isOn: Boolean = true, brightness: Int = brightnessC, channelid: String = "1") {
        baseBean?.let { base ->
            brightnessC = brightness
            // The bean must be a DeviceFA or this cast throws ClassCastException; its ranges and
            // brightness are overwritten with the values held here before the command is sent.
            with(base as DeviceFA) {
                minBrightness = this@GateWayRemoteDevControl.minBrightness
                maxBrightness = this@GateWayRemoteDevControl.maxBrightness
                this.brightness = brightness
            }
            if (base.sn.length == 16) {
                PublicControl.getInstance().con32_controlC(base, isOn, brightness, channelid)
            }
        }
    }

    /**  控制CW亮度  **/
    fun controlDirectCW(isOn: Boolean = true, brightness: Int = brightnessCW, colorTemp: Int = colortempCW, channelid: String = "1") {
        baseBean?.let { base ->
            brightnessCW = brightness
            colortempCW = colorTemp
            // Only the ranges are written into the bean; brightness and color temperature travel
            // as arguments to the command.
            with(base as DeviceFA) {
                minBrightness = this@GateWayRemoteDevControl.minBrightness
                maxBrightness = this@GateWayRemoteDevControl.maxBrightness
                minColortemp = this@GateWayRemoteDevControl.minColortemp
                maxColortemp = this@GateWayRemoteDevControl.maxColortemp
            }
            if (base.sn.length == 16) {
                PublicControl.getInstance().con32_controlCW(base, isOn, brightness, colorTemp, channelid)
            }
        }
    }

    /**  控制开关通道  **/
    fun controlDirectSwitch(isOn: Boolean = true, channelid: String = "1") {
        baseBean?.let { base ->
            if (base.sn.length == 16) {
                PublicControl.getInstance().con32_controllSwitch(base, isOn, channelid)
            }
        }
    }

    /**  控制CW切换场景  **/
    fun controlDirectCW24Scene(scene: Int) {
        baseBean?.let { base ->
            if (base.sn.length == 16) {
                // The scene number is passed through unchanged, unlike the Bluetooth variant,
                // which maps it to a fixed code string.
                PublicControl.getInstance().con32_controlCW24Scene(base, scene)
            }
        }
    }

    /**  控制窗帘状态  **/
    fun controlDirectCurtain(isOpen: Boolean = false, isClose: Boolean = false, isPause: Boolean = false, channelid: String = "81") {
        baseBean?.let { base ->
            if (base.sn.length == 16) {
                // Flags are checked in the order open, close, pause and sent as 0, 1 and 2; if all
                // are false nothing is sent.
                if (isOpen) {
                    PublicControl.getInstance().con32_controlCurtain(base, 0, channelid)
                } else if (isClose) {
                    PublicControl.getInstance().con32_controlCurtain(base, 1, channelid)
                } else if (isPause) {
                    PublicControl.getInstance().con32_controlCurtain(base, 2, channelid)
                }
            }
        }
    }

    fun getModeId(): String? {
        baseBean?.let { base ->
            if (base.sn.length == 16) {
                // Drops the first two characters of the sn, so a 16-character sn gives a
                // 14-character id; any other length, or no bean, returns null.
                return base.sn.substring(2)
            }
        }
        return null
    }


    /**  以下是和蓝牙相关的控制方式  **/

    fun controlDirectSwitch_ble(isOn: Boolean = true, channelid: String = "1") {
        if (baseBean != null && baseBean?.sn?.length == 16) {
            // Sends the held bean over Bluetooth under the same sn rule as the gateway methods.
            PublicControl_Ble.getInstance().conFA_controlDirectSwitch(baseBean, isOn, channelid)
        }
    }

    fun controlDirectC_ble(isOn: Boolean = true, brightness: Int = brightnessC, channelid: String = "1") {
        if (baseBean != null && baseBean?.sn?.length == 16) {
            PublicControl_Ble.getInstance().conFA_controlDirectC(baseBean, isOn, brightness, channelid)
            // Here the cache is updated only after a command is sent, unlike controlDirectC.
            brightnessC = brightness
        }
    }

    fun controlDirectCW_ble(isOn: Boolean = true, brightness: Int = brightnessCW, colorTemp: Int = colortempCW, channelid: String = "1") {
        if (baseBean != null && baseBean?.sn?.length == 16) {
            PublicControl_Ble.getInstance().conFA_controlDirectCW(baseBean, isOn, brightness, colorTemp, channelid)
            // Both cached values change only after a command is sent.
            brightnessCW = brightness
            colortempCW = colorTemp
        }
    }

    fun controlDirectCurtain_ble(isOpen: Boolean = false, isClose: Boolean = false, isPause: Boolean = false, channelid: String = "81") {
        baseBean?.let { base ->
            if (base.sn?.length == 16) {
                // Uses the same open, close, pause priority and codes 0, 1 and 2 as
                // controlDirectCurtain.
                if (isOpen) {
                    PublicControl_Ble.getInstance().conFA_controlDirectCurtain(base, 0, channelid)
                } else if (isClose) {
                    PublicControl_Ble.getInstance().conFA_controlDirectCurtain(base, 1, channelid)
                } else if (isPause) {
                    PublicControl_Ble.getInstance().conFA_controlDirectCurtain(base, 2, channelid)
                }
            }
        }
    }

    fun controlDirectCW24Scene_ble(scene: Int) {
        baseBean?.let { base ->
            if (base.sn.length == 16) {
                // Only scenes 1, 2 and 3 are sent, each as its own fixed code string; any other
                // scene number sends nothing.
                when (scene) {
                    1 -> PublicControl_Ble.getInstance().conFA_controlDirectCW24Scene(base, "90")
                    2 -> PublicControl_Ble.getInstance().conFA_controlDirectCW24Scene(base, "91")
                    3 -> PublicControl_Ble.getInstance().conFA_controlDirectCW24Scene(base, "92")
                }
            }
        }
    }


    /**
     * Receives the range once when registered, then the state on every dispatch of a subtype 1
     * bean.
     */
    interface OnCStateListener {
        fun onState(brightness: Int, isOn: Boolean)
        fun onBrightnessRange(minValue: Int, maxValue: Int)
    }

    /**
     * Used for subtypes 2 and 9; both ranges arrive before the first onState.
     */
    interface OnCWStateListener {
        fun onState(brightness: Int, colortemp: Int, isOn: Boolean)
        fun onBrightnessRange(minValue: Int, maxValue: Int)
        fun onColortempRange(minValue: Int, maxValue: Int)
    }

    interface OnSwitchStateListener {
        fun onState(isOn: Boolean)
    }

    interface OnMoreKeyStateListener {
        /**
         * channelid is the bean's channelid at dispatch time.
         */
        fun onState(isOn: Boolean, channelid: String)
    }

    interface OnCurtainStateListener {
        /**
         * curtainState is passed straight from the bean without mapping.
         */
        fun onCurrentCurtainState(curtainState: Int)
    }

}
