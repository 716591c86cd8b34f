/*
 * Model behind the safety screen: it turns the Device26 tran_010D_7 flags into calls on an
 * OnSafeStateListener. setPageStateListener stores the bean and listener and runs refresh; for
 * subtypes other than 1 it also asks the gateway to read the device state. Event types 9 and 252
 * carrying a bean with the same sn replace the bean and refresh again. Type 103 parses extra info
 * and reports an SOS entry on the UI thread. The isFirst flags let that SOS entry take over the
 * alarm display from the live flag.
 */
package com.prirolia.ui.activity.fdevice.safe.model

import com.prirolia.BaseDeviceModel
import com.prirolia.memory.MemoryUtil
import com.prirolia.sdk.bean.AdditionalInfoBean
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.Device26
import com.prirolia.sdk.event.ResultEvent
import com.prirolia.sdk.interf.PublicCmd
import com.prirolia.sdk.interf.PublicControl
import com.prirolia.utils.DeviceAdditionalUtil
import com.prirolia.utils.Tool_Utlis

class Safe_010D_7_model : BaseDeviceModel() {

    /**
     * Stays null until setPageStateListener runs; every call goes through ?., so earlier refreshes
     * show nothing.
     */
    private var listener: OnSafeStateListener? = null


    private var deviceAdditionalUtil: DeviceAdditionalUtil? = null

    /**
     * Looked up from MemoryUtil.gatewayMap by the device pid; when no gateway is found, no state
     * read is sent.
     */
    private var gateWayBean: BaseBean? = null

    /**
     * Set once an SOS entry has arrived through event 103; after that, refresh stops reporting the
     * live alarm flag for subtype 6.
     */
    private var isFirst = false
    /**
     * Also set by event 103; refresh saves SOS=true only while this is set and the alarm flag is
     * raised.
     */
    private var isFirst1 =false

    /**
     * 页面状态监听
     * @param osl listener
     */
    fun setPageStateListener(base: BaseBean, osl: OnSafeStateListener) {

        this.baseBean = base
        this.listener = osl;

        refresh();


        if (base is Device26) {


            // Subtype 1 skips the gateway read and is put into its normal display right after
            // refresh.
            if (base.factorysubtype == 1) {
                listener?.state_type_1(false)
            } else {//非感应探测器

                val pid = baseBean?.pid

                val gatewayMap = MemoryUtil.gatewayMap

                gateWayBean = gatewayMap[baseBean?.pid]

                gateWayBean?.let { PublicControl.getInstance().con32_readState(it, baseBean?.sn) }

            }
        }
    }


    /**添加或删除sos信息*/
    fun addSosInfo(enbale: Boolean) {
        // The flag is stored as the string "true" or "false" under the key "SOS", against the
        // current bean's sn.
        val map = mapOf(Pair("SOS", enbale.toString()))
        PublicCmd.getInstance().receiveDeviceAdditionalInfoSave(baseBean?.sn, map);
    }

    /**读取设备附加信息*/
    fun readInfo() {

        PublicCmd.getInstance().receiveDeviceAdditionalInfoLoad(baseBean?.sn);
    }




    /**
     * 设备状态监听
     */
    override fun initListener(event: ResultEvent) {
        super.initListener(event)


        val obj = event.obj
        // Types 9 and 252 carry device updates and 103 carries extra info; any other type gets
        // only the base handling.
        when (event.type) {

            9, 252 -> result(obj)

            103 -> {

                // Created on the first 103 event and reused afterwards.
                if (deviceAdditionalUtil == null) {

                    deviceAdditionalUtil = DeviceAdditionalUtil();
                }

                if (baseBean == null) {

                    return;
                }

                //解析
                val pair: Pair<*, *>? = deviceAdditionalUtil?.analysis26_safe_info(obj as AdditionalInfoBean)


                // The listener changes views, so the result is posted to the UI thread.
                Tool_Utlis.runOnUIThread {


                    if (pair != null) {

                        when (pair.first) {
                            "SOS" -> {
                                isFirst = true
                                isFirst1 =true
                                // toBoolean turns "true" into true, and any other text or null
                                // into false, which becomes the SOS alarm display.
                                listener?.state_type_6((pair.second as String?).toBoolean())
                            }

                        }
                    }
                }


            }

        }
    }

    /**
     * Beans for other devices are ignored; only a matching sn replaces baseBean and triggers a
     * redraw.
     */
    private fun result(obj: Any?) {

        if (obj is BaseBean) {

            val device: BaseBean = obj

            if (device.sn == baseBean?.sn) {
                baseBean = device

                refresh()
            }
        }
    }




    /**
     * For subtypes 1, 4 and 5 the order is damage, then alarm, then battery fault, then normal,
     * and the first match wins, so a damaged and alarming sensor shows only violent_forcible.
     * Subtypes 2 and 3 skip the damage check, and other subtypes get no callback.
     */
    private fun refresh() {

        val config_1 = baseBean

        if (config_1 is Device26) {

            val device26 = config_1

            val tran_010D_7 = device26.tran_010D_7()


            when (device26.factorysubtype) {  //0,1,2,3,4,5,6

            //感应探测器
                1 -> {

                    if (tran_010D_7.isDamage()) {//是否被破坏

                        listener?.violent_forcible()
                    } else {
                        if (tran_010D_7.isAlarm()) {//是否报警
                            listener?.state_type_1(true)
                        } else if (tran_010D_7.isBatteryFault()) {
                            listener?.electric()
                        } else {

                            listener?.state_type_1(false)
                        }
                    }
                }

            //燃气探测器
                2 -> {

                    if (tran_010D_7.isAlarm()) {//是否报警
                        listener?.state_type_2(true)
                    } else if (tran_010D_7.isBatteryFault()) {
                        listener?.electric()
                    } else {

                        listener?.state_type_2(false)
                    }
                }
            //空气探测器
                3 -> {
                    if (tran_010D_7.isAlarm()) {//是否报警
                        listener?.state_type_3(true)
                    } else if (tran_010D_7.isBatteryFault()) {
                        listener?.electric()
                    } else {

                        listener?.state_type_3(false)
                    }
                }

            //门磁
                4 -> {

                    if (tran_010D_7.isDamage()) {//是否被破坏

                        listener?.violent_forcible()
                    } else {
                        if (tran_010D_7.isAlarm()) {//是否报警
                            listener?.state_type_4(true)
                        } else if (tran_010D_7.isBatteryFault()) {
                            listener?.electric()
                        } else {

                            listener?.state_type_4(false)
                        }
                    }
                }

            //水浸
                5 -> {

                    if (tran_010D_7.isDamage()) {//是否被破坏

                        listener?.violent_forcible()
                    } else {
                        if (tran_010D_7.isAlarm()) {//是否报警
                            listener?.state_type_5(true)
                        } else if (tran_010D_7.isBatteryFault()) {
                            listener?.electric()
                        } else {

                            listener?.state_type_5(false)
                        }
                    }
                }

            //SOS
                6 -> {

                    if (tran_010D_7.isDamage()) {//是否被破坏

                        listener?.violent_forcible()
                    } else {

                        // Once a 103 SOS entry has arrived, the alarm display is left to that
                        // handler.
                        if(!isFirst) {

                                listener?.state_type_6(tran_010D_7.isAlarm())

                        }

                        // A new SOS record is saved only when the alarm flag is up and a 103 SOS
                        // reply has already set isFirst1.
                        if (tran_010D_7.isAlarm()&&isFirst1) {

                            isFirst1=true
                            //本地添加记录(由于手表有可能不在线，本地点一次只有一次返回状态)
                            addSosInfo(true)
                        }

                        // For subtype 6 this updates the battery icon whenever the device is not
                        // damaged, after any alarm callback above.
                        listener?.state_type_6(tran_010D_7.isBatteryFault(),tran_010D_7.isDamage())
                    }
                }
            }
        }

    }




    /**
     * Implemented by the safety activity; state_type_6 is overloaded, with the two-flag form used
     * only for the battery icon.
     */
    interface OnSafeStateListener {
         fun state_type_1(isAlarm: Boolean)
         fun state_type_2(isAlarm: Boolean)
         fun state_type_3(isAlarm: Boolean)
         fun state_type_4(isAlarm: Boolean)
         fun state_type_5(isAlarm: Boolean)
         fun state_type_6(isAlarm: Boolean)
         fun state_type_6(isElectric :Boolean,isViolent_forcible :Boolean)
         fun electric()
         fun violent_forcible()
    }
}
