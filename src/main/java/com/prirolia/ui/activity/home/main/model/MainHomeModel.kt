/*
 * Keeps the home screen's rooms, devices and favourites in step with results from the device SDK.
 * Results arrive in initListener, sorted by event type. Each handler writes to the local database
 * on a cached thread pool and then calls init. init rebuilds the room list from the database and
 * passes it to the home listener, and passes the favourite list to the love listener. Requests go
 * out through PublicCmd, and their answers come back later as events along the same path.
 * Callbacks from init run on a pool thread, and a listener that is not yet set is skipped.
 */
package com.prirolia.ui.activity.home.main.model

import android.content.Context
import android.text.TextUtils
import com.prirolia.BaseDeviceModel
import com.prirolia.config.camerays.YSconfig
import com.prirolia.database.PriroliaDBOperation
import com.prirolia.memory.MemoryUtil
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.ErrorBean
import com.prirolia.sdk.bean.RoomBean
import com.prirolia.sdk.bean.device.DeviceFF
import com.prirolia.sdk.event.ResultEvent
import com.prirolia.sdk.interf.PublicCmd
import com.prirolia.sdk.tool.Tool_ThreadPool
import com.prirolia.utils.DeviceInfoSupplyUtil
import com.prirolia.utils.DeviceStateManage
import com.prirolia.utils.Tool_SharePreference
import com.prirolia.utils.Tool_Utlis
import com.videogo.openapi.EZOpenSDK
import org.greenrobot.eventbus.EventBus
import java.util.Collections

class MainHomeModel : BaseDeviceModel() {
    private var listener: MainHomeModel.OnHomeListener? = null
    /**
     * Only the camera branch of deleteDevice reads this; while it is null, that branch does
     * nothing.
     */
    private var context:Context? = null
    /**
     * Told of renames and deletes before the database changes.
     */
    var wanDetailsListener: MainHomeModel.OnWanDetailsListener? = null
    private var loveListener: MainHomeModel.OnLoveListener? = null

    interface OnHomeListener {
        fun onDatas(datas: List<RoomBean>)
        fun onRoomDeleteResult()
        fun onDeviceModifyResult()
        fun onDeviceNameRepeat()
        fun onError(code: Int)
        fun onDeviceDeleteResult()
        fun onDeviceAddResult()
        fun onRoomAddResult()
        fun onCommonAddResult()
        fun onShuntExists(type: Int)
    }
    interface OnWanDetailsListener{
        fun modify(base: BaseBean)
        fun delete(base: BaseBean)
    }
    interface OnLoveListener {
        fun onDatas(datas: MutableList<BaseBean>)
    }

    /**
     * Unlike setLoveListener, this does not call init, so no data is sent until the next refresh.
     */
    fun setHomeListener(context:Context,ls: MainHomeModel.OnHomeListener) {
        listener = ls
        this.context = context
    }

    /**
     * Calling init here loads favourites at once, and also re-sends rooms to the home listener if
     * one is set.
     */
    fun setLoveListener(ls: MainHomeModel.OnLoveListener) {
        loveListener = ls
        init()
    }

    /**
     * Several types share a handler: 13 and 15 add a device, 5 and 141 carry a full device list,
     * and 7, 9 and 252 refresh device state. Type 252 is also the type queryDeviceResult posts on
     * EventBus. Unlisted types are ignored.
     */
    override fun initListener(event: ResultEvent) {
        when (event.type) {
            13 -> addDeviceResult(event.obj as BaseBean)
            15 -> addDeviceResult(event.obj as BaseBean)
            17 -> deleteDeviceResult(event.obj as BaseBean)
            19 -> resultEditName(event.obj as BaseBean)
            5 -> queryDeviceResult(event)
            141 -> queryDeviceResult(event)
            106 -> addRoomResult(event.obj as RoomBean)
            108 -> deleteRoomResult(event.obj as RoomBean)
            107 -> modifyRoomResult(event.obj as RoomBean)
            105 -> queryRoomResult(event)
            109 -> sortRoomResult(event.obj as MutableList<RoomBean>)
            255 -> listener?.onError((event.obj as ErrorBean).code)
            39 -> addCommonResult()
            7 -> DeviceStateManage.deviceStateRefresh(event.obj as BaseBean)
            9 -> DeviceStateManage.deviceStateRefresh(event.obj as BaseBean)
            252 -> DeviceStateManage.deviceStateRefresh(event.obj as BaseBean)

            else -> {
            }
        }

    }

     /**
      * The lock covers only handing the task to the pool, so two rebuilds started close together
      * can still run at the same time.
      */
     @Synchronized fun init() {
        val threadPool = Tool_ThreadPool.getCachedThreadPool()
        threadPool.execute {
            val userName = Tool_SharePreference.getUserName()
             val roomList = PriroliaDBOperation.getInstance().queryRoomList(userName)
            val baseList = PriroliaDBOperation.getInstance().queryBaseList(userName)
            // Unassigned devices have both groupid and place empty. They are assigned to
            // roomList[0] in the order the database returns rooms, before the sort below. The
            // assignment is made in memory only and is never written back.
            if (roomList.size != 0) {
                // devices without a room go into the first room
                for (`val` in baseList) {
                    if (TextUtils.isEmpty(`val`.groupid) && TextUtils.isEmpty(`val`.place)) {
                        `val`.groupid = roomList[0].id
                        `val`.place = roomList[0].roomName
                    }
                }
            }
            // Rooms are shown in ascending sortidx order.
            if(roomList.size>1){
                Collections.sort(roomList) { room, t1 -> room.sortidx.compareTo(t1.sortidx) }
            }
            for (roomBean in roomList) {
                // Cleared first so repeated init calls do not duplicate devices in a room.
                roomBean.deviceList.clear()
                try {
                    // A device whose groupid matches no room id, for example one left behind by a
                    // deleted room, appears in no room.
                    val temp = baseList.filter { it.groupid == roomBean.id } as ArrayList

                    temp.forEach {
                        roomBean.deviceList.add(it)

                        val temp2 = roomBean.deviceList
                        // Re-sorting after each add leaves the room's devices in ascending sortidx
                        // order once the loop ends.
                        if(temp2.size>1){
                            Collections.sort(temp2, Comparator<BaseBean> { base: BaseBean, t1: BaseBean -> base.sortidx.compareTo(t1.sortidx) })
                        }

                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }


            }
            // The new list holds the same RoomBean objects that init built.
            val list2 = mutableListOf<RoomBean>()
            list2.addAll(roomList.toList())
            listener?.onDatas(list2)
            val loveList = PriroliaDBOperation.getInstance().queryLoveBaseList(userName)
            val list3 = mutableListOf<BaseBean>()
            list3.addAll(loveList.toList())
            val temp = handlerList(list3, baseList as ArrayList)
            loveListener?.onDatas(temp)
        }
    }


    /**
     * For each favourite, finds the first device in baseList with the same sn. A favourite with no
     * matching device is deleted from the favourite table. A matched favourite is returned as the
     * full device object, with the favourite's order copied onto it, and results are sorted
     * ascending by order. Example: favourites A (order 2), B (order 0) and C (no device) give C
     * deleted and a result of [B, A].
     */
    private fun handlerList(loveList: List<BaseBean>, baseList: List<BaseBean>): MutableList<BaseBean> {
        var list:ArrayList<BaseBean> = ArrayList()
        loveList.forEach {
            var i = -1
            for (q in baseList.indices) {
                if (it.sn == baseList[q].sn) {
                    i = q
                    break
                }
            }
            if(i==-1){
                PriroliaDBOperation.getInstance().delLoveBase(it.sn)//删除
            }else{
                var base = baseList[i];
                base.order = it.order
                list.add(base)
            }
        }

        if(list.size>1){
            Collections.sort(list, object :Comparator<BaseBean>{
                override fun compare(o1: BaseBean?, o2: BaseBean?): Int {
                    return o1!!.order.compareTo(o2!!.order)
                }
            })
        }

        return list
    }

    /**
     * Stores the rooms and then asks for the device list, so the view refreshes once the device
     * answer arrives rather than here.
     */
    private fun queryRoomResult(event: ResultEvent) {
        val threadPool = Tool_ThreadPool.getCachedThreadPool()
        threadPool.execute {
            val rooms = event.obj as ArrayList<RoomBean>
            val userName = Tool_SharePreference.getUserName()
            PriroliaDBOperation.getInstance().insertAllRoom(rooms, userName)
            getDeviceList()
        }
    }

    /**
     * Stores the full device list, then records gateway-type devices in MemoryUtil.gatewayMap. An
     * sn that is already in the map keeps its earlier entry. After init, if a device is currently
     * being controlled, its entry in the new list is supplied with extra info and re-posted as
     * event 252.
     */
    private fun queryDeviceResult(event: ResultEvent) {
        val threadPool = Tool_ThreadPool.getCachedThreadPool()
        threadPool.execute {
            val baseList = event.obj as ArrayList<BaseBean>
            val userName = Tool_SharePreference.getUserName()
            PriroliaDBOperation.getInstance().insertAllBase(baseList, userName)

            val temp = baseList.filter {
                it.type == 9 || it.type == 14 || it.type == 50 || it.type == 45
            }
             temp.forEach{
                 if (MemoryUtil.gatewayMap[it.sn] == null) {
                     MemoryUtil.gatewayMap[it.sn] = it
                 }
             }
            init()
            if (!TextUtils.isEmpty(MemoryUtil.getCurrentControDev())) {
                val sn = MemoryUtil.getCurrentControDev()
                for (bean in baseList) {
                    if (bean.sn == sn) {
                        // This factorycode, factorytype and factorysubtype combination is never
                        // re-posted.
                        if (bean.factorycode == 269 && bean.factorytype == 7 && bean.factorysubtype == 6) {
                            continue
                        }
                        bean.let {
                            val baseBean_temp = DeviceInfoSupplyUtil.supply(it)
                            if (baseBean_temp != null) {
                                EventBus.getDefault().post(ResultEvent(252, baseBean_temp))
                            }
                        }
                    }
                }

            }
        }
    }

    /**
     * The listener hears of the new room on the calling thread, before the database write and the
     * refresh.
     */
    private fun addRoomResult(room: RoomBean) {
        listener?.onRoomAddResult()
        val threadPool = Tool_ThreadPool.getCachedThreadPool()
        threadPool.execute {
            PriroliaDBOperation.getInstance().insertRoom(room, Tool_SharePreference.getUserName())
            init()

        }
    }

    /**
     * The whole room table is replaced by the incoming list, so rooms missing from it are dropped.
     */
    private fun sortRoomResult(rooms: MutableList<RoomBean>) {
        val threadPool = Tool_ThreadPool.getCachedThreadPool()
        threadPool.execute {

            val userName = Tool_SharePreference.getUserName()
            PriroliaDBOperation.getInstance().delAllRoom(userName)
            val obj = (rooms as ArrayList)
            PriroliaDBOperation.getInstance().insertAllRoom(obj, userName)
            init()
        }
    }


    /**
     * After the upsert this asks the remote side for devices, and the refresh then comes through
     * queryDeviceResult.
     */
    private fun modifyRoomResult(room: RoomBean) {
        val threadPool = Tool_ThreadPool.getCachedThreadPool()
        threadPool.execute {
            PriroliaDBOperation.getInstance().insertOrupdateRoom(room, Tool_SharePreference.getUserName())
            getDeviceList()
        }
    }


    /**
     * onRoomDeleteResult fires on the pool thread. The deleted room's devices keep their groupid,
     * so init shows them in no room.
     */
    private fun deleteRoomResult(room: RoomBean) {
        val threadPool = Tool_ThreadPool.getCachedThreadPool()
        threadPool.execute {
            PriroliaDBOperation.getInstance().delRoom(room.id)
            listener?.onRoomDeleteResult()
            init()
        }

    }

    private fun addCommonResult() {
        listener?.onCommonAddResult()
    }

    /**
     * Both listeners hear of the rename before the database is updated.
     */
    private fun resultEditName(baseBean: BaseBean) {
        wanDetailsListener?.modify(baseBean)
        listener?.onDeviceModifyResult()
        val threadPool = Tool_ThreadPool.getCachedThreadPool()
        threadPool.execute {
            PriroliaDBOperation.getInstance().updateBaseState(baseBean)
            init()
        }
    }
    /**
     * As with renames, listeners are told first and the stored device is removed afterwards.
     */
    private fun deleteDeviceResult(base: BaseBean) {
        wanDetailsListener?.delete(base)
        listener?.onDeviceDeleteResult()
        val threadPool = Tool_ThreadPool.getCachedThreadPool()
        threadPool.execute {
            PriroliaDBOperation.getInstance().delBase(base.sn)
            init()

        }
    }

    /**
     * An insert failure is only printed, and init still runs, so the view shows whatever the
     * database holds.
     */
    private fun addDeviceResult(baseBean: BaseBean) {
        listener?.onDeviceAddResult()
        val threadPool = Tool_ThreadPool.getCachedThreadPool()
        threadPool.execute {
            try {
                PriroliaDBOperation.getInstance().insertBase(baseBean, Tool_SharePreference.getUserName())
            } catch (e: Exception) {
                e.printStackTrace()
            }

            init()
        }
    }


    fun getDeviceList() {
        PublicCmd.getInstance().receiveDeviceList()
    }

    fun getRoomList() {
        PublicCmd.getInstance().receiveRoomGet()
    }

    fun addCommon(sn: String) {
        PublicCmd.getInstance().receiveNormalAdd(sn)
    }

    /**
     * An empty name is ignored. For type 251 with an 18-character sn, characters 2 to 15 name the
     * parent device and characters 16 to 17 are read as hex for the way number. For example, a
     * suffix of "0A" gives way 10 and saves {"Way10": name}. The device is then renamed, its
     * sortidx is forced to 6, and the change is sent.
     */
    fun modityDeviceName(base: BaseBean, name: String) {
        if (TextUtils.isEmpty(name)) {
            return
        }
        val threadPool = Tool_ThreadPool.getCachedThreadPool()
        threadPool.execute {
            if (base.type == 251 && base.sn.length == 18) {
                // the last two hex digits of the sn give the way number
                val sn = base.sn
                val sn2 = sn.substring(2, 16)
                val i = sn.substring(16, 18).toInt(16)
                changeName(sn2, i, name)
            }
            base.name = name
            base.sortidx = 6
            PublicCmd.getInstance().receiveDeviceModify(base)
        }
    }

    /**
     * The additional-info key is "Way" followed by the decimal way number.
     */
    fun changeName(sn: String?, way: Int, name: String) {
        val map = mapOf(Pair("Way" + way, name))
        PublicCmd.getInstance().receiveDeviceAdditionalInfoSave(sn, map)
    }

    /**
     * Type 32 is deleted directly. The type 255, subtype 2 DeviceFF camera is first checked with
     * the EZ cloud by uid and pwd. If the cloud reports it as added, it is removed there before
     * the local delete; otherwise it is deleted locally at once. Any token, query or cloud-delete
     * failure reports error 10. Types 1 to 3 are deleted only when no stored 18-character sn
     * contains "FB" plus this sn; otherwise onShuntExists is posted to the UI thread and nothing
     * is deleted.
     */
    fun deleteDevice(base: BaseBean) {
       if (base.type == 32) {
            PublicCmd.getInstance().receiveDeviceDelete(base.sn)
        }else if (base.type == 255 && base.subtype == 2 && base is DeviceFF) {
            context?.let {
                val YSconfig: YSconfig = YSconfig()
                // The SDK token is cleared before currentAccessToken is asked for one.
                EZOpenSDK.getInstance().setAccessToken(null)
                YSconfig.currentAccessToken(object : YSconfig.AccessTokenStateListener{
                    override fun fail(code: Int, msg: String) {
                        listener?.onError(10)
                    }

                    override fun success(accessToken: String) {
                        val sn:String =  base.uid
                        val pwd:String =  base.pwd
                        YSconfig.queryDevice(it,sn,pwd,object : YSconfig.DevcieQureyListener{
                            override fun callback(isOnline: Boolean, isAdd: Boolean) {
                                if (isAdd){
                                    val sn1:String = base.uid
                                    YSconfig.deleteDevice(sn1,object : YSconfig.YSDeleteDeviceListener{
                                        override fun success() {
                                            PublicCmd.getInstance().receiveDeviceDelete(base.sn)
                                        }
                                        override fun fail(code: Int, msg: String) {
                                            listener?.onError(10)
                                        }

                                    })
                                }else{
                                    PublicCmd.getInstance().receiveDeviceDelete(base.sn)
                                }
                            }

                            override fun fail(msg: String) {
                                listener?.onError(10)
                            }
                            override fun onConfig(list: MutableList<Int>) {

                            }
                        })
                    }
                })
            }
        }else if (base.type == 1 || base.type == 2 || base.type == 3) {
            val threadPool = Tool_ThreadPool.getCachedThreadPool()
            threadPool.execute {
                val baseList = PriroliaDBOperation.getInstance().queryBaseList(Tool_SharePreference.getUserName())
                // shunt devices carry "FB" followed by this device's sn
                val collect = baseList.filter { it ->
                    (it.sn.length == 18 && it.sn.contains("FB" + base.sn))
                }
                if (collect.size > 0){
                    Tool_Utlis.runOnUIThread { listener?.onShuntExists(base.type) }
                }else{
                    PublicCmd.getInstance().receiveDeviceDelete(base.sn)
                }
            }

        } else {
            PublicCmd.getInstance().receiveDeviceDelete(base.sn)
        }
    }

    /**
     * The new favourite's order is the current favourite count, so it sorts last. For example,
     * with three favourites it gets order 3. The database work runs on the calling thread.
     */
    fun addLove(base: BaseBean) {
        val name = Tool_SharePreference.getUserName()
        base.order = PriroliaDBOperation.getInstance().queryLoveBaseCount(name)
        PriroliaDBOperation.getInstance().insertLoveBase(base, name)
        init()
    }

    /**
     * init drops the favourite from the love list and re-sends rooms.
     */
    fun delLove(base: BaseBean) {
        PriroliaDBOperation.getInstance().delLoveBase(base.sn)
        init()
    }

    /**
     * True when any stored favourite has the same sn. This reads the database on the calling
     * thread.
     */
    fun isExistLove(bean: BaseBean): Boolean {
        val name = Tool_SharePreference.getUserName()
        val loveBaseList = PriroliaDBOperation.getInstance().queryLoveBaseList(name)
        var i = -1

        for (q in loveBaseList.indices) {
            if (loveBaseList[q].sn!! == bean.sn) {
                i = q
                break
            }
        }

        return i != -1
    }
}
