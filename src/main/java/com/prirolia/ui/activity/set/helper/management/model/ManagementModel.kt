/*
 * Connects a device-management screen to the SDK command layer: its methods send requests through
 * PublicCmd, and replies come back as ResultEvent objects in initListener. initListener passes the
 * verification token and the auth outcome to listener, and the stored password and the save or
 * clear outcome to set_listener. readSaveData first delivers the password kept in the local
 * database, then asks the device for its additional info. setSaveData and setClearData both write
 * the DevicePass entry and set isSave or isClear, so that the later reply with action "save" can
 * be reported as onSave or onClear. sn must be set first, because type-103 replies are skipped
 * while it is null.
 */
package com.prirolia.ui.activity.set.helper.management.model

import com.prirolia.BaseDeviceModel
import com.prirolia.database.PriroliaDBOperation
import com.prirolia.sdk.bean.AdditionalInfoBean
import com.prirolia.sdk.bean.UserBean
import com.prirolia.sdk.event.ResultEvent
import com.prirolia.sdk.interf.PublicCmd
import com.prirolia.sdk.tool.Tool_ThreadPool
import com.prirolia.utils.DeviceAdditionalUtil
import com.prirolia.utils.Tool_SharePreference
import com.prirolia.utils.Tool_Utlis

class ManagementModel : BaseDeviceModel() {

    private var deviceAdditionalUtil : DeviceAdditionalUtil? = null

    var listener : ManagementAuthListener? = null
    interface ManagementAuthListener{
        fun obtainToken(token : String)
        fun authResults(boolean: Boolean)
    }

    var set_listener : ManagementSetListener? = null
    interface ManagementSetListener{
        fun onSaveData(psw : String?)
        fun onClear()
        fun onSave()
    }

    var sn : String? = null

    /**
     * These flags record which write is pending: setSaveData leaves only isSave true and
     * setClearData leaves only isClear true. Both are reset once the matching reply is reported.
     */
    private var isClear = false
    private var isSave = false
    override fun initListener(event: ResultEvent) {
        super.initListener(event)
        val obj = event.obj
        when (event.type) {
            77 -> {
                if(obj is UserBean){
                    val token = obj.token
                    listener?.obtainToken(token)
                }
            }
            79 -> {

                listener?.authResults(true)

            }
            103 -> {

                // The helper is created on the first type-103 reply and reused after that.
                if(deviceAdditionalUtil == null){
                    deviceAdditionalUtil = DeviceAdditionalUtil()
                }
                sn?.also {
                    // The cast throws ClassCastException if the event object is not an
                    // AdditionalInfoBean.
                    obj as AdditionalInfoBean
                    val psw = deviceAdditionalUtil?.analysisManagementPsw(it , obj)
                    if(obj.action == "save"){

                        // A save reply that finds neither flag set reports nothing. For example, a
                        // second save reply after onSave finds both flags false and is dropped.
                        if(isClear && !isSave){
                            isClear = false
                            isSave = false
                            set_listener?.onClear()
                        }else if(!isClear && isSave){
                            isClear = false
                            isSave = false
                            set_listener?.onSave()
                        }

                    }else{
                        // Any other action delivers the password derived from sn and the bean,
                        // which may be null.
                        set_listener?.onSaveData(psw)
                    }

                }

            }
            255 -> {
                listener?.authResults(false)
            }
        }
    }

    /**
     * The database query runs on a pool thread, and its result is posted to the UI thread before
     * the device request is sent. onSaveData can therefore fire twice: once with the database
     * value and again from the type-103 reply.
     */
    fun readSaveData(sn : String){
        Tool_ThreadPool.executors.execute {
            val queryManagementPassword =
                PriroliaDBOperation.getInstance().queryManagementPassword(sn);

            Tool_Utlis.runOnUIThread {

                set_listener?.onSaveData(queryManagementPassword)
            }

            PublicCmd.getInstance().receiveDeviceAdditionalInfoLoad(sn)

        }
    }

    fun setSaveData(sn : String,pass : String){

        isSave = true
        isClear = false

        val map = HashMap<String,String>()
        map.put("DevicePass" , pass)
        PublicCmd.getInstance().receiveDeviceAdditionalInfoSave(sn , map)

    }

    fun setClearData(sn : String){

        isSave = false
        isClear = true

        val map = HashMap<String,String>()
        map.put("DevicePass" , "")
        PublicCmd.getInstance().receiveDeviceAdditionalInfoSave(sn , map)

    }

    fun sendSmsCode(code : String,token : String){

        PublicCmd.getInstance().receiveCodeVerification(code,token)
    }

    fun obtainSmsCode(phone : String){

        PublicCmd.getInstance().receiveCodeGet(phone, phone, 0, Tool_SharePreference.getSuffix(), 2)

    }

    fun obtainEmail(userName : String,email : String){

        PublicCmd.getInstance().receiveCodeGetToEmail(userName, email, 0, Tool_SharePreference.getSuffix(), 3)

    }

}
