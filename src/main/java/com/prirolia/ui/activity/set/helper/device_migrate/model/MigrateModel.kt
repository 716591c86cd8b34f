/*
 * Connects the device migration screens to local storage and the server. It builds
 * gateway-with-children groups from the user's stored devices, sends CMD84_DeviceMove commands,
 * and turns incoming results into the same group shape. Commands from query, cancel, move and
 * receive go out through PublicConnectServer, and their answers arrive later through initListener,
 * which forwards them to the single OnMigrateListener. Results that arrive before
 * setMigrateListener is called are dropped.
 */
package com.prirolia.ui.activity.set.helper.device_migrate.model

import android.util.Log

import com.prirolia.BaseDeviceModel
import com.prirolia.bean.SnInfo
import com.prirolia.database.PriroliaDBOperation
import com.prirolia.protocol.cmd.client.CMD84_DeviceMove
import com.prirolia.protocol.cmd.server.CMD85_DeviceMoveResult
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.ErrorBean
import com.prirolia.sdk.bean.RoomBean
import com.prirolia.sdk.event.ResultEvent
import com.prirolia.sdk.means.PublicConnectServer
import com.prirolia.sdk.means.PublicDeviceConvert
import com.prirolia.utils.Tool_SharePreference

class MigrateModel : BaseDeviceModel() {
    private var listener: OnMigrateListener? = null
    fun setMigrateListener(listener: OnMigrateListener) {
        this.listener = listener
    }
    override fun initListener(event: ResultEvent) {
        event.run {
            when (type) {
                133 -> {
                    val obj2 = obj
                    if (obj2 is CMD85_DeviceMoveResult) {
                            Log.e("zl", obj2.act)
                            Log.e("zl", obj2.deviceids.toString())
                            // Groups returned devices by parent. A device whose sn starts with
                            // "00" becomes a group head, and each device whose pid equals that sn
                            // joins its list, so pid "00A1" lands under sn "00A1". Devices with no
                            // matching head are left out, and every group here has a non-null
                            // list.
                            val devices = obj2.devices?.map { PublicDeviceConvert.getInstance().convertBean(it) }
                            val wans = devices?.filter { it.sn.substring(0, 2) == "00" }
                            val snInfos = arrayListOf<SnInfo<BaseBean, List<BaseBean>>>()
                            wans?.forEach {wan->
                                val nodes = devices.filter { it.pid != null && it.pid == wan.sn }
                                snInfos.add(SnInfo(wan, nodes))
                            }
                            // A missing transfer code is passed on as an empty string so that the
                            // listener's non-null parameter holds.
                            listener?.transfercode(obj2.act,obj2.transfercode ?: "",snInfos)
                        }
                }
                255 -> {
                    val obj2 = obj
                    if (obj2 is ErrorBean) {
                        listener?.error(obj2.code)
                    }
                }
            }
        }
    }

    fun getWanInfo():List<SnInfo<BaseBean,List<BaseBean>>>{
        val list = PriroliaDBOperation.getInstance().queryBaseList(Tool_SharePreference.getUserName())
        //网关类设备，带子设备
        val wans = list.filter {
            it.type == 9 || it.type == 14 || it.type == 50 || it.type == 45 || (it.sn.substring(0,2) == "00" && it.type == 1)
        }
        //不带子设备的独立设备
        val nodes = list.filter {
            it.type == 32 || it.type == 255 || it.type == 254 || (it.sn.substring(0,2) == "00" && it.type == 25)
        }
        // Gateways come first, each with its children found by pid across the full stored list,
        // which may be empty. Standalone devices follow with a null list, which MigrateAdapter
        // reads as having no children. A device matching neither filter appears only as some
        // gateway's child, or not at all.
        val snInfos = arrayListOf<SnInfo<BaseBean,List<BaseBean>>>()
        wans.forEach {wan->
            val list = list.filter { it.pid != null && it.pid == wan.sn }
            snInfos.add(SnInfo(wan,list))
        }
        nodes.forEach {
            snInfos.add(SnInfo(it,null))
        }
        return snInfos
    }

    fun getRoom(): ArrayList<RoomBean>{
        return  PriroliaDBOperation.getInstance().queryRoomList(Tool_SharePreference.getUserName())
    }

    fun query(){
        PublicConnectServer.getInstance().send(CMD84_DeviceMove("query",null,null,null))
    }
    fun cancel(){
        PublicConnectServer.getInstance().send(CMD84_DeviceMove("cancel",null,null,null))
    }
    /**
     * Sends the chosen identifiers with the "send" action; the answer comes back through
     * initListener.
     */
    fun move(list:List<String>){
        PublicConnectServer.getInstance().send(CMD84_DeviceMove("send",list,30))
    }

    fun receive(psw:String, roomId:String, roomName:String){
        Log.e("zl",roomId+","+roomName)
        PublicConnectServer.getInstance().send(CMD84_DeviceMove("receive",psw, roomId, roomName))
    }
    interface OnMigrateListener{
        fun transfercode(act:String,code:String,list:ArrayList<SnInfo<BaseBean,List<BaseBean>>>)
        fun error(code:Int)
    }
}
