/*
 * Gathers the data needed to add a device: the current Wi-Fi network with any saved password, the
 * user's rooms, and the gateways that fit a serial number. Each result goes to the listener set by
 * setConfigInfoListener. Database lookups run on a cached thread pool, so most callbacks arrive
 * off the caller's thread. roomList and centerList are emptied on the caller's thread and then
 * replaced by the background query result, and the select methods only check whether they are
 * empty.
 */
package com.prirolia.ui.activity.set.add.model

import android.app.Activity
import android.content.Context
import android.net.wifi.WifiInfo
import android.text.TextUtils
import android.view.View
import com.prirolia.BaseDeviceModel
import com.prirolia.bean.WifiBean
import com.prirolia.database.PriroliaDBOperation
import com.prirolia.interfaces.SimpleOnConfigInfoListener
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.RoomBean
import com.prirolia.sdk.tool.Tool_ThreadPool
import com.prirolia.utils.Tool_SharePreference
import com.prirolia.utils.Tool_Utlis
import com.prirolia.utils.Tool_WIFIManager

class ConfigInfoModel : BaseDeviceModel() {
    private var context: Context? = null
    private var listener: SimpleOnConfigInfoListener? = null
    /**
     * Volatile because the pool thread assigns this field and the select methods read it on the
     * caller's thread.
     */
    @Volatile
    var centerList: MutableList<BaseBean> = ArrayList()
    @Volatile
    var roomList: MutableList<RoomBean> = ArrayList()


    fun setConfigInfoListener(context: Context, li: SimpleOnConfigInfoListener) {
        this.context = context
        this.listener = li
    }

    fun searchWIFI() {
        val wifiManager = Tool_WIFIManager()
        // Falls back to the shared context when setConfigInfoListener has not been called.
        val ctx = context ?: Tool_Utlis.context
        if (!wifiManager.isWifi(ctx)) {
            listener?.resultNoWifi()
            return
        }
        val systemWifiInfo = wifiManager.getWifiInfoO(ctx)
        val wifiBeen = wifiManager.getWifiInfo(ctx)
        // If either source gives an empty SSID, the method returns without any callback.
        if (TextUtils.isEmpty(systemWifiInfo.ssid) || TextUtils.isEmpty(wifiBeen.ssid)) {
            return
        }
        // The password starts empty, so a network with no saved record, or one with an empty saved
        // password, is reported with an empty string.
        wifiBeen.pwd = ""
        Tool_ThreadPool.getCachedThreadPool().execute {
            PriroliaDBOperation.getInstance().queryWifi(wifiBeen.ssid).also {
                if (it != null && !TextUtils.isEmpty(it.pwd)) {
                    wifiBeen.pwd = it.pwd
                } else {
                    wifiBeen.pwd = ""
                }
            }
            listener?.wifiInfo(
                systemWifiInfo,
                wifiBeen.ssid,
                wifiBeen.pwd,
                wifiBeen.bssid,
                wifiBeen.ip,
                wifiBeen.cipherType, wifiBeen.networkId
            )
        }
    }

    fun searchRoom(isDefaultRoom: Boolean = true) {
        // Emptied first, so selectRoom reports no rooms until the background query assigns the new
        // list.
        roomList = ArrayList()
        Tool_ThreadPool.getCachedThreadPool().execute {
            PriroliaDBOperation.getInstance()
                .queryRoomList(Tool_SharePreference.getUserName()).also {
                    if (it.size > 1) {
                        // Sorts ascending by sortidx; a null sortidx throws here on the pool
                        // thread and no callback is sent.
                        it.sortWith(Comparator { o1, o2 -> o1.sortidx!!.compareTo(o2.sortidx!!) })
                    }
                    if (it.size == 0) {
                        listener?.resultNoRoom()

                    } else {
                        roomList = it
                        // The first room after sorting is the default; for example, sortidx values
                        // 3, 1, 2 report the room with 1.
                        if (isDefaultRoom && it.size > 0) {
                            listener?.roomInfo(it[0].id, it[0].roomName)
                        }
                    }
                }
        }
    }

    fun searchRoom(room: RoomBean?) {
        roomList = ArrayList()
        Tool_ThreadPool.getCachedThreadPool().execute {
            PriroliaDBOperation.getInstance()
                .queryRoomList(Tool_SharePreference.getUserName()).also {
                    if (it.size > 1) {
                        it.sortWith(Comparator { o1, o2 -> o1.sortidx!!.compareTo(o2.sortidx!!) })
                    }
                    if (it.size == 0) {
                        listener?.resultNoRoom()

                    } else {
                        roomList = it
                        // With no room given, the first sorted room is reported; otherwise only
                        // rooms whose id matches are reported, and no callback is sent if none
                        // match.
                        if (room == null) {
                            if (it.size > 0) {
                                listener?.roomInfo(it[0].id, it[0].roomName)
                            }
                        } else {
                            if (it.size > 0) {
                                for (r in it) {
                                    if (r.id == room.id) {
                                        listener?.roomInfo(r.id, r.roomName)
                                    }
                                }
                            }
                        }


                    }
                }
        }
    }

    fun searchGateWay(sn: String) {
        centerList = ArrayList()
        Tool_ThreadPool.getCachedThreadPool().execute {
            val all = PriroliaDBOperation.getInstance().queryBaseList(Tool_SharePreference.getUserName())

            if (all.isEmpty()) {
                listener?.resultNoGateWay()

            } else {
                val list2: List<BaseBean>
                // The first two hex digits of the serial number give the device type
                val lastType = sn.substring(0, 2)
                // The first two characters are read as hex; for example, "2C" gives 44, which
                // keeps only online records of type 45, whether or not they are centers. Non-hex
                // characters throw NumberFormatException.
                if (Integer.parseInt(lastType, 16) == 44) {
                    list2 = all.filter { it != null && it.isOnline && it.type == 45 }

                } else {
                    // Needs at least six characters; characters 2 to 5 are upper-cased, so "5359"
                    // matches in either case.
                    val newSN = sn.substring(2, 6).uppercase()
                    if ("5359" == newSN) {

                        list2 = all.filter {
                            it != null && it.isOnline && it.isIscenter && (it.type == 50 ||
                                    it.type == 14 && it.subtype == 2)
                        }
                    } else {

                        // Keeps every online center except records that have both type 50 and
                        // subtype 3.
                        list2 = all.filter { it != null && it.isOnline && it.isIscenter && (it.type != 50 ||it.subtype!=3)   }

                    }

                }
                if (list2.isEmpty()) {
                    listener?.resultNoGateWay()
                } else {
                    // The first record that passes the filter is reported as the default gateway.
                    centerList = list2.toMutableList()
                    if (list2.size > 0) {
                        listener?.gateWayInfo(list2[0].sn, list2[0].name)
                    }
                }
            }
        }
    }

    fun selectRoom(parent: View, activity: Activity) {
        // Only signals an empty list; it also fires while a searchRoom query is still running.
        if (roomList.size == 0) {
            listener?.resultNoRoom()
        }

    }


    fun selectGateWay(parent: View, activity: Activity) {

        // Same empty check for gateways; it fires while searchGateWay is still running.
        if (centerList.size == 0) {
            listener?.resultNoGateWay()
        }
    }


}
