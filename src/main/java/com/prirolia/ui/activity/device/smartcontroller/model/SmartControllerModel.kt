/*
 * Backs the smart controller control page. It keeps the device's BaseBean, sends light, pairing
 * and channel commands for that device through PublicControl, and loads and saves the control name
 * list. setPageStateListener must be called first: every command returns early while no base bean
 * is set, and results go to the listener it stores. Result events of type 9 and 252 replace the
 * stored bean when the serial number matches and report busy for function code 03. Type 103
 * carries the additional info that holds the saved control names, which is written to the database
 * and passed to onSaveData.
 */
package com.prirolia.ui.activity.device.smartcontroller.model

import com.google.gson.Gson
import com.prirolia.BaseDeviceModel
import com.prirolia.bean.SmartControllerControlBean
import com.prirolia.database.PriroliaDBOperation
import com.prirolia.sdk.bean.AdditionalInfoBean
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.Device2B
import com.prirolia.sdk.event.ResultEvent
import com.prirolia.sdk.interf.PublicCmd
import com.prirolia.sdk.interf.PublicControl
import com.prirolia.sdk.tool.Tool_ThreadPool
import com.prirolia.utils.DeviceAdditionalUtil
import com.prirolia.utils.Tool_Utlis

import java.util.HashMap

class SmartControllerModel : BaseDeviceModel() {

    private var listener: OnPageStateListener? = null

    private var deviceAdditionalUtil: DeviceAdditionalUtil? = null

    fun setPageStateListener(base: BaseBean, listener: OnPageStateListener) {
        // The device is stored first, so result and the command methods have a serial number to
        // match and a target to send to.
        setBaseBean(base)
        this.listener = listener
    }

    override fun initListener(event: ResultEvent) {
        super.initListener(event)
        val obj = event.obj
        when (event.type) {
            // Types 9 and 252 take the same path through result.
            9 -> {
                result(obj)
            }
            252 -> {
                result(obj)
            }
            // additional device info received
            103 -> {
                // The parser is created on first use and reused for later events.
                if (deviceAdditionalUtil == null)
                    deviceAdditionalUtil = DeviceAdditionalUtil()
                val baseBean = getBaseBean() ?: return
                // Unlike the edit-name model, every type-103 event is handled here, whether it
                // answers a save or the load request sent by readSaveData.
                val beans = deviceAdditionalUtil?.analysisSmartController(baseBean.sn, obj as AdditionalInfoBean)
                Tool_ThreadPool.executors.execute {
                    PriroliaDBOperation.getInstance().insertOrupdateSmartControllerKey(baseBean.sn, beans)
                }
                listener?.onSaveData(beans)
            }
        }
    }

    private fun result(obj: Any?) {
        if (obj is Device2B) {
            // Status for other devices is dropped; only a matching serial number replaces the
            // stored bean, so later commands go out with the newest state.
            if (obj.sn == getBaseBean()?.sn) {
                setBaseBean(obj)
                refresh(obj)
            }
        }
    }

    private fun refresh(smartController: Device2B) {
        // Function code 03 calls busy, while code 02 and any other code leave the page unchanged.
        if (smartController.functionCode == "03") {
            listener?.busy()
        } else if (smartController.functionCode == "02") {

        }
    }

    fun readSaveData() {
        // Loads in two steps: the list cached in the database reaches the listener on the UI
        // thread, then a load request asks the device for its current list, whose reply comes back
        // as a type-103 event.
        Tool_ThreadPool.executors.execute {
            val list = PriroliaDBOperation.getInstance().querySmartControllerKey(getBaseBean()?.sn)
            Tool_Utlis.runOnUIThread {
                listener?.onSaveData(list)
            }
            PublicCmd.getInstance().receiveDeviceAdditionalInfoLoad(getBaseBean()?.sn)
        }
    }

    fun setSaveData(lists: List<SmartControllerControlBean>) {
        // Sends the whole list as one JSON string under CB_NameList; no timeout or pending flag is
        // kept here, so the only confirmation is the next type-103 event.
        val json = Gson().toJson(lists)
        val params = HashMap<String, String>()
        params["CB_NameList"] = json
        PublicCmd.getInstance().receiveDeviceAdditionalInfoSave(getBaseBean()?.sn, params)
    }

    interface OnPageStateListener {

        fun busy()

        fun onSaveData(list: List<SmartControllerControlBean>?)
    }

    /**
     * 配对
     *
     * @param control 信道
     * @param subControl 子信道
     */
    fun pairCode(control: Int, subControl: Int) {
        // Every command method has this shape: it returns silently when no base bean is set, and
        // otherwise passes the bean with its arguments to the matching PublicControl call.
        getBaseBean() ?: return
        PublicControl.getInstance().con2B_PairCode(getBaseBean()!!, control, subControl)
    }

    /**
     * 调色

     * @param control 信道
     * *
     * @param subControl 子信道
     * *
     * @param r red
     * *
     * @param g green
     * *
     * @param b blue
     */
    fun setRGB(control: Int, subControl: Int, r: Int, g: Int, b: Int) {
        getBaseBean() ?: return
        // r, g and b are passed on unchanged, with no range check here.
        PublicControl.getInstance().con2B_SetRGB(getBaseBean()!!, control, subControl, r, g, b)
    }

    /**
     * .设置直流灯组亮度

     * @param control 信道

     * *
     * @param subControl 子信道

     * *
     * @param cold       亮度

     * *
     * @param warm       色温
     */
    fun setDirectBrightness(control: Int, subControl: Int, cold: Int, warm: Int) {
        getBaseBean() ?: return
        // cold and warm are passed on unchanged and in that order, with no range check here.
        PublicControl.getInstance().con2B_SetDirectBrightness(getBaseBean()!!, control, subControl, cold, warm)
    }

    /**
     * 开灯

     * @param control 信道

     * *
     * @param subControl 子信道
     */
    fun openLight(control: Int, subControl: Int) {
        getBaseBean() ?: return
        PublicControl.getInstance().con2B_OpenLight(getBaseBean()!!, control, subControl)
    }

    /**
     * 关灯

     * @param control 信道

     * *
     * @param subControl 子信道
     */
    fun closeLight(control: Int, subControl: Int) {
        getBaseBean() ?: return
        PublicControl.getInstance().con2B_CloseLight(getBaseBean()!!, control, subControl)
    }

    /**
     * 亮度增加

     * @param control 信道

     * *
     * @param subControl 子信道
     */
    fun brightnessPlus(control: Int, subControl: Int) {
        getBaseBean() ?: return
        PublicControl.getInstance().con2B_BrightnessPlus(getBaseBean()!!, control, subControl)
    }

    /**
     * 亮度减少

     * @param control 信道

     * *
     * @param subControl 子信道
     */
    fun brightnessReduction(control: Int, subControl: Int) {
        getBaseBean() ?: return
        PublicControl.getInstance().con2B_BrightnessReduction(getBaseBean()!!, control, subControl)
    }

    /**
     * 色温减少

     * @param control 信道

     * *
     * @param subControl 子信道
     */
    fun colorTemperatureReduction(control: Int, subControl: Int) {
        getBaseBean() ?: return
        PublicControl.getInstance().con2B_ColorTemperatureReduction(getBaseBean()!!, control, subControl)
    }

    /**
     * 色温增加

     * @param control 信道

     * *
     * @param subControl 子信道
     */
    fun colorTemperaturePlus(control: Int, subControl: Int) {
        getBaseBean() ?: return
        PublicControl.getInstance().con2B_ColorTemperaturePlus(getBaseBean()!!, control, subControl)
    }

    /**
     * 夜灯

     * @param control 信道

     * *
     * @param subControl 子信道
     */
    fun nightLight(control: Int, subControl: Int) {
        getBaseBean() ?: return
        PublicControl.getInstance().con2B_NightLight(getBaseBean()!!, control, subControl)
    }

    /**
     * 彩色渐变

     * @param control 信道

     * *
     * @param subControl 子信道
     */
    fun rgbAction(control: Int, subControl: Int) {
        getBaseBean() ?: return
        PublicControl.getInstance().con2B_RgbAction(getBaseBean()!!, control, subControl)
    }

    /**
     * RGB暂停

     * @param control 信道

     * *
     * @param subControl 子信道
     */
    fun rgbStop(control: Int, subControl: Int) {
        getBaseBean() ?: return
        PublicControl.getInstance().con2B_RgbStop(getBaseBean()!!, control, subControl)
    }

    /**
     * 使用继电器模式开灯

     * @param control 信道

     * *
     * @param subControl 子信道
     */
    fun withLightA_Open(control: Int, subControl: Int) {
        getBaseBean() ?: return
        // The A and B variants differ only in which PublicControl method receives the call.
        PublicControl.getInstance().con2B_WithLightA_Open(getBaseBean()!!, control, subControl)
    }

    /**
     * 使用继电器模式关灯

     * @param control 信道

     * *
     * @param subControl 子信道
     */
    fun withLightA_Close(control: Int, subControl: Int) {
        getBaseBean() ?: return
        PublicControl.getInstance().con2B_WithLightA_Close(getBaseBean()!!, control, subControl)
    }

    /**
     * 使用场景模式开灯

     * @param control 信道

     * *
     * @param subControl 子信道
     */
    fun withLightB_Open(control: Int, subControl: Int) {
        getBaseBean() ?: return
        PublicControl.getInstance().con2B_WithLightB_Open(getBaseBean()!!, control, subControl)
    }

    /**
     * 使用场景模式关灯

     * @param control 信道

     * *
     * @param subControl 子信道
     */
    fun withLightB_Close(control: Int, subControl: Int) {
        getBaseBean() ?: return
        PublicControl.getInstance().con2B_WithLightB_Close(getBaseBean()!!, control, subControl)
    }

    /**
     * 清除指定地址的匹配关系

     * @param control 信道

     * *
     * @param subControl 子信道
     */
    fun clearCode(control: Int, subControl: Int) {
        getBaseBean() ?: return
        // This clears the pairing for one control and sub-control address, while clearAllPair
        // below takes only the device.
        PublicControl.getInstance().con2B_ClearCode(getBaseBean()!!, control, subControl)
    }

    /**
     * 清除匹配
     */
    fun clearAllPair() {
        getBaseBean() ?: return
        PublicControl.getInstance().con2B_ClearAllPair(getBaseBean()!!)
    }

    /**
     * 新频道
     */
    fun new_channel() {
        getBaseBean() ?: return
        // new_channel and old_channel take no address and act on the whole device.
        PublicControl.getInstance().con2B_New_channel(getBaseBean()!!)
    }

    /**
     * 旧频道
     */
    fun old_channel() {
        getBaseBean() ?: return
        PublicControl.getInstance().con2B_Old_channel(getBaseBean()!!)
    }

    /**
     * 清除配对
     *
     * @param sn 中控地址
     */
    fun clearPair(sn: String) {
        getBaseBean() ?: return
        // sn is the caller's address for the pairing to clear, and the stored device is still sent
        // as the target.
        PublicControl.getInstance().con2B_ClearPair(getBaseBean()!!, sn)
    }

    /**
     * 扫描中控二维码

     * @param sn 中控地址
     * *
     * @param numberCode 中控设备类型
     * *
     * @param s_select 控制路
     * *
     * @param sub_select 子控制路数
     */
    fun scanCodePair(sn: String, numberCode: Int, s_select: Array<String>, sub_select: Array<String>) {
        getBaseBean() ?: return
        // Both arrays are passed on as given, with no length check here.
        PublicControl.getInstance().con2B_ScanCodePair(getBaseBean()!!, sn, numberCode, s_select, sub_select)
    }
}
