/*
 * Keeps the main screen's common-device list in step between the local database and the server.
 * `setCommonListener` must be called first: it stores the listener and starts `getDatas`, which
 * serves the cached list or asks the server when the cache is empty. Server events 19, 39, 41 and
 * 43 trigger a refresh. Event 45 carries the new list, which replaces the stored rows and is
 * passed to the listener. `isDelete` and `isModity` turn a later list arrival into a single delete
 * or modify callback.
 */
package com.prirolia.ui.activity.home.main.model

import com.prirolia.BaseDeviceModel
import com.prirolia.database.PriroliaDBOperation
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.NormalBean
import com.prirolia.sdk.event.ResultEvent
import com.prirolia.sdk.interf.PublicCmd
import com.prirolia.sdk.tool.Tool_ThreadPool
import com.prirolia.utils.Tool_SharePreference
import com.prirolia.utils.Tool_Utlis

class MainCommonModel : BaseDeviceModel() {

    /**
     * Set by event 41 and cleared once the next list arrives, so `onDeleteResult` fires once per
     * confirmed deletion.
     */
    private var isDelete = false
    private var isModity = false
    private var listener: OnCommonListener? = null

    fun setCommonListener(ls: OnCommonListener) {
        listener = ls
        getDatas()
    }

    override fun initListener(event: ResultEvent) {
        when (event.type) {
            19 -> {
                refresh()
            }
            41 -> {
                isDelete = true
                refresh()
            }
            43 -> {
                isModity = true
                refresh()
            }
            45 -> {
                // The flag callbacks run on the UI thread, but `queryResult` hands the storage
                // work to the pool. As a result, `onDeleteResult` or `onModityResult` can fire
                // before `onDatas`.
                Tool_Utlis.runOnUIThread(Runnable {
                    queryResult(event.obj as java.util.ArrayList<NormalBean>)
                    if (isDelete) {
                        listener?.onDeleteResult()
                        isDelete = false
                    }
                    if (isModity) {
                        listener?.onModityResult()
                        isModity = false
                    }
                })
            }
            39 -> {
                refresh()
            }
        }
    }

    fun getDatas() {
        Tool_ThreadPool.getCachedThreadPool().execute {
            val normalList = PriroliaDBOperation.getInstance().queryNormalList(Tool_SharePreference.getUserName())
            // With no cached rows the server is asked instead, and the answer comes back as event
            // 45.
            if (normalList == null || normalList.size == 0) {
                refresh()
                return@execute
            }
            val newList = ArrayList<NormalBean>()
            try {
                // Entries with no matching device row are dropped. For example, three cached
                // entries with one missing device give the listener two.
                for (bean in normalList) {
                    val baseBean = PriroliaDBOperation.getInstance().queryBase(bean.devid)
                    if (baseBean != null) {
                        bean.baseBean = baseBean
                        newList.add(bean)
                    }
                }
                // Called on a pool thread, not the UI thread.
                listener?.onDatas(newList)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun refresh() {
        PublicCmd.getInstance().receiveNormalGet()
    }

    fun modityDeviceName(baseBean: BaseBean?, name: String) {
        if (baseBean == null) {
            return
        }
        Tool_ThreadPool.getCachedThreadPool().execute {
            var list: List<BaseBean>? = PriroliaDBOperation.getInstance().queryBaseList(Tool_SharePreference.getUserName())
            // Names are compared with every device of the user: no match is a free name, one match
            // is accepted only when it is the device itself, and any other match is reported as a
            // duplicate.
            list = list?.filter { it.name==name }
            if (list?.isEmpty()!!) {
                // For type 251 the channel name is also saved. For example, with an 18-character
                // sn ending in "0A", characters 2 to 15 become the module id and the channel is
                // 10.
                if (baseBean.type == 251) {
                    // The last two hex digits of the sn select the channel
                    val sn = baseBean.sn
                    if (sn.length == 18) {
                        val md = sn.substring(2, 16)
                        val ch = sn.substring(16, 18)
                        changeName(md, ch.toInt(16), name)
                    }
                }
                // The device's own name is still updated and sent after the channel save.
                baseBean?.name = name
                PublicCmd.getInstance().receiveDeviceModify(baseBean);
            } else if (list?.size == 1 && list?.firstOrNull()?.sn == baseBean.sn) {
                baseBean.name = name
                PublicCmd.getInstance().receiveDeviceModify(baseBean)
            } else {
                // Reported from a pool thread.
                listener?.onDeviceNameRepeat()
            }
        }
    }

    fun changeName(sn: String?, way: Int, name: String) {
        // The key is "Way" followed by the decimal channel number, for example "Way10".
        var map = mapOf(Pair("Way$way", name))
        PublicCmd.getInstance().receiveDeviceAdditionalInfoSave(sn, map)
    }

    private fun queryResult(li: java.util.ArrayList<NormalBean>) {
        Tool_ThreadPool.getCachedThreadPool().execute {
            // Deleting before inserting makes the stored rows match the server list exactly, and
            // the listener receives that same list.
            PriroliaDBOperation.getInstance().delAllNormal(Tool_SharePreference.getUserName())
            val username = Tool_SharePreference.getUserName()
            for (bean in li) {
                PriroliaDBOperation.getInstance().insertNormal(bean, username)
            }
            listener?.onDatas(li)
        }
    }

    fun delete(base: BaseBean, order: Int) {
        // The flag is cleared here and set only when event 41 confirms the deletion.
        isDelete = false
        PublicCmd.getInstance().receiveNormalDelete(base.sn, order)
    }

    fun save(datas: List<NormalBean?>) {
        // The flag is cleared here and set only when event 43 confirms the change.
        isModity = false
        PublicCmd.getInstance().receiveNormalSort(datas)
    }

    interface OnCommonListener {
        fun onModityResult()
        fun onDeleteResult()
        fun onDatas(datas: List<NormalBean>)
        fun onDeviceNameRepeat()
        fun onDeleteLeChangeFail()
    }
}
