/*
 * Turns device result events into callbacks on the view's listener, and most of them end in
 * onRefresh. setCurrentStateListener must run before events arrive, since listener is lateinit and
 * a handled event arriving earlier would throw.
 */
package com.prirolia.ui.activity.device.littleapple.model

import com.prirolia.BaseDeviceModel
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.ErrorBean
import com.prirolia.sdk.event.ResultEvent

class LittleAppleModel : BaseDeviceModel() {

    private lateinit var listener: OnPagerListener

    fun setCurrentStateListener(base: BaseBean, listener: OnPagerListener) {
        baseBean = base
        this.listener = listener
        init()
    }

    override fun initListener(event: ResultEvent) {
        super.initListener(event)
        val any = event.obj
        when (event.type) {
            255 -> {
                // The event object is cast to ErrorBean and only its code is passed on.
                listener.onError((any as ErrorBean).code)
            }
            15 -> {
                init()
            }
            99990 -> {
                listener.onRefresh()
            }
            19 -> {// 修改设备成功
                // Codes 19 and 17 only ever report success (true) and then refresh the view.
                listener.onModifyResult(true)
                init()
            }
            17 -> {// 删除设备成功
                listener.onDelResult(true)
                init()
            }
        }
    }

    private fun init() {
        listener.onRefresh()
    }

    /**
     * 功能视图监听类
     */
    interface OnPagerListener {

        fun onError(code: Int)

        fun onDelResult(isSuccess: Boolean)

        fun onModifyResult(isSuccess: Boolean)

        fun onRefresh()

    }

}
