/*
 * Manages the numbered password slots of a serial door lock through two channels. One channel is
 * the device's additional-info store. loadData requests it, the type-103 reply is parsed into
 * triples for onPwdList, and save and delete write or clear "pwd_<n>" entries. The other channel
 * is direct commands. Each one works only when baseBean is a Device26, stamps a state code and its
 * fields onto tran_uart_door(), and sends the whole device through PublicControl.
 * setPageStateListener must set baseBean first, or requests go out with a null sn and commands do
 * nothing.
 */
package com.prirolia.ui.activity.fdevice.door.model

import com.prirolia.BaseDeviceModel
import com.prirolia.sdk.bean.AdditionalInfoBean
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.Device26
import com.prirolia.sdk.event.ResultEvent
import com.prirolia.sdk.interf.PublicCmd
import com.prirolia.sdk.interf.PublicControl
import com.prirolia.utils.DeviceAdditionalUtil

class Door_Uart_Psw_model:BaseDeviceModel(){
    private var deviceAdditionalUtil:DeviceAdditionalUtil?=null//拓展数据
    private var listener:OnListener?=null

    var isBle = false

    fun setPageStateListener(base: BaseBean, listener:OnListener){
        baseBean = base
        this.listener = listener
    }

    override fun initListener(event: ResultEvent) {
        super.initListener(event)
        val any = event.obj

        if(event.type == 103){
            if(deviceAdditionalUtil==null)deviceAdditionalUtil = DeviceAdditionalUtil()
            // If parsing yields null, the listener is not called; the cast throws if the payload
            // is not an AdditionalInfoBean.
            val list = deviceAdditionalUtil?.analysisDoor_Uart_pwdinfo(any as AdditionalInfoBean)?:return
            listener?.onPwdList(list)
        }
    }

    fun loadData(){
        PublicCmd.getInstance().receiveDeviceAdditionalInfoLoad(baseBean?.sn)
    }

    fun saveIteminfo(serialNumber: Int,psw:String,time:String){
        val map_e: HashMap<String, String> = HashMap()
        // For example, serialNumber 3, psw "1234" and time "t" store the key "pwd_3" with the
        // value "1234_t".
        map_e["pwd_$serialNumber"] = "${psw}_$time"
        PublicCmd.getInstance().receiveDeviceAdditionalInfoSave(baseBean?.sn,map_e)
    }

    fun delIteminfo(serialNumber: Int){
        val map_e: HashMap<String, String> = HashMap()
        // A delete sends the slot's key with an empty value.
        map_e["pwd_$serialNumber"] = ""
        PublicCmd.getInstance().receiveDeviceAdditionalInfoDelete(baseBean?.sn,map_e)
    }

    fun syncTime(year:Int,month:Int,day:Int,hour:Int,minute:Int){
        val base = baseBean
        // For any base that is not a Device26, nothing is sent and no error is raised.
        if(base is Device26){
            val ftv = base.tran_uart_door()
            // State 12 carries only the date and time fields, with no slot number.
            ftv.state = 12
            ftv.year = year
            ftv.month = month
            ftv.day = day
            ftv.hour = hour
            ftv.minute = minute
            PublicControl.getInstance().control(base)
        }
    }

    fun setPsw(psw:String,serialNumber: Int){
        val base = baseBean
        if(base is Device26){
            val ftv = base.tran_uart_door()
            // State 8 carries the slot number and the new password.
            ftv.state = 8
            ftv.serialNumber = serialNumber
            ftv.password = psw
            PublicControl.getInstance().control(base)
        }
    }

    fun delPsw(serialNumber: Int){
        val base = baseBean
        if(base is Device26){
            val ftv = base.tran_uart_door()
            // State 9 carries only the slot number.
            ftv.state = 9
            ftv.serialNumber = serialNumber
            PublicControl.getInstance().control(base)
        }
    }

    fun setTakeEffect(serialNumber: Int,year:Int,month:Int,day:Int,hour:Int,minute:Int){
        val base = baseBean
        if(base is Device26){
            val ftv = base.tran_uart_door()
            // This command carries the same slot and date fields as setInvalid and differs from it
            // only in state 10.
            ftv.state = 10
            ftv.serialNumber = serialNumber
            ftv.year = year
            ftv.month = month
            ftv.day = day
            ftv.hour = hour
            ftv.minute = minute
            PublicControl.getInstance().control(base)
        }
    }

    fun setInvalid(serialNumber: Int,year:Int,month:Int,day:Int,hour:Int,minute:Int){
        val base = baseBean
        if(base is Device26){
            val ftv = base.tran_uart_door()
            // This command is identical to setTakeEffect except for state 11.
            ftv.state = 11
            ftv.serialNumber = serialNumber
            ftv.year = year
            ftv.month = month
            ftv.day = day
            ftv.hour = hour
            ftv.minute = minute
            PublicControl.getInstance().control(base)
        }
    }

    interface OnListener{
        fun onPwdList(list:List<Triple<Int,String,String>>)
    }
}
