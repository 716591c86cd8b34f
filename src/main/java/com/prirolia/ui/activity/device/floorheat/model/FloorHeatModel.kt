/*
 * Holds a floor-heating device's latest state, passes it to up to two page listeners, and turns
 * page actions into device commands. A page registers with setPageStateListener, which stores the
 * bean and calls refresh at once so the page shows current values. Incoming ResultEvents go
 * through initListener to result: a BaseBean with the same sn replaces the stored bean and
 * triggers refresh, and an AdditionalInfoBean becomes an alarm flag sent to both listeners.
 * loopObtainArgs polls the device every five seconds while the page is in the foreground, and the
 * replies come back through that same event path.
 */
package com.prirolia.ui.activity.device.floorheat.model

import android.content.Context
import com.prirolia.BaseDeviceModel
import com.prirolia.sdk.bean.AdditionalInfoBean
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.Device24
import com.prirolia.sdk.event.ResultEvent
import com.prirolia.sdk.interf.PublicCmd
import com.prirolia.sdk.interf.PublicControl
import com.prirolia.utils.DeviceAdditionalUtil
import com.prirolia.utils.Tool_Utlis
import java.util.HashMap
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

class FloorHeatModel : BaseDeviceModel() {

    /**
     * Both listeners can be set at the same time, and refresh and result notify whichever ones are
     * non-null.
     */
    private var listener: OnPageStateListener? = null

    private var setListener: OnSetPageStateListener? = null

    /**
     * Single-thread scheduler for polling, replaced on each loopObtainArgs call.
     */
    private var pool: ScheduledExecutorService? = null

    /**
     * Mode chosen on the page, kept apart from the device's own currentMode. It starts at 1,
     * changes only through setCurrentMode, and refresh passes it as the first int to
     * onCurrentState.
     */
    private var currentMode = 1

    fun setPageStateListener(base: BaseBean, listener: OnPageStateListener) {
        baseBean = base
        this.listener = listener
        refresh()
    }

    /**
     * Overload picked by the listener type. Both overloads write the same baseBean, so the bean
     * from the latest call is used for both listeners.
     */
    fun setPageStateListener(base: BaseBean, setListener: OnSetPageStateListener) {
        baseBean = base
        this.setListener = setListener
        refresh()
    }

    fun queryAlarmState() {
        // Returns nothing here; the answer arrives later as an AdditionalInfoBean and is handled
        // in result.
        PublicCmd.getInstance().receiveDeviceAdditionalInfoLoad(baseBean?.sn)
    }

    fun setAlarmState(isOpen: Boolean) {
        val result = HashMap<String, String>()
        // The flag is sent as the string "true" or "false", not as a boolean.
        result["WeChatAlarmEnable"] = if (isOpen) "true" else "false"
        PublicCmd.getInstance().receiveDeviceAdditionalInfoSave(baseBean?.sn, result)
    }


    fun loopObtainArgs(context: Context) {
        // Stopping the previous scheduler first means repeated calls keep only one polling task
        // alive.
        pool?.shutdown()
        pool = Executors.newScheduledThreadPool(1)
        // Initial delay 0, so the first state query goes out immediately and then every 5 seconds.
        pool?.scheduleAtFixedRate({
            try {
                // Local copy so the smart cast to Device24 works on the mutable property.
                val baseBean = baseBean
                // Once the page is no longer in the foreground, the task shuts down its own pool,
                // so polling stays stopped until loopObtainArgs is called again.
                if (Tool_Utlis.isForeground(context, context.javaClass.name)) {
                    if (baseBean is Device24 && baseBean.isOnline)
                        PublicControl.getInstance().con24_State(baseBean)
                } else
                    pool?.shutdown()
            } catch (e: Exception) {
            }
        }, 0, 5, TimeUnit.SECONDS)
    }

    override fun initListener(event: ResultEvent) {
        super.initListener(event)
        val obj = event.obj
        when (event.type) {
            // All three event types go through the same handling.
            9 -> result(obj)
            103 -> result(obj)
            252 -> result(obj)
        }
    }

    private fun result(obj: Any?) {
        when (obj) {
            is BaseBean -> if (obj.sn == baseBean?.sn) {
                // Beans from other devices are ignored; only a matching sn replaces the stored
                // bean.
                baseBean = obj
                refresh()
            }
            is AdditionalInfoBean -> {
                // The same flag goes to both listeners, so either page kind can show the alarm
                // toggle.
                val isOpen = DeviceAdditionalUtil().analysisFloorHeat(obj)
                listener?.onAlarmState(isOpen)
                setListener?.onAlarmState(isOpen)
            }
        }
    }

    private fun refresh() {
        val baseBean = baseBean
        // For any bean that is not a Device24, neither listener is called.
        if (baseBean is Device24) {
            listener?.onCurrentState(
                baseBean,
                currentMode,
                baseBean.currentMode,
                baseBean.indoorTemperatureSet,
                baseBean.indoorTemperature,
                baseBean.floorTemperatureSet,
                baseBean.floorTemperature,
                baseBean.timeStall,
                baseBean.limitRangeSet,
                baseBean.isOn,
                baseBean.isCalorifierOn,
                baseBean.isKeyLockOn
            )

            // The settings page gets the limit and protection values, which the main page listener
            // does not receive.
            setListener?.onCurrentStat(
                baseBean,
                baseBean.indoorTemperatureSet,
                baseBean.floorTemperatureSet,
                baseBean.timeStall,
                baseBean.floorTemperatureMaxSet,
                baseBean.temperatureMinSet,
                baseBean.limitRangeSet,
                baseBean.openAndStopTempDifferenceSet,
                baseBean.tempProtectionProbeSet,
                baseBean.tempProbeErrorSet,
                baseBean.relayOpenAndCloseMinTimeSet,
                baseBean.isAntifreezeOn
            )
        }
    }

    fun setCurrentMode(floorHeatType: Int) {
        // Calls refresh so the page sees the new mode right away, without sending any command to
        // the device.
        currentMode = floorHeatType
        refresh()
    }

    fun getCurrent() = currentMode

    interface OnPageStateListener {
        fun onCurrentState(
            base: BaseBean,
            currentFloorHeatType: Int,
            floorHeatType: Int,
            indoorSetTemp: Int,
            indoorTemp: Int,
            surfaceSetTemp: Int,
            surfaceTemp: Int,
            currentGear: Int,
            gearSetRange: Int,
            _switch: Boolean,
            _heater_switch: Boolean,
            _lock: Boolean
        )

        //开关报警开关
        fun onAlarmState(isOpen: Boolean)
    }

    interface OnSetPageStateListener {
        fun onCurrentStat(
            base: BaseBean,
            indoorTemperatureSet: Int,
            floorTemperatureSet: Int,
            timeStall: Int,
            floorTemperatureMaxSet: Int,
            temperatureMinSet: Int,
            limitRangeSet: Int,
            openAndStopTempDifferenceSet: Int,
            tempProtectionProbeSet: Int,
            tempProbeErrorSet: Int,
            relayOpenAndCloseMinTimeSet: Int,
            isAntifreezeOn: Boolean
        )

        //开关报警开关
        fun onAlarmState(b: Boolean)
    }


    /**
     * This setter and the ones below send one command only when a bean is set, and do nothing
     * otherwise. The new state reaches the listeners only when the device's reply comes back
     * through initListener.
     */
    fun setLock(selected: Boolean) {
        if (baseBean != null)
            PublicControl.getInstance().con24_KeyLock(baseBean, selected)
    }

    fun setSwitch(b: Boolean) {
        if (baseBean != null)
            PublicControl.getInstance().con24_Power(baseBean, b)
    }

    fun setMode(type: Int) {
        if (baseBean != null)
            PublicControl.getInstance().con24_KeyLock(baseBean, type)
    }

    fun setTemperatureMin(min: Int) {
        if (baseBean != null)
            PublicControl.getInstance().con24_TemperatureMin(baseBean, min)
    }

    fun setFloorTemperatureMax(max: Int) {
        if (baseBean != null)
            PublicControl.getInstance().con24_FloorTemperatureMax(baseBean, max)
    }

    fun setOpenAndStopTempDifference(difference: Int) {
        if (baseBean != null)
            PublicControl.getInstance().con24_OpenAndStopTempDifference(baseBean, difference)
    }

    fun setRelayOpenAndCloseMinTime(minTime: Int) {
        if (baseBean != null)
            PublicControl.getInstance().con24_RelayOpenAndCloseMinTime(baseBean, minTime)
    }

    fun setTempProtectionProbe(temp: Int) {
        if (baseBean != null)
            PublicControl.getInstance().con24_TempProtectionProbe(baseBean, temp)
    }

    fun setTempProbeError(temp: Int) {
        if (baseBean != null)
            PublicControl.getInstance().con24_TempProbeError(baseBean, temp)
    }

    fun setLimitRange(t: Int) {
        if (baseBean != null)
            PublicControl.getInstance().con24_LimitRange(baseBean, t)
    }

    fun setIndoorTemperature(temp: Int) {
        if (baseBean != null)
            PublicControl.getInstance().con24_IndoorTemperature(baseBean, temp)
    }

    fun setFloorTemperature(temp: Int) {
        if (baseBean != null)
            PublicControl.getInstance().con24_FloorTemperature(baseBean, temp)
    }

    fun setTimeStall(stall: Int) {
        if (baseBean != null)
            PublicControl.getInstance().con24_TimeStall(baseBean, stall)
    }

    fun setAntifreeze(isOn: Boolean) {
        if (baseBean != null)
            PublicControl.getInstance().con24_Antifreeze(baseBean, isOn)
    }

    /**
     * Sends the flag with the stored bean. Like the other setters, it does not update local state
     * itself.
     */
    fun setRestoreFactory(isOn: Boolean) {
        if (baseBean != null)
            PublicControl.getInstance().con24_RestoreFactory(baseBean, isOn)
    }
}
