package com.prirolia

import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.event.ResultEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 设备 model 基类: 持有当前设备, register 之后在主线程收到服务器/网关的回复 (initListener)
 */
open class BaseDeviceModel {

    @JvmField protected var baseBean: BaseBean? = null

    open fun setBaseBean(baseBean: BaseBean?) {
        this.baseBean = baseBean
    }

    fun getBaseBean(): BaseBean? = baseBean

    fun register() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    fun unregister() {
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun initListener(event: ResultEvent) {
    }
}
