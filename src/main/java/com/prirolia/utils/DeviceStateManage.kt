/*
 * Passes each incoming device bean to a background task on the pool from Tool_ThreadPool. That
 * task writes the bean's state to the database first and then hands it to up to three listeners,
 * one per screen. Each listener slot holds a single listener, so a later setter call replaces the
 * earlier one for that screen.
 */
package com.prirolia.utils

import com.prirolia.database.PriroliaDBOperation
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.DeviceFE
import com.prirolia.sdk.tool.Tool_ThreadPool

/**
 * @nameDESC: 刷新设备状态管理类
 */
object DeviceStateManage {

    private var deviceStateRefreshListener: StateRefreshListener? = null  //设备列表广播刷新监听

    private var normalStateRefreshListener: StateRefreshListener? = null//普通场景智能界面广播刷新监听

    private var loveStateRefreshListener: StateRefreshListener? = null//爱家场景故事界面广播刷新监听

    /**
     * 设备状态更新
     * @param baseBean Vanhisdk 接受到数据后，转化成Model类
     */
    @Synchronized
    fun deviceStateRefresh(baseBean: BaseBean) {


        // @Synchronized only covers handing the task to the pool; the body runs whenever the pool
        // runs it, so listeners are called from a pool thread rather than the caller's thread.
        Tool_ThreadPool.getCachedThreadPool().execute {
            // Only DeviceFE beans get this extra write before the shared state update; every other
            // bean goes straight to updateBaseState.
            if (baseBean is DeviceFE)
                PriroliaDBOperation.getInstance().insertOrupdateJDMusic(baseBean)
            PriroliaDBOperation.getInstance().updateBaseState(baseBean)//1.刷新数据库
            // The database writes come first, so a listener that reads back from the database sees
            // the new state; an empty slot is skipped.
            deviceStateRefreshListener?.CallBack(baseBean) //2.刷新设备列表
            normalStateRefreshListener?.CallBack(baseBean) //3.刷新普通场景列表
            loveStateRefreshListener?.CallBack(baseBean) //4.刷新爱家场景列表
        }


    }

    /**
     * 设备列表刷新接口 receiver
     */
    interface StateRefreshListener {
        fun CallBack(baseBean: BaseBean)
    }

    fun setDeviceStateListener(li: StateRefreshListener) {
        deviceStateRefreshListener = li
    }

    /**
     *普通场景智能界面
     */
    fun setNormalStateListener(li: StateRefreshListener) {
        normalStateRefreshListener = li
    }

    /**
     * 爱家场景故事界面
     */
    fun setLoveStateListener(li: StateRefreshListener) {
        loveStateRefreshListener = li
    }

}
