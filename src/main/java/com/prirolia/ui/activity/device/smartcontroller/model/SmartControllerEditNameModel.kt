/*
 * Saves and loads the names of a smart controller's controls for an edit-name screen, for the
 * device given to setBaseDevice. setSaveData sends the list as JSON under the key CB_NameList
 * through PublicCmd, sets isSave and starts a 20000 ms failure timer. A later type-103 result
 * event parses the additional info, stores it in the database off the main thread, passes it to
 * nameListener, cancels the timer and reports success. readSaveData first hands over the list
 * cached in the database, then asks the device to load its additional info.
 */
package com.prirolia.ui.activity.device.smartcontroller.model

import android.os.Handler

import com.google.gson.Gson
import com.prirolia.BaseDeviceModel
import com.prirolia.bean.SmartControllerControlBean
import com.prirolia.database.PriroliaDBOperation
import com.prirolia.sdk.bean.AdditionalInfoBean
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.event.ResultEvent
import com.prirolia.sdk.interf.PublicCmd
import com.prirolia.sdk.tool.Tool_ThreadPool
import com.prirolia.utils.DeviceAdditionalUtil

import java.util.HashMap

class SmartControllerEditNameModel : BaseDeviceModel() {

    private var deviceAdditionalUtil: DeviceAdditionalUtil? = null

    private var isSave: Boolean = false

    var nameListener: OnDeviceNameListener? = null

    var listener: OnPageStateListener? = null

    val handler = Handler()

    override fun initListener(event: ResultEvent) {
        super.initListener(event)
        val obj = event.obj
        when (event.type) {
            // additional device info received
            103 -> {
                // Only a reply to a pending save is handled; type-103 events that arrive
                // otherwise, such as the reply to readSaveData's load request, are ignored here.
                if (!isSave) return
                isSave = false
                if (deviceAdditionalUtil == null)
                    deviceAdditionalUtil = DeviceAdditionalUtil()
                val baseBean = getBaseBean() ?: return
                val beans = deviceAdditionalUtil?.analysisSmartController(baseBean.sn, obj as AdditionalInfoBean)
                Tool_ThreadPool.executors.execute {
                    PriroliaDBOperation.getInstance().insertOrupdateSmartControllerKey(baseBean.sn, beans)
                }
                nameListener?.onSaveData(beans)
                // Cancels the pending 20000 ms timeout, so failure is not reported after success.
                handler.removeCallbacksAndMessages(null)
                listener?.onSaveSuccess()
            }
        }
    }

    fun setBaseDevice(baseBean: BaseBean) {
        setBaseBean(baseBean)
    }

    fun setSaveData(lists: List<SmartControllerControlBean>?) {
        // A null list fails at once and sends nothing.
        if (lists == null) {
            listener?.onSaveFail()
            return
        }
        isSave = true
        val json = Gson().toJson(lists)
        val params = HashMap<String, String>()
        params["CB_NameList"] = json
        PublicCmd.getInstance().receiveDeviceAdditionalInfoSave(getBaseBean()?.sn, params)
        // If no additional-info reply arrives within 20000 ms, failure is reported and isSave is
        // reset.
        handler.postDelayed({
            isSave = false
            listener?.onSaveFail()
            handler.removeCallbacksAndMessages(null)
        }, 20000)
    }

    fun readSaveData() {
        Tool_ThreadPool.executors.execute {
            val list = PriroliaDBOperation.getInstance().querySmartControllerKey(getBaseBean()?.sn)
            // This runs on the pool thread, so nameListener receives the cached list off the main
            // thread.
            nameListener?.onSaveData(list)
            PublicCmd.getInstance().receiveDeviceAdditionalInfoLoad(getBaseBean()?.sn)
        }
    }

    interface OnPageStateListener {
        fun onSaveSuccess()

        fun onSaveFail()
    }

    interface OnDeviceNameListener {
        fun onSaveData(list: List<SmartControllerControlBean>?)
    }
}
