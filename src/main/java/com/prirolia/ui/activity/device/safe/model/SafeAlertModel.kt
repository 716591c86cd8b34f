/*
 * Keeps an alert settings screen in step with one device. It holds the device bean, tells a single
 * listener whether that device has alarm time periods and hands over its AlarmConfigBean list. It
 * also reports and changes the WeChat alert push switch. setOnCurrentTypeAlertListener must be
 * called first: it stores the bean and listener, sends requests for the push setting and the
 * device status, then reports the bean's capabilities at once. Updates come back through
 * initListener, which either swaps in a fresh bean and re-reports its time periods or parses the
 * push setting, while the setters edit the held bean or build a settings map and send it through
 * PublicCmd.
 */
package com.prirolia.ui.activity.device.safe.model

import com.prirolia.BaseDeviceModel
import com.prirolia.sdk.bean.AdditionalInfoBean
import com.prirolia.sdk.bean.AlarmConfigBean
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.Device00
import com.prirolia.sdk.bean.device.Device15
import com.prirolia.sdk.bean.device.Device16
import com.prirolia.sdk.bean.device.Device1A
import com.prirolia.sdk.bean.device.Device1A_s2
import com.prirolia.sdk.bean.device.Device1A_s3
import com.prirolia.sdk.bean.device.Device1A_s4
import com.prirolia.sdk.bean.device.Device1A_s5
import com.prirolia.sdk.bean.device.Device1A_s6
import com.prirolia.sdk.bean.device.Device1As10001_s10006
import com.prirolia.sdk.bean.device.Device1As10007
import com.prirolia.sdk.bean.device.Device1As10008
import com.prirolia.sdk.bean.device.Device26
import com.prirolia.sdk.bean.device.Device2C
import com.prirolia.sdk.bean.device.Device2C_s1
import com.prirolia.sdk.bean.device.Device2C_s2
import com.prirolia.sdk.bean.device.Device2C_s3
import com.prirolia.sdk.bean.device.Device2C_s4
import com.prirolia.sdk.bean.device.Device2C_s5
import com.prirolia.sdk.bean.device.Device2C_s6
import com.prirolia.sdk.bean.device.Device2C_s7
import com.prirolia.sdk.event.ResultEvent
import com.prirolia.sdk.interf.PublicCmd

/**
 * All state lives in the inherited baseBean and the listener. Every method reads the bean when it
 * is called, so a bean swapped in by result changes what later calls see. Each if-else chain below
 * stops at its first matching is-check, so reordering checks changes which branch a bean that
 * passes several checks takes.
 */
class SafeAlertModel : BaseDeviceModel() {

    /**
     * Null until setOnCurrentTypeAlertListener runs. Every callback uses a safe call, so callbacks
     * triggered before then are skipped, though result still replaces the held bean.
     */
    private var currentTypeAlertListener: OnCurrentTypeAlertListener? = null

    /**
     * Order matters: the bean is stored before the two requests because both read its sn, and the
     * listener is stored before the two resolution calls, which would otherwise report to nobody.
     * Calling again replaces both and repeats all four steps.
     */
    fun setOnCurrentTypeAlertListener(base: BaseBean, onCurrentTypeAlertListener: OnCurrentTypeAlertListener) {
        this.baseBean = base
        this.currentTypeAlertListener = onCurrentTypeAlertListener

        getWechatAlertSwitchState()
        getDeviceState()

        // isHasAlertTimePart is sent only from here, so it fires once per setup, while the
        // time-period list is sent again on later updates.
        resolutionBeanType()
        resolutionTimePart()
    }

    override fun initListener(event: ResultEvent) {
        super.initListener(event)
        val obj = event.obj
        // Types 7 and 19 take the same path. obj!! throws NullPointerException when either arrives
        // without an object, and type 103 casts without a check, so a payload of another class
        // throws ClassCastException. Other types are left to the parent handling run above.
        when (event.type) {
            7 -> {
                result(obj!!)
            }
            19 -> {
                result(obj!!)
            }
            103 -> {
                resolutionWechatAlertSwitchState(obj as AdditionalInfoBean)
            }
        }
    }

    /**
     * The branch is picked by the class of the bean held before the update, not by the class of
     * obj; the incoming object then replaces the held bean whatever its class, and its time
     * periods are reported. If the held bean matches none of these classes, for example Device16
     * or Device00, the update is ignored and the old bean stays. For Device1As10001_s10006 any
     * subtype is swapped in, but resolutionTimePart then reports a list only for subtypes 10001
     * and 10002.
     */
    private fun result(obj: Any) {
        if (baseBean is Device15) {
            baseBean = obj as BaseBean
            resolutionTimePart()
        } else if (baseBean is Device1A) {
            baseBean = obj as BaseBean
            resolutionTimePart()
        } else if (baseBean is Device1A_s6) {
            baseBean = obj as BaseBean
            resolutionTimePart()
        } else if (baseBean is Device1As10001_s10006) {
            baseBean = obj as BaseBean
            resolutionTimePart()
        } else if (baseBean is Device1As10007) {
            baseBean = obj as BaseBean
            resolutionTimePart()
        } else if (baseBean is Device1As10008) {
            baseBean = obj as BaseBean
            resolutionTimePart()
        } else if (baseBean is Device2C_s2) {
            baseBean = obj as BaseBean
            resolutionTimePart()
        } else if (baseBean is Device2C) {
            baseBean = obj as BaseBean
            resolutionTimePart()
        } else if (baseBean is Device26) {
            baseBean = obj as BaseBean
            resolutionTimePart()
        } else if (baseBean is Device2C_s7) {
            baseBean = obj as BaseBean
            resolutionTimePart()
        }
    }

    /**
     * Tells the listener whether the device type has alarm time periods. A bean matched by no
     * branch gets no callback at all, so the listener hears nothing. Examples are a
     * Device1As10001_s10006 with subtype 10006, or a Device26 whose factory code or type differs
     * from the one checked below.
     */
    private fun resolutionBeanType() {
        if (baseBean is Device15) {
            currentTypeAlertListener?.isHasAlertTimePart(true)
        } else if (baseBean is Device16) {
            currentTypeAlertListener?.isHasAlertTimePart(false)
        } else if (baseBean is Device1A) {
            currentTypeAlertListener?.isHasAlertTimePart(true)
        } else if (baseBean is Device1A_s2) {
            currentTypeAlertListener?.isHasAlertTimePart(false)
        } else if (baseBean is Device1A_s3) {
            currentTypeAlertListener?.isHasAlertTimePart(false)
        } else if (baseBean is Device1A_s4) {
            currentTypeAlertListener?.isHasAlertTimePart(false)
        } else if (baseBean is Device1A_s5) {
            currentTypeAlertListener?.isHasAlertTimePart(false)
        } else if (baseBean is Device1A_s6) {
            currentTypeAlertListener?.isHasAlertTimePart(true)
        } else if (baseBean is Device2C) {
            currentTypeAlertListener?.isHasAlertTimePart(true)
        } else if (baseBean is Device2C_s1) {
            currentTypeAlertListener?.isHasAlertTimePart(false)
        } else if (baseBean is Device2C_s2) {
            currentTypeAlertListener?.isHasAlertTimePart(true)
        } else if (baseBean is Device2C_s3) {
            currentTypeAlertListener?.isHasAlertTimePart(false)
        } else if (baseBean is Device2C_s4) {
            currentTypeAlertListener?.isHasAlertTimePart(false)
        } else if (baseBean is Device2C_s5) {
            currentTypeAlertListener?.isHasAlertTimePart(false)
        } else if (baseBean is Device2C_s6) {
            currentTypeAlertListener?.isHasAlertTimePart(false)
        } else if (baseBean is Device2C_s7) {
            currentTypeAlertListener?.isHasAlertTimePart(true)
        } else if (baseBean is Device1As10001_s10006) {
            val basesInfo = baseBean as Device1As10001_s10006
            // Subtypes 10001 and 10002 have periods and 10003 to 10005 do not; any other subtype
            // falls through the when with no callback.
            when (basesInfo.subtype) {
                10001 ->
                    currentTypeAlertListener?.isHasAlertTimePart(true)
                10002 ->
                    currentTypeAlertListener?.isHasAlertTimePart(true)
                10003 ->
                    currentTypeAlertListener?.isHasAlertTimePart(false)
                10004 ->
                    currentTypeAlertListener?.isHasAlertTimePart(false)
                10005 ->
                    currentTypeAlertListener?.isHasAlertTimePart(false)
            }
        } else if (baseBean is Device1As10007) {
            currentTypeAlertListener?.isHasAlertTimePart(true)
        } else if (baseBean is Device1As10008) {
            currentTypeAlertListener?.isHasAlertTimePart(true)
        } else if (baseBean is Device26) {
            val bean = baseBean as Device26
            // only factory code 269 / factory type 7 is handled
            if (bean.factorycode == 269 && bean.factorytype == 7) {
                // Subtypes 1 and 4 report periods and 2, 3 and 5 report none. These two subtypes
                // are the only Device26 beans that resolutionTimePart and setAlertTimePartSwitch
                // act on.
                when (bean.factorysubtype) {
                    1 ->
                        currentTypeAlertListener?.isHasAlertTimePart(true)
                    2 ->
                        currentTypeAlertListener?.isHasAlertTimePart(false)
                    3 ->
                        currentTypeAlertListener?.isHasAlertTimePart(false)
                    4 ->
                        currentTypeAlertListener?.isHasAlertTimePart(true)
                    5 ->
                        currentTypeAlertListener?.isHasAlertTimePart(false)
                }
            }
        } else if (baseBean is Device00) {
            currentTypeAlertListener?.isHasAlertTimePart(false)
        }
    }

    /**
     * Sends the bean's alarmConfigList to the listener. It covers the same classes and subtypes
     * that resolutionBeanType answers true for, and any other bean sends nothing. Device2C_s2 is
     * tested ahead of Device2C here, so a bean passing both checks is read through the Device2C_s2
     * branch.
     */
    private fun resolutionTimePart() {
        if (baseBean is Device15) {
            val bean = baseBean as Device15
            currentTypeAlertListener?.timePartList(bean.alarmConfigList)
        } else if (baseBean is Device1A) {
            val bean = baseBean as Device1A
            currentTypeAlertListener?.timePartList(bean.alarmConfigList)
        } else if (baseBean is Device1A_s6) {
            val bean = baseBean as Device1A_s6
            currentTypeAlertListener?.timePartList(bean.alarmConfigList)
        } else if (baseBean is Device1As10001_s10006) {
            val basesInfo = baseBean as Device1As10001_s10006
            when (basesInfo.subtype) {
                10001 ->
                    currentTypeAlertListener?.timePartList(basesInfo.alarmConfigList)
                10002 ->
                    currentTypeAlertListener?.timePartList(basesInfo.alarmConfigList)
            }
        } else if (baseBean is Device1As10007) {
            val basesInfo = baseBean as Device1As10007
            currentTypeAlertListener?.timePartList(basesInfo.alarmConfigList)
        } else if (baseBean is Device1As10008) {
            val basesInfo = baseBean as Device1As10008
            currentTypeAlertListener?.timePartList(basesInfo.alarmConfigList)
        } else if (baseBean is Device2C_s2) {
            val basesInfo = baseBean as Device2C_s2
            currentTypeAlertListener?.timePartList(basesInfo.alarmConfigList)
        } else if (baseBean is Device2C) {
            val basesInfo = baseBean as Device2C
            currentTypeAlertListener?.timePartList(basesInfo.alarmConfigList)
        } else if (baseBean is Device26) {
            val basesInfo = baseBean as Device26
            if (basesInfo.factorycode == 269 && basesInfo.factorytype == 7) {
                when (basesInfo.factorysubtype) {
                    1 ->
                        currentTypeAlertListener?.timePartList(basesInfo.alarmConfigList)
                    4 ->
                        currentTypeAlertListener?.timePartList(basesInfo.alarmConfigList)
                }
            }
        } else if (baseBean is Device2C_s7) {
            val basesInfo = baseBean as Device2C_s7
            currentTypeAlertListener?.timePartList(basesInfo.alarmConfigList)
        }
    }

    /**
     * 获取微信推送开关状态

     */
    private fun getWechatAlertSwitchState() {
        // Asks for the device's additional info by serial number. initListener hands
        // AdditionalInfoBean payloads of type 103 to resolutionWechatAlertSwitchState, which reads
        // the same key that setWeChatAlertSwitch writes.
        PublicCmd.getInstance().receiveDeviceAdditionalInfoLoad(baseBean?.sn)
    }

    /**
     * 获取设备最新状态

     */
    private fun getDeviceState() {
        PublicCmd.getInstance().receiveDeviceStatus(baseBean?.sn)
    }

    /**
     * 解析微信推送状态数据

     */
    private fun resolutionWechatAlertSwitchState(additionalInfoBean: AdditionalInfoBean) {
        val map = additionalInfoBean.map
        // Only the WeChatAlarmEnable key is read, and only the exact string false means off. A
        // value such as FALSE or 0 therefore reports the switch as on. With no such key the
        // listener gets no callback, and every other key is ignored.
        for ((key, value) in map) {
            if (key == "WeChatAlarmEnable") {
                if (value == "false") {
                    currentTypeAlertListener?.weChatAlertSwitchState(false)
                } else {
                    currentTypeAlertListener?.weChatAlertSwitchState(true)
                }
            }
        }
    }

    /**
     * 设置微信推送开关

     * @param isOpen true 开， false关
     */
    fun setWeChatAlertSwitch(isOpen: Boolean) {
        val extraInfoMap = HashMap<String, String>()
        // Writes the flag as the strings true or false, the form resolutionWechatAlertSwitchState
        // reads back. The map holds this one key only.
        extraInfoMap.put("WeChatAlarmEnable", (if(isOpen)"true" else "false"))
        PublicCmd.getInstance()?.receiveDeviceAdditionalInfoSave(baseBean?.sn, extraInfoMap)
    }

    /**
     * 设置安防时间段开关

     * @param position time part position
     * @param isOpen true 开， false 关
     */
    fun setAlertTimePartSwitch(position: Int,
                               isOpen: Boolean) {
        // Edits the held bean in place: the cast yields the same object, so baseBean itself
        // carries the new type and isEnabled values before the whole bean is sent with
        // receiveDeviceModify. position indexes the same alarmConfigList that resolutionTimePart
        // reports, and an index outside 0 until its size throws IndexOutOfBoundsException. Every
        // edited entry also gets type all. Beans of other classes are left unchanged and nothing
        // is sent for them.
        if (baseBean is Device15) {
            val receiveBean = baseBean as Device15
            receiveBean.alarmConfigList[position].type = "all"
            receiveBean.alarmConfigList[position].isEnabled = isOpen
            PublicCmd.getInstance().receiveDeviceModify(receiveBean)
        } else if (baseBean is Device1A) {
            val receiveBean = baseBean as Device1A
            receiveBean.alarmConfigList[position].type = "all"
            receiveBean.alarmConfigList[position].isEnabled = isOpen
            PublicCmd.getInstance().receiveDeviceModify(receiveBean)
        } else if (baseBean is Device1A_s6) {
            val receiveBean = baseBean as Device1A_s6
            receiveBean.alarmConfigList[position].type = "all"
            receiveBean.alarmConfigList[position].isEnabled = isOpen
            PublicCmd.getInstance().receiveDeviceModify(receiveBean)
        } else if (baseBean is Device1As10001_s10006) {
            val basesInfo = baseBean as Device1As10001_s10006
            // Only subtypes 10001 and 10002 have periods. With subtype 10001 and position 2, entry
            // 2 is set to type all with the given flag and the bean is sent; with subtype 10003,
            // any position changes nothing and sends nothing.
            when (basesInfo.subtype) {
                10001 -> {
                    basesInfo.alarmConfigList[position].type = "all"
                    basesInfo.alarmConfigList[position].isEnabled = isOpen
                    PublicCmd.getInstance().receiveDeviceModify(basesInfo)
                }
                10002 -> {
                    basesInfo.alarmConfigList[position].type = "all"
                    basesInfo.alarmConfigList[position].isEnabled = isOpen
                    PublicCmd.getInstance().receiveDeviceModify(basesInfo)
                }
            }
        } else if (baseBean is Device1As10007) {
            val basesInfo = baseBean as Device1As10007
            basesInfo.alarmConfigList[position].type = "all"
            basesInfo.alarmConfigList[position].isEnabled = isOpen
            PublicCmd.getInstance().receiveDeviceModify(basesInfo)
        } else if (baseBean is Device1As10008) {
            val basesInfo = baseBean as Device1As10008
            basesInfo.alarmConfigList[position].type = "all"
            basesInfo.alarmConfigList[position].isEnabled = isOpen
            PublicCmd.getInstance().receiveDeviceModify(basesInfo)
        } else if (baseBean is Device2C_s2) {
            val basesInfo = baseBean as Device2C_s2
            basesInfo.alarmConfigList[position].type = "all"
            basesInfo.alarmConfigList[position].isEnabled = isOpen
            PublicCmd.getInstance().receiveDeviceModify(basesInfo)
        } else if (baseBean is Device2C) {
            val basesInfo = baseBean as Device2C
            basesInfo.alarmConfigList[position].type = "all"
            basesInfo.alarmConfigList[position].isEnabled = isOpen
            PublicCmd.getInstance().receiveDeviceModify(basesInfo)
        } else if (baseBean is Device2C_s7) {
            val basesInfo = baseBean as Device2C_s7
            basesInfo.alarmConfigList[position].type = "all"
            basesInfo.alarmConfigList[position].isEnabled = isOpen
            PublicCmd.getInstance().receiveDeviceModify(basesInfo)
        } else if (baseBean is Device26) {
            val basesInfo = baseBean as Device26
            // Same gate as resolutionBeanType: only subtypes 1 and 4 of this factory code and type
            // are edited and sent, and every other Device26 is left untouched.
            if (basesInfo.factorycode == 269 && basesInfo.factorytype == 7) {
                when (basesInfo.factorysubtype) {
                    1 -> {
                        basesInfo.alarmConfigList[position].type = "all"
                        basesInfo.alarmConfigList[position].isEnabled = isOpen
                        PublicCmd.getInstance().receiveDeviceModify(basesInfo)
                    }
                    4 -> {
                        basesInfo.alarmConfigList[position].type = "all"
                        basesInfo.alarmConfigList[position].isEnabled = isOpen
                        PublicCmd.getInstance().receiveDeviceModify(basesInfo)
                    }
                }
            }
        }
    }

    /**
     * Callbacks to the screen, each delivered only once a listener is set. isHasAlertTimePart
     * comes once per setup. timePartList comes at setup and after each type 7 or 19 update for the
     * covered classes. weChatAlertSwitchState comes whenever a type 103 payload holds
     * WeChatAlarmEnable.
     */
    interface OnCurrentTypeAlertListener {
        /**
         * 是否有安防时间段

         * @param isHas true 有， false 没有
         */
        fun isHasAlertTimePart(isHas: Boolean)

        /**
         * 安防时间段数据集合 1、2C_s1 部分 无时间段
         *              3、2C_s5无安防 时间段

         * @param datas TimePart集合 `AlarmConfigBean`
         */
        fun timePartList(datas: List<AlarmConfigBean>)

        /**
         * 微信推送开关状态

         * @param isOpen true 开 false 关
         */
        fun weChatAlertSwitchState(isOpen: Boolean)
    }
}
