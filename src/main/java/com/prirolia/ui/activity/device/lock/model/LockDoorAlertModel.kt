/*
 * Keeps a lock device's alert settings in step with the screen by sending them to a listener:
 * whether the device type has alert time periods, its alarm time-period list, and the WeChat push
 * switch state. setOnCurrentTypeAlertListener must be called first, because it stores the device
 * bean, its sn and the listener that every later step reads. It then requests the device's
 * additional info, and the reply comes back through initListener as event 103. Device data events
 * (type 19) for the same sn replace the bean and send the time periods again. The two setters
 * change a value and send it to the device through PublicCmd.
 */
package com.prirolia.ui.activity.device.lock.model

import com.prirolia.BaseDeviceModel
import com.prirolia.sdk.bean.AdditionalInfoBean
import com.prirolia.sdk.bean.AlarmConfigBean
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.Device19
import com.prirolia.sdk.bean.device.Device19_s2
import com.prirolia.sdk.bean.device.Device19_s3
import com.prirolia.sdk.bean.device.Device19_s4
import com.prirolia.sdk.event.ResultEvent
import com.prirolia.sdk.interf.PublicCmd

class LockDoorAlertModel : BaseDeviceModel() {

    /**
     * Copied from the bound bean so result() can ignore device data events for other devices.
     */
    private var sn = ""

    /**
     * Every callback is made with a safe call, so events that arrive before binding produce no
     * callback.
     */
    private var currentTypeAlertListener: OnCurrentTypeAlertListener? = null

    /**
     * 绑定设备并设置提醒监听
     * @param base
     * @param onCurrentTypeAlertListener
     */
    fun setOnCurrentTypeAlertListener(base: BaseBean, onCurrentTypeAlertListener: OnCurrentTypeAlertListener){
        // The bean is stored first because resolutionBeanType and resolutionTimePart read
        // baseBean, not the argument.
        this.setBaseBean(base)
        sn = base.sn
        currentTypeAlertListener = onCurrentTypeAlertListener

        getWechatAlertSwitchState()
        resolutionBeanType()
        resolutionTimePart()
    }

    /**
     * Routes base-class events: 19 carries device data and 103 carries additional info, and the
     * 103 payload is cast without a check.
     */
    override fun initListener(event: ResultEvent) {
        super.initListener(event)
        val obj = event.obj
        val type = event.type
        when (type) {
            19 -> result(obj) // 设备数据
            103 -> resolutionWechatAlertSwitchState(obj as AdditionalInfoBean) // 附加信息
        }
    }

    /**
     * 得到数据
     * @param obj
     */
    private fun result(obj: Any){
        val baseBean = obj as BaseBean
        // Only a matching sn replaces the bean and sends the time periods again; whether the type
        // has time periods is not sent again.
        if (sn == baseBean.sn ){
            this.setBaseBean(baseBean)
            resolutionTimePart()
        }
    }

    /**
     * Any of the four Device19 types reports true; any other type gets no callback at all, so
     * false is never sent.
     */
    private fun resolutionBeanType(){
        if (baseBean is Device19){
            currentTypeAlertListener?.isHasAlertTimePart(true)
        }else if (baseBean is Device19_s2){
            currentTypeAlertListener?.isHasAlertTimePart(true)
        }else if (baseBean is Device19_s3){
            currentTypeAlertListener?.isHasAlertTimePart(true)
        }else if (baseBean is Device19_s4){
            currentTypeAlertListener?.isHasAlertTimePart(true)
        }
    }

    /**
     * 时间段
     */
    private fun resolutionTimePart(){
        // Each branch sends its own variant's alarmConfigList; a bean of any other type sends
        // nothing.
        if (baseBean is Device19){
            val device19 = baseBean as Device19
            currentTypeAlertListener?.timePartList(device19.alarmConfigList)
        }else if (baseBean is Device19_s2){
            val device19_s2 = baseBean as Device19_s2
            currentTypeAlertListener?.timePartList(device19_s2.alarmConfigList)
        }else if (baseBean is Device19_s3){
            val device19_s3 = baseBean as Device19_s3
            currentTypeAlertListener?.timePartList(device19_s3.alarmConfigList)
        }else if (baseBean is Device19_s4){
            val device19_s4 = baseBean as Device19_s4
            currentTypeAlertListener?.timePartList(device19_s4.alarmConfigList)
        }
    }

    /**
     * 获取微信推送开关状态
     */
    private fun getWechatAlertSwitchState(){
        // Sends a request only; the switch state arrives later as event 103.
        PublicCmd.getInstance().receiveDeviceAdditionalInfoLoad(baseBean?.sn)
    }

    /**
     * 解析微信推送开关状态
     * @param additionalInfoBean
     */
    private fun resolutionWechatAlertSwitchState(additionalInfoBean: AdditionalInfoBean){
        // Every entry is scanned, but only the "WeChatAlarmEnable" key triggers a callback; if it
        // is absent, nothing is reported.
        val map = additionalInfoBean.map
        for (entry in map.entries){
            if (entry.key == "WeChatAlarmEnable"){
                // Only the exact string "false" reports off; any other value, such as "0" or
                // "False", reports on.
                if (entry.value == "false"){
                    currentTypeAlertListener?.weChatAlertSwitchState(false)
                }else{
                    currentTypeAlertListener?.weChatAlertSwitchState(true)
                }
            }
        }
    }

    /**
     * 微信推送
     * @param isOpen
     */
    fun setWeChatAlertSwitch(isOpen: Boolean) {
        var state = false
        if (isOpen) {
            state = true
        }
        val map = HashMap<String, String>()
        // "$state" writes "true" or "false", which are the strings
        // resolutionWechatAlertSwitchState reads back.
        map["WeChatAlarmEnable"] = "$state"
        PublicCmd.getInstance().receiveDeviceAdditionalInfoSave(baseBean?.sn, map)
    }

    /**
     * 设置时间段
     * @param position
     * @param isOpen
     */
    fun setAlertTimePartSwitch(position: Int,isOpen: Boolean){
        // Edits the chosen entry of the bound bean in place and then sends the whole bean;
        // position must be inside alarmConfigList or an IndexOutOfBoundsException is thrown. For
        // example, position 1 with isOpen false sets entry 1 to type "all" and isEnabled false
        // before the send.
        if (baseBean is Device19){
            val device19 = baseBean as Device19
            device19.alarmConfigList[position].type = "all"
            device19.alarmConfigList[position].isEnabled = isOpen
            PublicCmd.getInstance().receiveDeviceModify(device19)
        }else if (baseBean is Device19_s2){
            val device19_s2 = baseBean as Device19_s2
            device19_s2.alarmConfigList[position].type = "all"
            device19_s2.alarmConfigList[position].isEnabled = isOpen
            PublicCmd.getInstance().receiveDeviceModify(device19_s2)
        }else if (baseBean is Device19_s3){
            val device19_s3 = baseBean as Device19_s3
            device19_s3.alarmConfigList[position].type = "all"
            device19_s3.alarmConfigList[position].isEnabled = isOpen
            PublicCmd.getInstance().receiveDeviceModify(device19_s3)
        }else if (baseBean is Device19_s4){
            val device19_s4 = baseBean as Device19_s4
            device19_s4.alarmConfigList[position].type = "all"
            device19_s4.alarmConfigList[position].isEnabled = isOpen
            PublicCmd.getInstance().receiveDeviceModify(device19_s4)
        }
    }


    /**
     * Callbacks that receive the time periods, the push switch state and whether time periods
     * exist.
     */
    interface OnCurrentTypeAlertListener{
        fun timePartList(datas: List<AlarmConfigBean>)
        fun weChatAlertSwitchState(isOpen: Boolean)

        fun isHasAlertTimePart(isHas: Boolean)
    }
}
