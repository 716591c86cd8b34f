/*
 * Sends remote-pairing commands for the stored device and keeps that device bean current from
 * type-9 and type-252 events with a matching sn. addRemoteLightStattion first removes repeated
 * (sn, num) pairs and collects the distinct serial numbers. It then sends one add-remote command
 * per serial number from a cached-pool thread, each with a 32-slot key list.
 */
package com.prirolia.ui.activity.device.socket.model

import com.prirolia.BaseDeviceModel
import com.prirolia.bean.LightStationPairBean
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.event.ResultEvent
import com.prirolia.sdk.interf.PublicControl
import com.prirolia.sdk.tool.Tool_ThreadPool

class SocketPairModel : BaseDeviceModel() {
    interface OnTimerPlugPairListener

    private var listener: OnTimerPlugPairListener? = null

    fun setCurrentPairListener(base: BaseBean, listener: OnTimerPlugPairListener) {
        this.baseBean = base
        this.listener = listener
    }

    override fun initListener(event: ResultEvent) {
        super.initListener(event)
        val obj = event.obj
        when (event.type) {
            9 -> {
                result(obj)
            }
            252 -> {
                result(obj)
            }
        }
    }

    private fun result(obj: Any?) {
        if (obj is BaseBean) {
            val baseBean = obj
            // Beans for other serial numbers are dropped; a match only replaces the stored bean
            // and notifies no one.
            if (baseBean.sn == this.baseBean?.sn) {
                this.baseBean = baseBean
            }
        }
    }

    fun addRemote(isReversal: Boolean, sn: String, key: ArrayList<Boolean>) {
        PublicControl.getInstance().con23_AddRemote(baseBean, isReversal, sn, key)
    }

    fun addRemoteLightStattion(isReversal: Boolean, key: List<LightStationPairBean>) {
        val newList = removeDuplicate(key)
        val temporaryList = ArrayList<String>()
        // Collects the distinct serial numbers in the order they first appear.
        newList.forEach {
            var sn = it.sn
            var exit = false
            temporaryList.forEach {
                if (sn == it) {
                    exit = true
                }
            }
            if (!exit) {
                sn = it.sn
                temporaryList.add(sn)
            }
        }

        // The work runs off the calling thread, so this method returns before any command is sent.
        Tool_ThreadPool.getCachedThreadPool().execute {
            temporaryList.forEach { sn ->
                var keystate = arrayListOf<Boolean>(
                    false, false, false, false, false, false, false, false, false, false,
                    false, false, false, false, false, false, false, false, false, false,
                    false, false, false, false, false, false, false, false, false, false,
                    false, false
                )
                newList.forEach { bean ->
                    if (sn == bean.sn) {
                        // Marks key num for this sn, and num must be 0 to 31 or set throws. For
                        // example, (A,2), (B,0) and (A,5) set slots 2 and 5 for A and slot 0 for
                        // B.
                        keystate.set(bean.num, true)
                    }
                }

                // Every command, the first included, waits 100 ms before it is sent.
                Thread.sleep(100)
                PublicControl.getInstance().con23_AddRemote(baseBean, isReversal, sn, keystate)
            }
        }
    }

    /**
     * Keeps the first of each (sn, num) pair in input order; entries with the same sn but a
     * different num all stay.
     */
    private fun removeDuplicate(oldList: List<LightStationPairBean>): List<LightStationPairBean> {
        val newList = ArrayList<LightStationPairBean>()
        oldList.forEach { bean ->
            var rep = false
            newList.forEach {
                if (bean.sn == it.sn && bean.num == it.num)
                    rep = true
            }
            if (!rep) {
                newList.add(bean)
            }
        }

        return newList
    }
}
