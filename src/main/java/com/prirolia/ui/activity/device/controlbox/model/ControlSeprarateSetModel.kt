/*
 * Loads and saves the two delay settings shown by the settings screen, keeping them in public
 * fields that the screen reads to seed its pickers. setPageStateListener requests the device's
 * additional info. The type 103 reply updates whichever keys it carries and passes both values to
 * the listener. setTime sends a save holding both keys.
 */
package com.prirolia.ui.activity.device.controlbox.model

import com.prirolia.BaseDeviceModel
import com.prirolia.sdk.bean.AdditionalInfoBean
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.event.ResultEvent
import com.prirolia.sdk.interf.PublicCmd
import java.util.HashMap

/**
 * @title 延时执行/延时恢复 的逻辑处理
 *
 */
class ControlSeprarateSetModel : BaseDeviceModel() {
    private var listener: OnControlSeprarateSetListener? = null

    /**
     * 延时默认为0.
     */
    var delayedExecutionTime = 0//延时执行，0~15
    /**
     * 延时默认为3.
     */
    var recoveryTime = 3//延时恢复，0~15

    interface OnControlSeprarateSetListener {
        fun onSetState(delayedExecutionTime: Int, recoveryTime: Int)
    }

    fun setPageStateListener(base: BaseBean, listener: OnControlSeprarateSetListener) {
        setBaseBean(base)
        this.listener = listener
        PublicCmd.getInstance().receiveDeviceAdditionalInfoLoad(baseBean?.sn)
    }


    override fun initListener(event: ResultEvent) {
        super.initListener(event)
        val obj = event.obj
        when (event.type) {

            103 -> {
                val additional = obj as AdditionalInfoBean
                val map = additional.map
                // Keys missing from the reply leave the field at its current value. Unlike
                // ControlSeprarateModel, nothing is saved back here.
                if (map["delayedExecutionTime"] != null) {
                    delayedExecutionTime = map["delayedExecutionTime"]?.toInt() ?: 0
                }
                if (map["recoveryTime"] != null) {
                    recoveryTime = map["recoveryTime"]?.toInt() ?: 3
                }
                listener?.let {
                    listener?.onSetState(delayedExecutionTime, recoveryTime)
                }
            }
        }
    }

    /**
     * The defaults let a caller change one value. The other is sent with its current field value,
     * so the save always holds both keys. The fields themselves change only when a later type 103
     * reply arrives.
     */
    fun setTime(setExecutionTime: Int = delayedExecutionTime, setRecoveryTime: Int = recoveryTime) {
        val saveMap = HashMap<String, String>()
        saveMap["delayedExecutionTime"] = setExecutionTime.toString()
        saveMap["recoveryTime"] = setRecoveryTime.toString()
        PublicCmd.getInstance().receiveDeviceAdditionalInfoSave(baseBean?.sn, saveMap)
    }

    fun refresh() {
    }
}
