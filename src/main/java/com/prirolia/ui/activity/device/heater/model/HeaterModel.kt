/*
 * Keeps one heater's device bean in sync with incoming result events and turns user actions into
 * control commands and saved additional info. setListener must come first: it stores the bean and
 * the listener, reads the stored IR mode from the local database on a background thread, and asks
 * the device for its additional info. Events of type 9 and 252 for the same serial number replace
 * the bean and push its state to the listeners. Type 103 is parsed into the IR mode and six key
 * names. The control methods change the held bean in place, set a code type and send it.
 */
package com.prirolia.ui.activity.device.heater.model

import com.prirolia.BaseDeviceModel
import com.prirolia.database.PriroliaDBOperation
import com.prirolia.sdk.bean.AdditionalInfoBean
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.Device17
import com.prirolia.sdk.bean.device.Device17_s2
import com.prirolia.sdk.event.ResultEvent
import com.prirolia.sdk.interf.PublicCmd
import com.prirolia.sdk.interf.PublicControl
import com.prirolia.sdk.tool.Tool_ThreadPool
import com.prirolia.utils.DeviceAdditionalUtil

class HeaterModel:BaseDeviceModel(){

    /**
     * Receives switch, mode, key study and key name updates for both device kinds; it is set only
     * through setListener.
     */
    private var currencyListener:OnCurrencyListener? = null
    /**
     * Receives temperatures only while the held bean is a Device17; if it is unset, those readings
     * are dropped.
     */
    private var heaterOrdinaryListener:OnHeaterOrdinaryListener? = null
    /**
     * Receives temperatures only while the held bean is a Device17_s2, including temp and
     * temperatureMax.
     */
    private var heaterEnhanceListener:OnHeaterEnhanceListener? = null
    private var deviceAdditionalUtil:DeviceAdditionalUtil? = null
    /**
     * IR mode flag; it is false until the database, a type 103 event or swtichType sets it, and is
     * replayed to onModeType on every state push.
     */
    private var currentMode:Boolean = false

    fun setListener(baseBean:BaseBean,currencyListener:OnCurrencyListener) {
        this.baseBean = baseBean
        this.currencyListener = currencyListener
        getHeaterModeAndStduyState()
    }

    fun setHeaterOrdinaryListener(heaterOrdinaryListener:OnHeaterOrdinaryListener) {
        this.heaterOrdinaryListener = heaterOrdinaryListener
    }

    fun setHeaterEnhanceListener(heaterEnhanceListener:OnHeaterEnhanceListener) {
        this.heaterEnhanceListener = heaterEnhanceListener
    }

    override fun initListener(resultEvent: ResultEvent) {
        super.initListener(resultEvent)
        val obj = resultEvent.obj
        // 9 and 252 carry device state updates, 103 carries the loaded additional info
        when(resultEvent.type) {
            9 -> result(obj as BaseBean)
            252 -> result(obj as BaseBean)
            103 -> saveHeaterModeAndStduyState(obj as AdditionalInfoBean)
        }
    }

    /**
     * Beans with another serial number are ignored; a match replaces the held bean outright, so
     * later control calls build on the newest reported state.
     */
    private fun result(baseBean: BaseBean) {
        if(baseBean.sn==this.baseBean?.sn){
            this.baseBean = baseBean
            resolutionBeanState()
        }
    }

    /**
     * Both device kinds push switch state, the cached currentMode and the six key study flags;
     * only the temperature callback differs by type. A bean of any other type produces no
     * callbacks.
     */
    private fun resolutionBeanState() {
        if (baseBean is Device17) {
            val device17 = this.baseBean as Device17
            heaterOrdinaryListener?.onTemp(device17.isOnline,device17.ambientTemp)
            currencyListener?.onSwitchState(device17.isOnState)
            currencyListener?.onModeType(currentMode)
            currencyListener?.onStudyState(device17.isKeyOneState,device17.isKeyTwoState,device17.isKeyThreeState,device17.isKeyFourState,device17.isKeyFiveState,device17.isKeySixState)
        }else if (baseBean is Device17_s2) {
            val device17_s = this.baseBean as Device17_s2
            heaterEnhanceListener?.onTemp(device17_s.isOnline,device17_s.temp,device17_s.ambientTemp,device17_s.temperatureMax)
            currencyListener?.onSwitchState(device17_s.isOnState)
            currencyListener?.onModeType(currentMode)
            currencyListener?.onStudyState(device17_s.isKeyOneState,device17_s.isKeyTwoState,device17_s.isKeyThreeState,device17_s.isKeyFourState,device17_s.isKeyFiveState,device17_s.isKeySixState)
        }
    }

    /**
     * This runs on a cached pool thread, so the callbacks here arrive off the caller's thread.
     * With no stored record, loading is shown and currentMode keeps its value until the type 103
     * reply reaches saveHeaterModeAndStduyState, which hides it. The load request and a first
     * state push happen in either case.
     */
    private fun getHeaterModeAndStduyState() {
        Tool_ThreadPool.getCachedThreadPool().execute {
            val heaterAdditionalInfoBean = PriroliaDBOperation.getInstance().queryHeater(baseBean?.sn)
            if(heaterAdditionalInfoBean==null) {
                currencyListener?.showLoading()
            }else {
                this.currentMode = heaterAdditionalInfoBean.isIr
            }
            PublicCmd.getInstance().receiveDeviceAdditionalInfoLoad(baseBean?.sn)
            resolutionBeanState()
        }
    }

    /**
     * The additional info is parsed on a pool thread. A null parse result gives mode false and
     * empty strings for all six names. With no held bean the method returns before hideLoading is
     * reached.
     */
    private fun saveHeaterModeAndStduyState(additionalInfoBean:AdditionalInfoBean) {
        if(deviceAdditionalUtil==null) {
            deviceAdditionalUtil = DeviceAdditionalUtil()
        }
        val base = baseBean ?: return
        Tool_ThreadPool.getCachedThreadPool().execute {
            val heaterAdditionalInfoBean = deviceAdditionalUtil?.analysisHeater(base.sn,additionalInfoBean)
            this.currentMode = heaterAdditionalInfoBean?.isIr?:false
            currencyListener?.onModeType(currentMode)
            currencyListener?.onIRState(heaterAdditionalInfoBean?.name0?:"",heaterAdditionalInfoBean?.name1?:"",heaterAdditionalInfoBean?.name2?:"",heaterAdditionalInfoBean?.name3?:"",heaterAdditionalInfoBean?.name4?:"",heaterAdditionalInfoBean?.name5?:"")
            currencyListener?.hideLoading()
        }
    }

    /**
     * Code type 2 is a power command, and the on flag is enabled alongside the wanted state. The
     * held bean keeps this isOnState until the next matching update replaces it.
     */
    fun power(isOn:Boolean) {
        if (baseBean is Device17) {
            val device17 = this.baseBean as Device17
            device17.codeType = 2
            device17.setOnEnable(true)
            device17.isOnState = isOn
            PublicControl.getInstance().control(device17)
        }else if (baseBean is Device17_s2) {
            val device17_s = this.baseBean as Device17_s2
            device17_s.codeType = 2
            device17_s.setOnEnable(true)
            device17_s.isOnState = isOn
            PublicControl.getInstance().control(device17_s)
        }
    }

    /**
     * Code type 4 enables study only for the key whose number equals currentKey. For example, 3
     * sets only the third flag, and a value outside 1 to 6 clears all six. onSendSuccess fires
     * right after control returns, without waiting for a device event.
     */
    fun studyKey(currentKey:Int) {
        if (baseBean is Device17) {
            val device17 = this.baseBean as Device17
            device17.codeType = 4
            device17.setKeyOneStudyEnable(currentKey==1)
            device17.setKeyTwoStudyEnable(currentKey==2)
            device17.setKeyThreeStudyEnable(currentKey==3)
            device17.setKeyFourStudyEnable(currentKey==4)
            device17.setKeyFiveStudyEnable(currentKey==5)
            device17.setKeySixStudyEnable(currentKey==6)
            PublicControl.getInstance().control(device17)

            currencyListener?.onSendSuccess()
        }else if (baseBean is Device17_s2) {
            val device17_s = this.baseBean as Device17_s2
            device17_s.codeType = 4
            device17_s.setKeyOneStudyEnable(currentKey==1)
            device17_s.setKeyTwoStudyEnable(currentKey==2)
            device17_s.setKeyThreeStudyEnable(currentKey==3)
            device17_s.setKeyFourStudyEnable(currentKey==4)
            device17_s.setKeyFiveStudyEnable(currentKey==5)
            device17_s.setKeySixStudyEnable(currentKey==6)
            PublicControl.getInstance().control(device17_s)
            currencyListener?.onSendSuccess()
        }
    }

    /**
     * This sends the same study command, but first saves the name under name(currentKey-1). For
     * example, key 1 is stored as name0, one of the slots that onIRState later reports in key
     * order.
     */
    fun studyKey(currentKey:Int,name:String) {
        if (baseBean is Device17) {
            val device17 = this.baseBean as Device17
            device17.codeType = 4
            device17.setKeyOneStudyEnable(currentKey==1)
            device17.setKeyTwoStudyEnable(currentKey==2)
            device17.setKeyThreeStudyEnable(currentKey==3)
            device17.setKeyFourStudyEnable(currentKey==4)
            device17.setKeyFiveStudyEnable(currentKey==5)
            device17.setKeySixStudyEnable(currentKey==6)
            PublicCmd.getInstance().receiveDeviceAdditionalInfoSave(baseBean?.sn, mapOf(Pair("name${currentKey-1}",name)))
            PublicControl.getInstance().control(device17)
            currencyListener?.onSendSuccess()
        }else if(baseBean is Device17_s2) {
            val device17_s = baseBean as Device17_s2
            device17_s.codeType = 4
            device17_s.setKeyOneStudyEnable(currentKey==1)
            device17_s.setKeyTwoStudyEnable(currentKey==2)
            device17_s.setKeyThreeStudyEnable(currentKey==3)
            device17_s.setKeyFourStudyEnable(currentKey==4)
            device17_s.setKeyFiveStudyEnable(currentKey==5)
            device17_s.setKeySixStudyEnable(currentKey==6)
            PublicCmd.getInstance().receiveDeviceAdditionalInfoSave(baseBean?.sn, mapOf(Pair("name${currentKey-1}",name)))
            PublicControl.getInstance().control(device17_s)
            currencyListener?.onSendSuccess()
        }
    }

    /**
     * Code type 3 triggers a key. As in studyKey, only the flag equal to currentKey is set, and no
     * listener is notified.
     */
    fun controlKey(currentKey:Int) {
        if (baseBean is Device17) {
            val device17 = this.baseBean as Device17
            device17.codeType = 3
            device17.setKeyOneControlEnable(currentKey==1)
            device17.setKeyTwoControlEnable(currentKey==2)
            device17.setKeyThreeControlEnable(currentKey==3)
            device17.setKeyFourControlEnable(currentKey==4)
            device17.setKeyFiveControlEnable(currentKey==5)
            device17.setKeySixControlEnable(currentKey==6)
            PublicControl.getInstance().control(device17)
        }else if(baseBean is Device17_s2) {
            val device17_s = baseBean as Device17_s2
            device17_s.codeType = 3
            device17_s.setKeyOneControlEnable(currentKey==1)
            device17_s.setKeyTwoControlEnable(currentKey==2)
            device17_s.setKeyThreeControlEnable(currentKey==3)
            device17_s.setKeyFourControlEnable(currentKey==4)
            device17_s.setKeyFiveControlEnable(currentKey==5)
            device17_s.setKeySixControlEnable(currentKey==6)
            PublicControl.getInstance().control(device17_s)
        }
    }

    /**
     * The IR flag is saved under "ir" as "1" or "0", and the listener is updated at once instead
     * of waiting for a type 103 reply.
     */
    fun swtichType(isHas:Boolean) {
        PublicCmd.getInstance().receiveDeviceAdditionalInfoSave(baseBean?.sn, mapOf(Pair("ir",if(isHas) "1" else "0")))
        this.currentMode = isHas
        currencyListener?.onModeType(isHas)
    }

    /**
     * Only the name is saved, with key 1 stored as name0. No control command is sent and no
     * listener is told.
     */
    fun changeKeyName(name:String,key:Int) {
        PublicCmd.getInstance().receiveDeviceAdditionalInfoSave(baseBean?.sn, mapOf(Pair("name${key-1}",name)))
    }

    /**
     * Callbacks from getHeaterModeAndStduyState and saveHeaterModeAndStduyState arrive on a pool
     * thread.
     */
    interface OnCurrencyListener {
        /**
         * Arguments follow key order, taken from name0 through name5 of the parsed additional
         * info.
         */
        fun onIRState(name1:String,name2:String,name3:String,name4:String,name5:String,name6:String)
        fun onStudyState(key1:Boolean,key2:Boolean,key3:Boolean,key4:Boolean,key5:Boolean,key6:Boolean)
        fun onSwitchState(isOn:Boolean)
        fun onSendSuccess()
        fun showLoading()
        fun hideLoading()
        fun onModeType(type:Boolean)
    }

    interface OnHeaterOrdinaryListener {
        fun onTemp(isOnline:Boolean,temp:Int)
    }

    interface OnHeaterEnhanceListener {
        fun onTemp(isOnline:Boolean,temp:Int,roomTemp:Int,temperatureMax:Int)
    }
}
