/*
 * Holds one bath-heater device bean and turns its reported state into callbacks for two optional
 * listeners, one for the main control page and one for the settings page. Registering either
 * listener stores the bean and replays its current state right away. Later, ResultEvent types 9
 * and 252 that carry a bean with the same sn replace the stored bean and replay both views.
 * Control methods only send commands for the stored bean through PublicControl, and the UI changes
 * when the device reports back. A factory reset is tracked by a flag that is raised when the
 * command is sent and cleared once a report confirms it.
 */
package com.prirolia.ui.activity.device.bathheater.model

import com.prirolia.BaseDeviceModel
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.Device27
import com.prirolia.sdk.event.ResultEvent
import com.prirolia.sdk.interf.PublicCmd
import com.prirolia.sdk.interf.PublicControl

/**
 * Describe ： 浴霸  model 层
 */
class BathHeaterModel : BaseDeviceModel() {

    /**
     * 浴霸当前页面状态
     */
    private var bathHeaterStateListener: OnBathHeaterStateListener? = null

    /**
     * 浴霸当前设置详情状态
     */
    private var bathHeaterSetListener: OnBathHeaterSetListener? = null

    /**
     * These switch fields are written only when a Device27 is parsed, never by the control
     * methods, so they hold the last reported state, not the last requested one.
     */
    private var isBlow: Boolean = false
    private var isLight: Boolean = false

    /**
     * 恢复出厂设置
     */
    private var isRestoreFactory: Boolean = false

    private var isVentilation: Boolean = false
    private var isWarmTwo: Boolean = false
    /**
     * The initial true is overwritten by isWarmOneState on the first Device27 parse.
     */
    private var isWarmOne: Boolean = true

    /**
     * 设置当前页面
     */
    fun setCurrentPageListener(base: BaseBean, listener: OnBathHeaterStateListener) {
        // The bean must be stored before parsing, or the replay below would read the previous
        // device's bean.
        setBaseBean(base)
        this.bathHeaterStateListener = listener
        // This replays the state at once, so the page fills in without waiting for the next device
        // event.
        resolutionBeanState()
    }

    /**
     * 设置当前详情
     */
    fun setCurrentSetListener(base: BaseBean, listener: OnBathHeaterSetListener) {
        setBaseBean(base)
        this.bathHeaterSetListener = listener
        resolutionSetState()
    }

    override fun initListener(event: ResultEvent) {
        super.initListener(event)
        val obj = event.obj
        // Types 9 and 252 are handled the same way, and other types get only the base handling.
        when (event.type) {
            9 -> result(obj)
            252 -> result(obj)
        }
    }

    /**
     * 自身属性变化通知
     */
    private fun result(obj: Any?) {
        if (obj is BaseBean) {
            val selfObj = obj
            // Reports for other devices are dropped, so a shared event stream cannot overwrite
            // this model's bean.
            if (selfObj.getSn() == baseBean?.getSn()) {
                setBaseBean(selfObj)
                // Both views are refreshed because either listener may be registered, and a
                // listener that is not set is skipped by the safe calls.
                resolutionBeanState()
                resolutionSetState()
            }
        }
    }

    /**
     * 解析浴霸状态
     */
    private fun resolutionBeanState() {
        // Beans that are not Device27 produce no callbacks at all.
        if (baseBean is Device27) {
            val re = baseBean as Device27
            bathHeaterStateListener?.onRoomTemp(re.ambientTemperature)
            // The exceed flag is true only when protection is on and the temperature is strictly
            // above the limit, so with a limit of 60, 60 gives false and 61 gives true.
            if (re.isAverheatedProtect) {
                //如果需要进行过热保护
                bathHeaterStateListener?.onDeviceTemp(re.temp, re.temp > re.getEmperatureLimit())
            } else {
                //取消过热保护提示
                bathHeaterStateListener?.onDeviceTemp(re.temp, false)
            }
            isWarmOne = re.isWarmOneState
            isWarmTwo = re.isWarmTwoState
            isVentilation = re.isVentilationState
            isBlow = re.isBlowState
            isLight = re.isLightState
            //设置控件返回
            bathHeaterStateListener?.onWarmOneSwitch(isWarmOne)
            bathHeaterStateListener?.onWarmTwoSwitch(isWarmTwo)
            bathHeaterStateListener?.onVentilationSwitch(isVentilation)
            bathHeaterStateListener?.onBlowSwitch(isBlow)
            bathHeaterStateListener?.onLightSwitch(isLight)
        }
    }

    /**
     * 解析浴霸设置
     */
    private fun resolutionSetState() {
        if (baseBean is Device27) {
            val re = baseBean as Device27
            bathHeaterSetListener?.onAverheatedProtectSwitch(re.isAverheatedProtect)//是否开启过热保护
            bathHeaterSetListener?.onAverheatedProtectTemp(re.getEmperatureLimit())//过热温度
            // Success is reported only after controlRestoreFactory was called, and clearing the
            // flag stops repeats on later reports that still show isRestoreFactorySet.
            if (isRestoreFactory && re.isRestoreFactorySet) {
                bathHeaterSetListener?.onRestoreFactorySuccess()
                //恢复出厂设置成功
                isRestoreFactory = false
            }
        }
    }

    /**
     * 控制取暖灯1
     */
    fun controlWarmOne(isOn: Boolean) {
        // No cached switch field is changed here, so the toggle reflects the new state only after
        // the device reports it back.
        PublicControl.getInstance().con27_WarmOne(baseBean, isOn)
    }

    /**
     * 控制取暖灯2
     */
    fun controlWarmTow(isOn: Boolean) {
        PublicControl.getInstance().con27_WarmTwo(baseBean, isOn)
    }

    /**
     * 排气
     */
    fun controlVentilation(isOn: Boolean) {
        PublicControl.getInstance().con27_Ventilation(baseBean, isOn)
    }

    /**
     * 风暖
     */
    fun controlWarmBlow(isOn: Boolean) {
        PublicControl.getInstance().con27_Blow(baseBean, isOn)
    }

    /**
     * 照明
     */
    fun controlWarmLight(isOn: Boolean) {
        PublicControl.getInstance().con27_Light(baseBean, isOn)
    }

    /**
     * 开启过热保护功能/超温提醒
     */
    fun controlOverheating(isOn: Boolean) {
        PublicControl.getInstance().con27_OverheatingReminding(baseBean, isOn)
    }

    /**
     * 开启过热保护温度自定义
     */
    fun controlAverheatedProtectTemp(temp: Int) {
        PublicControl.getInstance().con27_UpperLimitOfTemp(baseBean, temp)
    }

    /**
     * 恢复出厂设置
     */
    fun controlRestoreFactory() {
        // The flag is raised before the command is sent, so the report that follows can be matched
        // to this request.
        isRestoreFactory = true
        PublicControl.getInstance().con27_RecoveryFactory(baseBean)
    }

    /**
     * 添加设备
     */
    fun math() {
        // This sends a device match command for the stored bean with the argument 128.
        PublicCmd.getInstance().receiveDeviceMatch(baseBean, 128)
    }

    /**
     * 当前页面内容监听
     */
    interface OnBathHeaterStateListener {
        /**
         * 室温
         */
        fun onRoomTemp(temp: Int)

        /**
         * 设备温度
         */
        fun onDeviceTemp(temp: Int, isExceed: Boolean)

        /**
         * 开关：取暖1
         */
        fun onWarmOneSwitch(isON: Boolean)

        /**
         * 开关：取暖2
         */
        fun onWarmTwoSwitch(isON: Boolean)

        /**
         * 开关：排气
         */
        fun onVentilationSwitch(isON: Boolean)

        /**
         * 开关：风暖
         */
        fun onBlowSwitch(isON: Boolean)

        /**
         * 开关：照明
         */
        fun onLightSwitch(isON: Boolean)
    }

    /**
     * 当前设置内容监听
     */
    interface OnBathHeaterSetListener {
        /**
         * 开关：开启过热保护
         */
        fun onAverheatedProtectSwitch(isON: Boolean)

        /**
         * 开启过热保护温度自定义
         */
        fun onAverheatedProtectTemp(temp: Int)

        /**
         * 恢复出厂设置
         */
        fun onRestoreFactorySuccess()
    }
}
