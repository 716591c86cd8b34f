/*
 * Keeps the current bean for one air purifier, turns it into view callbacks and tracks a mode
 * index the screen can step through. setCurrentPageListener stores the bean and listener and
 * reports at once. Device events of type 9 or 252 replace the bean when their sn matches, and the
 * model then reports again. modelLeft and modelRight move the index between 0 and 4 and report the
 * matching wind-gear code.
 */
package com.prirolia.ui.activity.device.airpurifier.model

import com.prirolia.BaseDeviceModel
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.Device12_s4
import com.prirolia.sdk.event.ResultEvent

class AirPurifierModel : BaseDeviceModel() {

    private var airPurifierStateListener: OnAirPurifierStateListener? = null
    /**
     * Kept between 0 and 4: resolutionBeanState sets it from windGear, and apart from that only
     * modelLeft and modelRight change it.
     */
    private var model = 0    // (0 auto) (1 slience) (2 low speed) (3 middle speed)  (4 high speed)

    /**
     * 绑定当前界面与数据
     */
    fun setCurrentPageListener(
        base: BaseBean,
        listener: OnAirPurifierStateListener
    ) {
        this.baseBean = base
        this.airPurifierStateListener = listener
        resolutionBeanState()
    }

    override fun initListener(event: ResultEvent) {
        super.initListener(event)
        val obj: Any? = event.obj
        val type: Int = event.type
        when (type) {
            // Types 9 and 252 are handled the same way; other types get only the base class
            // handling.
            9 -> {
                result(obj)
            }
            252 -> {
                result(obj)
            }
        }
    }

    private fun result(obj: Any?) {
        if (obj !is BaseBean) return
        val sn = obj.sn
        // Beans for other devices are ignored; a match replaces the stored bean and reports every
        // value again.
        if (sn == baseBean?.sn) {
            baseBean = obj
            resolutionBeanState()
        }
    }

    private fun resolutionBeanState() {
        val bean = baseBean
        // A bean that is not a Device12_s4 produces no callbacks. Example: windGear 9 sets model
        // to 3, and the activity shows mid speed.
        if (bean is Device12_s4) {
            // 模式
            when (bean.windGear) {
                11 -> model = 1
                8 -> model = 2
                9 -> model = 3
                10 -> model = 4
                else -> model = 0
            }
            airPurifierStateListener?.onAmbientState(
                bean.roomTemp,
                bean.humidity,
                bean.pm,
                bean.airLuality
            )  // 环境参数
            airPurifierStateListener?.onFilterState(bean.isFilter)    // 过滤网
            airPurifierStateListener?.onModelState(bean.windGear)     // 模式

            airPurifierStateListener?.onState(
                bean.isON,
                bean.isNegative,
                bean.isChildLock
            )         // 开关 / 负离子 / 童锁
        }
    }

    /**
     * 模式
     */
    fun modelLeft() {
        // At 0 the index stays put and auto is reported again; at 4, modelRight behaves the same
        // way.
        if (model > 0) model -= 1         // (0 auto) (1 slience) (2 low speed) (3 middle speed)  (4 high speed)
        modelState(model)
    }

    fun modelRight() {
        if (model < 4) model += 1         // (0 auto) (1 slience) (2 low speed) (3 middle speed)  (4 high speed)
        modelState(model)
    }

    /**
     * Inverse of the windGear mapping in resolutionBeanState, with index 0 reported as 7. For
     * example, index 2 reports 8, which the activity shows as low speed.
     */
    private fun modelState(model: Int) {
        when (model) {
            1 -> airPurifierStateListener?.onModelState(11)
            2 -> airPurifierStateListener?.onModelState(8)
            3 -> airPurifierStateListener?.onModelState(9)
            4 -> airPurifierStateListener?.onModelState(10)
            0 -> airPurifierStateListener?.onModelState(7)
        }
    }

    interface OnAirPurifierStateListener {
        fun onAmbientState(temp: Int, humiditye: Int, pm: Int, quality: Int)   // 环境参数

        fun onFilterState(filter: Boolean)  // 过滤网

        fun onModelState(mode: Int)  // 模式

        fun onState(isON: Boolean, isNegative: Boolean, isChildLock: Boolean)   // 开关 / 负离子 / 童锁
    }
}
