/*
 * Backs the page for sockets held as Device23_s10001 or Device23_s10004. It reports on/off and
 * temperature for Device23_s10001 beans on attach and after each type-9 update with the same
 * serial number. Gateway commands look up the gateway in MemoryUtil.gatewayMap by the device's pid
 * and do nothing if none is found. Other commands either change fields and a flag on the stored
 * bean and send it through PublicControl, or pass the value to PublicControl_Ble.
 */
package com.prirolia.ui.activity.device.socket.model

import com.prirolia.BaseDeviceModel
import com.prirolia.memory.MemoryUtil
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.Device23_s10001
import com.prirolia.sdk.bean.device.Device23_s10004
import com.prirolia.sdk.event.ResultEvent
import com.prirolia.sdk.interf.PublicControl
import com.prirolia.sdk.interf.PublicControl_Ble

class Socket_s10001_s10002_Model : BaseDeviceModel() {

    private var listener: OnTimerPlugStateListener? = null
    private var gateWayBean:BaseBean?=null

    fun setCurrentPageListener(base: BaseBean, listener: OnTimerPlugStateListener) {
        this.baseBean = base
        this.listener = listener
        refresh()
        // Only subtype 10004 reads its state through the gateway on attach.
        if(base.subtype==10004){
            readState()
        }

    }

    override fun initListener(event: ResultEvent) {
        super.initListener(event)
        val obj = event.obj
        val type = event.type

        if (type == 9) {
            // Only type-9 events update the stored device here; every other event goes only to the
            // base class.
            result(obj)
        }
    }

    private fun result(obj:Any?) {
        if (obj !is BaseBean) {
            return
        }

        val base = obj

        // Beans with a different sn are ignored, so one model follows one device.
        if (base.sn != baseBean?.sn) {
            return
        }

        this.baseBean = base
        refresh()
    }

    fun readState(){
        val pid=baseBean?.pid
        // The lookup result stays in gateWayBean; if it is null, no command is sent.
        gateWayBean= MemoryUtil.gatewayMap.get(baseBean?.pid)
        if(gateWayBean!=null){
            PublicControl.getInstance().con32_readState(gateWayBean,baseBean?.sn)
        }
    }

    private fun refresh(){
        val baseBean_s10001 = baseBean
        // Only Device23_s10001 beans reach the listener; any other bean gives no callback.
        if(baseBean_s10001 is Device23_s10001){
            listener?.onState(baseBean_s10001.isOn,baseBean_s10001.temp)
        }
    }

    fun setSwitch(isOn:Boolean){
        val base=baseBean
        if(base is Device23_s10001){
            base.isOn=isOn
            PublicControl.getInstance().control(base)
        }
        // This check runs separately from the one above, not as an else branch.
        if(base is Device23_s10004){
            base.isOn=isOn
            // Each command writes its own flag value before sending: 0 for a switch on s10004, -1
            // for temperature, -2 for the default state.
            base.flag=0
            PublicControl.getInstance().control(base)
        }

    }

    fun setTemp(temp:Int){
        val base=baseBean
        if(base is Device23_s10001){
            base.flag=-1
            base.temp=temp
            PublicControl.getInstance().control(base)
        }

    }

    fun setDefalut(state:Int){
        val base=baseBean
        if(base is Device23_s10001){
            base.flag=-2
            base.defalut_state=state
            PublicControl.getInstance().control(base)
        }

    }

    fun setSwitch_ble(isOn:Boolean){
        val base=baseBean
        if(base is Device23_s10001){
            // Unlike setSwitch, this leaves isOn on the bean unchanged; the BLE call takes the
            // value directly.
            PublicControl_Ble.getInstance().con23_control(base,isOn)
        }

    }

    fun setDefalut_ble(state:Int){
        val base=baseBean
        if(base is Device23_s10001){
            base.defalut_state=state
            PublicControl_Ble.getInstance().con23_setDefaultPowerStatus(base,state)
        }

    }

    fun setTemp_ble(temp:Int){
        val base=baseBean
        if(base is Device23_s10001){
            base.temp=temp
            PublicControl_Ble.getInstance().con23_setMaxTemp(base,temp)
        }
    }

    fun pair(){
        val base=baseBean
        if(base!=null){
            // Unlike readState, this does not keep the gateway in gateWayBean.
            val gateway=MemoryUtil.gatewayMap.get(base.pid)
            if(gateway!=null){
                PublicControl.getInstance().con32_pair(gateway,baseBean?.sn)
            }
        }
    }

    fun pair_ble(){
        // The stored bean is passed without a type or null check.
        PublicControl_Ble.getInstance().con_pair(baseBean)
    }


    interface OnTimerPlugStateListener {
        fun onState(isOn:Boolean,temp:Int)

    }


}
